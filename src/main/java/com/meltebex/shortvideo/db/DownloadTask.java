/*
 * Parcelable record of one download row, so it can travel in an Intent or a Bundle. CREATOR
 * rebuilds the record from a Parcel.
 */
package com.meltebex.shortvideo.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the download table. vid is the "uni" column and status the "statue" column; the part
 * fields hold the t1s, t1e, t2s and t2e columns (bytes loaded and size of each part).
 */
public class DownloadTask implements Parcelable {
    public static final Parcelable.Creator<DownloadTask> CREATOR = new DownloadTaskCreator();

    public String vid;
    public String url;
    public String localPath;
    public int status;
    public int firstPartLoaded;
    public int firstPartSize;
    public int secondPartLoaded;
    public int secondPartSize;

    /**
     * Leaves the strings null and the counts and status at 0.
     */
    public DownloadTask() {
    }

    public DownloadTask(String vid, String url, String localPath, int status, int firstPartLoaded,
                        int firstPartSize, int secondPartLoaded, int secondPartSize) {
        this.vid = vid;
        this.url = url;
        this.localPath = localPath;
        this.status = status;
        this.firstPartLoaded = firstPartLoaded;
        this.firstPartSize = firstPartSize;
        this.secondPartLoaded = secondPartLoaded;
        this.secondPartSize = secondPartSize;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, then five ints. Changing one
     * order without the other shifts every later field.
     */
    DownloadTask(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public int describeContents() {
        // Nothing special, such as a file descriptor, is written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeInt(status);
        dest.writeInt(firstPartLoaded);
        dest.writeInt(firstPartSize);
        dest.writeInt(secondPartLoaded);
        dest.writeInt(secondPartSize);
    }
}

/*
 * Rebuilds DownloadTask objects from a Parcel through its Parcel constructor and sizes arrays for
 * Parcelable unmarshalling.
 */
package com.meltebex.shortvideo.db;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskCreator implements Parcelable.Creator<DownloadTask> {
    public DownloadTask createFromParcel(Parcel in) {
        return new DownloadTask(in);
    }

    public DownloadTask[] newArray(int size) {
        return new DownloadTask[size];
    }
}

/*
 * Fills MainPageActivity.videoList from videos stored under the text_guyonan string resource. It
 * adds only items not yet in the list whose default FileDownloader save path is an existing file.
 * Message 2 follows when the list then holds any video, otherwise message 3, which leads the
 * handler to show the no-network dialog.
 */
package com.meltebex.shortvideo.activity;

import android.text.TextUtils;

import com.guyonantv.shortvideo.R;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

/**
 * 加载本地视频的任务
 */
class MainPageLocalLoadRunnable implements Runnable {
    private final MainPageActivity activity;

    MainPageLocalLoadRunnable(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<VideoItem> localVideos = DbHelper.queryVideos(activity.getString(R.string.text_guyonan));
        if (localVideos != null && localVideos.size() > 0) {
            for (VideoItem item : localVideos) {
                // List.contains compares items with VideoItem's equals, so an item already in the
                // list is not added a second time.
                if (!activity.videoList.contains(item)) {
                    String path = FileDownloadUtils.getDefaultSaveFilePath(item.url);
                    // An item is added only if getDefaultSaveFilePath gives a non-empty path to a file that exists.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {    // 已缓存到本地
                        activity.videoList.add(item);
                    }
                }
            }
            // The whole list is checked, so earlier items also give message 2 even if this run
            // added none.
            if (activity.videoList.size() > 0) {
                activity.sendHandlerMessage(2);
            } else {
                activity.sendHandlerMessage(3);
            }
        } else {
            activity.sendHandlerMessage(3);
        }
    }
}

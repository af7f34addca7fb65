/*
 * Turns message codes from the main page's load callbacks into UI and state changes on
 * MainPageActivity. Codes 0 and 2 show the list, 1 retries the load and 3 shows the no-network
 * dialog. Codes 4 and 6 merge cachedVideos into videoList and clear it, while 5 and 7 only reset
 * the busy flags. OPENPUSH puts a pushed video first, and 9 recovers after a failed push. The
 * handler is built with the no-argument Handler constructor, so it runs on the looper of the
 * thread that created it.
 */
package com.meltebex.shortvideo.activity;

import android.os.Handler;
import android.os.Message;

import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.util.Analytics;

/**
 * 主页面的消息处理
 */
class MainPageHandler extends Handler {
    private final MainPageActivity activity;

    MainPageHandler(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 0 is sent after the first network load sets videoList and code 2 by the local
            // load; both show the list the same way.
            case 0: {
                activity.showVideos(false);
                break;
            }
            // Sent when the first load fails or returns no videos.
            case 1: {
                activity.reloadVideos();
                break;
            }
            case 2: {
                activity.showVideos(false);
                break;
            }
            case 3: {
                activity.showNoNetworkDialog();
                break;
            }
            // Sent by the load-more callback after it fills cachedVideos. The merge passes true,
            // and loadingMore and the buffer are cleared even when the buffer was null.
            case 4: {
                if (activity.cachedVideos != null) {
                    activity.videoList = VideoCacheManager.mergeLists(activity.videoList, activity.cachedVideos, true);
                    if (activity.pagerAdapter != null) {
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                }
                activity.loadingMore = false;
                activity.cachedVideos = null;
                break;
            }
            case 5: {
                activity.loadingMore = false;
                break;
            }
            // Does the same merge as 4 but passes false, and ends the work through pendingRefresh
            // instead of loadingMore.
            case 6: {
                if (activity.cachedVideos != null) {
                    activity.videoList = VideoCacheManager.mergeLists(activity.videoList, activity.cachedVideos, false);
                    if (activity.pagerAdapter != null) {
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                }
                activity.cachedVideos = null;
                activity.pendingRefresh = false;
                break;
            }
            case 7: {
                activity.pendingRefresh = false;
                break;
            }
            // The pushed video goes to position 0 before showVideos(true) runs. When it is then
            // the only item, loadMoreVideos(true) is started.
            case MainPageActivity.OPENPUSH: {
                Analytics.track("push", "click", "success");
                if (activity.currentVideo != null) {
                    activity.videoList.add(0, activity.currentVideo);
                }
                activity.showVideos(true);
                if (activity.videoList.size() == 1) {
                    activity.loadMoreVideos(true);
                }
                break;
            }
            // Sent after a push request fails. The page loads from scratch when videoList is null
            // or empty, and otherwise shows what it already has.
            case 9: {
                if (activity.videoList == null || activity.videoList.size() <= 0) {
                    activity.loadInitialVideos();
                } else {
                    activity.showVideos(false);
                }
                break;
            }
        }
    }
}

/*
 * Handles a load-more response for MainPageActivity. A non-empty list is scheduled, saved to the
 * database under the text_guyonan string resource, placed in cachedVideos and announced with
 * message 4, which merges it into videoList. An error, a null parse or an empty list sends message
 * 5.
 */
package com.meltebex.shortvideo.activity;

import com.guyonantv.shortvideo.R;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.parser.VideoListResult;
import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import org.json.JSONObject;

/**
 * 加载更多的回调
 */
class MainPageLoadMoreCallback implements ResponseListener {
    private final MainPageActivity activity;

    MainPageLoadMoreCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        // Steps pageIndex back by one but never below 0: 3 becomes 2, and 0 stays 0.
        if (activity.pageIndex > 0) {
            activity.pageIndex--;
        }
        activity.sendHandlerMessage(5);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        VideoParser parser = new VideoParser();
        VideoListResult listResult = parser.parseVideoList(result);
        if (listResult == null || listResult.isEmpty()) {
            if (activity.pageIndex > 0) {
                activity.pageIndex--;
            }
            activity.sendHandlerMessage(5);
        } else {
            activity.scheduleVideoUpdates(listResult.videos);
            try {
                DbHelper.insertVideos(listResult.videos, activity.getString(R.string.text_guyonan));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // cachedVideos is set after the insert, whose failure is only printed, so message 4
            // still merges the list.
            activity.cachedVideos = listResult.videos;
            activity.sendHandlerMessage(4);
        }
    }
}

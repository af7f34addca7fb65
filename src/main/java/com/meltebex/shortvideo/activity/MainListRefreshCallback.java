/*
 * Handles a refresh response for a MainListFragment. A non-empty parsed list is added to the
 * fragment, counted under the tab name, saved to the database under that name and reported with
 * message 6 plus the videos. An error, a null parse or an empty list sends message 7 instead.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.TabCounter;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.parser.VideoListResult;
import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import org.json.JSONObject;

/**
 * 刷新的请求回调
 */
class MainListRefreshCallback implements ResponseListener {
    private final MainListFragment fragment;

    MainListRefreshCallback(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        fragment.sendHandlerMessage(7);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        VideoParser parser = new VideoParser();
        VideoListResult refreshResult = parser.parseVideoList(result);
        if (refreshResult != null && !refreshResult.isEmpty()) {
            fragment.addVideos(refreshResult.videos);
            TabCounter.updateItemCount(fragment.getItem().getName(), 20);
            // A database failure is only printed, so the refreshed videos are still reported with
            // message 6.
            try {
                DbHelper.insertVideos(refreshResult.videos, fragment.getItem().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.sendHandlerMessage(6, refreshResult.videos);
        } else {
            fragment.sendHandlerMessage(7);
        }
    }
}

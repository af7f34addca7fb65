/*
 * Handles a load-more response for a MainListFragment. A non-empty parsed list is appended to the
 * fragment, counted under the tab name, saved to the database under that name and reported with
 * message 4 plus the videos. An error, a null parse or an empty list sends message 5 instead.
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
 * 加载更多的请求回调
 */
class MainListLoadMoreCallback implements ResponseListener {
    private final MainListFragment fragment;

    MainListLoadMoreCallback(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        fragment.sendHandlerMessage(5);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        VideoParser parser = new VideoParser();
        VideoListResult refreshResult = parser.parseVideoList(result);
        if (refreshResult != null && !refreshResult.isEmpty()) {
            fragment.addVideos(refreshResult.videos);
            TabCounter.updateItemCount(fragment.getItem().getName(), 20);
            // A database failure is only printed, so videos already added to the fragment are
            // still reported with message 4.
            try {
                DbHelper.insertVideos(refreshResult.videos, fragment.getItem().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.sendHandlerMessage(4, refreshResult.videos);
        } else {
            fragment.sendHandlerMessage(5);
        }
    }
}

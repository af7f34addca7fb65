/*
 * Handles the first video-list load for MainPageActivity. A non-empty parsed list replaces
 * videoList, is passed to scheduleVideoUpdates and is announced with message 0. An error, a null
 * parse or an empty list sends message 1, which the page handler turns into reloadVideos.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.parser.VideoListResult;
import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import org.json.JSONObject;

/**
 * 加载视频的回调
 */
class MainPageLoadCallback implements ResponseListener {
    private final MainPageActivity activity;

    MainPageLoadCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        activity.sendHandlerMessage(1);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        VideoParser parser = new VideoParser();
        VideoListResult listResult = parser.parseVideoList(result);
        if (listResult == null || listResult.isEmpty()) {
            activity.sendHandlerMessage(1);
        } else {
            // videoList is set before message 0 is sent, so the handler's showVideos sees the new
            // list.
            activity.videoList = listResult.videos;
            activity.scheduleVideoUpdates(listResult.videos);
            activity.sendHandlerMessage(0);
        }
    }
}

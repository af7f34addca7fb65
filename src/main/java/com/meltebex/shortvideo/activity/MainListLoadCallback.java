/*
 * Handles the response of a tab's video-list load for a MainListFragment. A non-empty parsed list
 * is added to the fragment and the tab's item count is updated under the tab name. Unlike the
 * refresh and load-more callbacks, this one writes nothing to the database.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.cache.TabCounter;
import com.meltebex.shortvideo.parser.VideoListResult;
import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import org.json.JSONObject;

/**
 * 加载视频列表的响应回调
 */
class MainListLoadCallback implements ResponseListener {
    private final MainListFragment fragment;
    /**
     * When true, the fragment is told the outcome (0 with data, 1 on error or empty); when false,
     * results are dropped with no message.
     */
    private final boolean reload;

    MainListLoadCallback(MainListFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        if (reload) {
            fragment.sendHandlerMessage(1);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        VideoParser parser = new VideoParser();
        VideoListResult listResult = parser.parseVideoList(result);
        // A null parse and an empty list are treated alike, so a malformed response looks the same
        // as no videos to the fragment.
        if (listResult == null || listResult.isEmpty()) {
            if (reload) {
                fragment.sendHandlerMessage(1);
            }
        } else {
            // Videos are added even when reload is false; in that case only the handler message is
            // skipped.
            fragment.addVideos(listResult.videos);
            TabCounter.updateItemCount(fragment.getItem().getName(), 20);
            if (reload) {
                fragment.sendHandlerMessage(0, listResult.videos);
            }
        }
    }
}

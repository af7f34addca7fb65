/*
 * Handles the response for a pushed video. It reads JSON.info from the result, parses it into a
 * VideoItem, stores it under the text_guyonan string resource, sets it as currentVideo and sends
 * OPENPUSH. A network error or a missing JSON or info object is tracked as a push failure and
 * sends message 9, which falls back to the normal list.
 */
package com.meltebex.shortvideo.activity;

import com.guyonantv.shortvideo.R;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;
import com.meltebex.shortvideo.util.Analytics;

import org.json.JSONObject;

class MainPagePushCallback implements ResponseListener {
    private final MainPageActivity activity;

    MainPagePushCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        Analytics.track("push", "click", "fail_neterror");
        activity.sendHandlerMessage(9);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        if (result != null && result.optJSONObject("JSON") != null) {
            JSONObject object = result.optJSONObject("JSON").optJSONObject("info");
            if (object != null) {
                VideoParser parser = new VideoParser();
                VideoItem item = parser.parseVideo(object);
                // The item is stored before it is set as currentVideo.
                DbHelper.insertVideo(item, activity.getString(R.string.text_guyonan));
                // currentVideo must be set before OPENPUSH is sent, because the handler reads it
                // to insert the video at position 0.
                activity.currentVideo = item;
                activity.sendHandlerMessage(MainPageActivity.OPENPUSH);
            } else {
                activity.sendHandlerMessage(9);
                Analytics.track("push", "click", "fail_json");
            }
        } else {
            activity.sendHandlerMessage(9);
            Analytics.track("push", "click", "fail_json");
        }

    }

}

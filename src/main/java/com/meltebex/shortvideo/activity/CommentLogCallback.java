/*
 * Response listener that only logs a comment request's outcome under the "comment" tag. It changes
 * no state on the activity, so the outcome is not shown to the user or retried here.
 */
package com.meltebex.shortvideo.activity;

import org.json.JSONObject;

import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;
import com.meltebex.shortvideo.util.Logger;

class CommentLogCallback implements ResponseListener {
    private final CommentActivity activity;

    CommentLogCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        Logger.logInfo("comment", "onError >> " + message);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        Logger.logInfo("comment", "onResponse >> " + result.toString());
    }
}

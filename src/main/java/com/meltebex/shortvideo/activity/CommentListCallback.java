/*
 * Receives the comment-list response for the activity's video and parses the "result" array into
 * the activity's comments. It asks the activity to refresh its list after both success and error,
 * so the list view is updated in either case.
 */
package com.meltebex.shortvideo.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;
import com.meltebex.shortvideo.util.Logger;

class CommentListCallback implements ResponseListener {
    private final CommentActivity activity;

    CommentListCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int errorCode, String message) {
        Logger.logInfo("comment", "errorCode > " + message);
        activity.refreshCommentList();
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        Logger.logInfo("comment", "commentList > " + result);
        // On a null result, activity.comments is left as it was before the refresh runs.
        if (result != null) {
            JSONArray array = result.optJSONArray("result");
            VideoParser parser = new VideoParser();
            activity.comments = parser.parseComments(array, activity.videoId);
        }
        activity.refreshCommentList();
    }
}

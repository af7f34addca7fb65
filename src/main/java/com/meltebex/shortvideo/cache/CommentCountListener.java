/*
 * Response callback built by CountLoader.loadTextCount. Only onSuccess acts, so a request that
 * fails or has only started leaves the view's current text alone.
 */
package com.meltebex.shortvideo.cache;

import android.widget.TextView;

import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import org.json.JSONObject;

/**
 * Writes the "count" of a comment-count response into the view, through view.post. A response
 * without "count" leaves the view as it is.
 */
final class CommentCountListener implements ResponseListener {
    final TextView view;

    CommentCountListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ApiRequest request, int errCode, String errMsg) {

    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject response) {
        if (response != null && response.has("count")) {
            // optLong gives 0 when "count" cannot be read as a number, so "12" shows as 12 and
            // "abc" shows as 0.
            final String count = String.valueOf(response.optLong("count"));
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setText(count);
                }
            });
        }
    }
}

/*
 * Listener that ignores start, error and success, for requests whose outcome nobody needs, such as
 * comment posts.
 */
package com.meltebex.shortvideo.url;

import org.json.JSONObject;

final class EmptyCallback implements ResponseListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ApiRequest request, int errorCode, String detailErrorMsg) {

    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject data) {

    }
}

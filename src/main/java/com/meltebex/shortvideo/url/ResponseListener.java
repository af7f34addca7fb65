/*
 * Receives a request's outcome. onStart comes only before a successful body is parsed.
 */
package com.meltebex.shortvideo.url;

import org.json.JSONObject;

public interface ResponseListener {

    void onStart();

    void onError(ApiRequest request, int errorCode, String detailErrorMsg);

    void onSuccess(ApiRequest request, JSONObject data);

}

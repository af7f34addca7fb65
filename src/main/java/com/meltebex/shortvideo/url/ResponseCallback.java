/*
 * Bridges OkHttp's callback to a ResponseListener. Transport failures and non-2xx statuses become
 * error 2, and a successful body is decoded as UTF-8 and parsed into a JSONObject for onSuccess.
 * Listener calls run on OkHttp's callback thread, and with a null listener the response is only
 * closed.
 */
package com.meltebex.shortvideo.url;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseCallback implements Callback {
    final ApiClient client;
    final ResponseListener listener;
    final ApiRequest request;

    ResponseCallback(ApiClient client, ResponseListener listener, ApiRequest request) {
        this.client = client;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onError(request, 2, "");
        }
    }

    // Error codes: 2 request failed, 4 out of memory, 5 invalid JSON
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Every response is closed, read or not, so its connection is released.
        try {
            // isSuccessful is true for status codes 200 through 299.
            if (response.isSuccessful()) {
                if (listener != null) {
                    // onStart fires only for a successful status, before the body is read.
                    listener.onStart();
                    try {
                        // An IOException while reading the body is not caught here; it leaves the
                        // method after the finally block closes the response.
                        String string = new String(response.body().bytes(), "utf-8");
                        JSONObject data = new JSONObject(string);
                        listener.onSuccess(request, data);

                    } catch (JSONException e) {
                        listener.onError(request, 5, "");
                    } catch (OutOfMemoryError error) {
                        listener.onError(request, 4, "");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError(request, 2, "");
                }
            }
        } finally {
            response.close();
        }
    }
}

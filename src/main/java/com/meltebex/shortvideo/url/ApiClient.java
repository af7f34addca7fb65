/*
 * Holds one shared OkHttp client with an 8-second connect timeout and sends ApiRequest objects
 * through it asynchronously. When the network check fails, send reports error code 1 straight to
 * the request's listener on the calling thread. Otherwise ResponseCallback delivers the outcome
 * later from an OkHttp thread.
 */
package com.meltebex.shortvideo.url;

import com.meltebex.shortvideo.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApiClient {
    private OkHttpClient client;

    private ApiClient() {
        createClient();
    }

    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    private void createClient() {
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .build();
    }

    public void send(ApiRequest request) {
        final ResponseListener listener = request.listener;
        if (!NetworkUtils.isNetworkAvailable()) {
            // error code 1: no network connection
            if (listener != null) {
                listener.onError(request, 1, "");
            }
        } else {
            Request httpRequest = new Request.Builder().url(request.url()).tag(request.tag()).build();
            client.newCall(httpRequest).enqueue(new ResponseCallback(this, listener, request));
        }
    }

    public void executeTask(Runnable r) {
        if (r != null) {
            // Runs r on the same executor OkHttp uses for enqueued calls; a null r is ignored.
            client.dispatcher().executorService().execute(r);
        }
    }


}

/*
 * OkHttp interceptor that replaces each response body with a ProgressResponseBody, so reading it
 * reports bytes to the listener under the request URL.
 */
package com.meltebex.shortvideo.target;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class ProgressInterceptor implements Interceptor {
    final ProgressListener listener;

    ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Progress comes from later reads of the wrapped body, not from the call itself.
        Response response = chain.proceed(request);
        return response
                .newBuilder()
                .body(new ProgressResponseBody(request.url(),
                        response.body(), listener))
                .build();
    }
}

package com.meltebex.shortvideo.target;

import java.io.IOException;

import okhttp3.ai;
import okhttp3.aj;
import okhttp3.av;
import okhttp3.bc;

final class ProgressInterceptor implements ai {
    final ProgressListener listener;

    ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The body is swapped for a ProgressResponseBody keyed by the request URL, so progress is
     * reported only as the body is read, not when the response arrives.
     */
    @Override public bc a(aj chain) throws IOException {
        av request = chain.a();
        bc response = chain.a(request);
        return response
                .g()
                .a(new ProgressResponseBody(request.a(),
                        response.f(), listener))
                .a();
    }
}

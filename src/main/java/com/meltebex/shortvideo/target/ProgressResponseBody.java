/*
 * Response body that forwards type and length to the wrapped body and hands out its source through
 * a ProgressSource that reports every read.
 */
package com.meltebex.shortvideo.target;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {
    final HttpUrl url;
    final ResponseBody body;
    final ProgressListener listener;
    private BufferedSource cachedSource;

    ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override public MediaType contentType() {
        return body.contentType();
    }

    @Override public long contentLength() {
        return body.contentLength();
    }

    @Override public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer and one running byte
        // count instead of restarting it.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(body.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }

}

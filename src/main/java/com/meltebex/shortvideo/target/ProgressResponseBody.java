package com.meltebex.shortvideo.target;

import okhttp3.HttpUrl;
import okhttp3.ak;
import okhttp3.bf;

import okio.j;
import okio.p;
import okio.z;

class ProgressResponseBody extends bf {
    final HttpUrl url;
    final bf body;
    final ProgressListener listener;
    private j cachedSource;

    ProgressResponseBody(HttpUrl url, bf body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override public ak a() {
        return body.a();
    }

    @Override public long b() {
        return body.b();
    }

    /**
     * The source is wrapped once and then reused. Wrapping again would start a new ProgressSource
     * at totalRead 0 and lose the bytes already counted.
     */
    @Override public j c() {
        if (cachedSource == null) {
            cachedSource = p.a(wrapSource(body.c()));
        }
        return cachedSource;
    }

    private z wrapSource(z source) {
        return new ProgressSource(this, source);
    }

}

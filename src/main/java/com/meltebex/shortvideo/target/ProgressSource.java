package com.meltebex.shortvideo.target;

import java.io.IOException;

import okio.l;
import okio.z;

/**
 * A wrapping {@link z} that calls into a {@link
 * ProgressListener}.
 */
class ProgressSource extends l {
    final ProgressResponseBody parent;
    long totalRead = 0;

    ProgressSource(ProgressResponseBody parent, z source) {
        super(source);
        this.parent = parent;
    }

    /**
     * Reports the running total after every read. At end of stream (-1) totalRead becomes the
     * content length, so the last report has bytesRead equal to totalBytes, which ends dispatch
     * for that URL.
     */
    @Override public long a(okio.f sink, long byteCount) throws IOException {
        long bytesRead = super.a(sink, byteCount);
        final long contentLength = parent.body.b();
        if (bytesRead == -1L) {
            totalRead = contentLength;
        } else {
            totalRead += bytesRead;
        }
        parent.listener.onProgress(parent.url, totalRead, contentLength);
        return bytesRead;
    }
}

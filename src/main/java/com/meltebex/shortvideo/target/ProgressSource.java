/*
 * Forwarding source that adds up the bytes read and reports the running total after every read.
 */
package com.meltebex.shortvideo.target;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * A wrapping {@link Source} that calls into a {@link
 * ProgressListener}.
 */
class ProgressSource extends ForwardingSource {
    final ProgressResponseBody parent;
    long totalRead = 0;

    ProgressSource(ProgressResponseBody parent, Source source) {
        super(source);
        this.parent = parent;
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        final long contentLength = parent.body.contentLength();
        if (bytesRead == -1L) {
            // At end of stream the total is set to the declared length, so the last report counts
            // as finished; length 5000 read as 2048, 2048, 904, then -1 reports 2048, 4096, 5000,
            // 5000.
            totalRead = contentLength;
        } else {
            totalRead += bytesRead;
        }
        parent.listener.onProgress(parent.url, totalRead, contentLength);
        return bytesRead;
    }
}

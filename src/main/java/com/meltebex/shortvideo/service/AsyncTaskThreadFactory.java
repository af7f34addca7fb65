/*
 * Supplies threads for the DMService pool, naming them AsyncTask #1, #2 and so on; the atomic
 * counter keeps numbers unique under concurrent creation.
 */
package com.meltebex.shortvideo.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
    }
}

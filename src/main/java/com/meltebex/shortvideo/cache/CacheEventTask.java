/*
 * Runnable that preloads one url through the shared ImageLoader using the application instance;
 * VideoCacheManager posts it on the main thread.
 */
package com.meltebex.shortvideo.cache;

import com.meltebex.shortvideo.main.MainApplication;

class CacheEventTask implements Runnable {
    final String url;
    final VideoCacheManager manager;

    CacheEventTask(VideoCacheManager manager,String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().preload(MainApplication.getInstance(), url);
    }
}

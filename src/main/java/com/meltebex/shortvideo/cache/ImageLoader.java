/*
 * Singleton wrapper over Glide for the app's image loads. It covers plain loads, GIFs, preloads
 * into the cache, a cover load that falls back to the video, and a load that sets a view's
 * background. Each call starts from Glide.with(context), so the request is tied to that context's
 * lifecycle.
 */
package com.meltebex.shortvideo.cache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.VideoItem;

import java.util.List;

/**
 * Image loads through Glide. Loads into views must start on the main thread.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Fetches the image into Glide's cache without showing it.
     */
    public void preload(Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    public void loadImage(Context context, String url, ImageView view) {
        // into(view) replaces any earlier Glide request on the same view, so a recycled row shows
        // only the latest url.
        Glide.with(context).load(url).into(view);
    }

    public void loadGif(Context context, String url, ImageView view) {
        // asGif asks for an animated result, so a source that is not a GIF makes this request
        // fail.
        Glide.with(context).load(url).asGif().into(view);
    }

    /**
     * Shows the cover; when it cannot be loaded, a frame of the video is shown instead.
     */
    public void loadWithThumbnailFallback(final Context context, String coverUrl, final String videoUrl, final ImageView view) {
        Glide.with(context).load(coverUrl).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Started after this failed request has finished, since the new load replaces it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load(videoUrl).into(view);
                    }
                });
                // Returning true tells Glide that the failure is handled, so Glide does not set
                // its own error drawable over the fallback.
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide put the loaded cover into the view as usual.
                return false;
            }
        }).into(view);
    }

    public void loadBackground(Context context, String url, final View view) {
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The drawable is set as the background of any View, so no ImageView is needed. If
                // the load fails, the background stays as it was.
                view.setBackground(resource);
            }
        });
    }

    /**
     * Fetches the cover image of each item into Glide's cache.
     */
    public void preloadImages(List<VideoItem> items) {
        if (items == null)
            return;
        for (VideoItem item : items) {
            // Each preload uses the application context, so it is not tied to the lifecycle of any
            // one screen.
            preload(MainApplication.getInstance(), item.coverUrl);
        }
    }
}

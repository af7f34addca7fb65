/*
 * Configures Glide with a disk cache and sends its URL loads through one shared OkHttp client
 * whose network interceptor feeds download progress to a ProgressDispatcher. Both module callbacks
 * rely on the static client built at class load.
 */
package com.meltebex.shortvideo.target;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.meltebex.shortvideo.main.MainApplication;
import com.guyonantv.shortvideo.R;

import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Basic GlideModule implementation to connect Glide to a progress-interceptor
 * OkHttp client.
 */
public class VideoListGlideModule implements GlideModule {
	/**
	 * Built once at class load, so every Glide load goes through this one client and its
	 * interceptor.
	 */
	private static OkHttpClient httpClient = new OkHttpClient.Builder()
			.addNetworkInterceptor(createProgressInterceptor(new ProgressDispatcher())).build();
	private static OkHttpUrlLoader okHttpLoader = new OkHttpUrlLoader(httpClient);

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Glide keeps its request on views under this id instead of the plain view tag, leaving
		// setTag free for other use.
		ViewTarget.setTagId(R.id.glide_loader);
		// Folder PIC under the app files path, capped at 250 × 1024 × 1024 = 262,144,000 bytes.
		builder.setDiskCache(new DiskLruCacheFactory(MainApplication.getFilesPath(),
				"PIC", 250 * 1024 * 1024));
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
				httpClient));
	}

	private static Interceptor createProgressInterceptor(
			final ProgressListener listener) {
		return new ProgressInterceptor(listener);
	}
}

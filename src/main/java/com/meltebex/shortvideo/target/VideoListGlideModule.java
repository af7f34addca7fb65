package com.meltebex.shortvideo.target;

import android.content.Context;

import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.engine.b.i;
import com.bumptech.glide.request.b.l;
import com.meltebex.shortvideo.main.MainApplication;
import com.guyonantv.shortvideo.R;

import java.io.InputStream;

import okhttp3.ai;
import okhttp3.ao;
import okhttp3.aq;

/**
 * Basic GlideModule implementation to connect Glide to a progress-interceptor
 * OkHttp client.
 */
public class VideoListGlideModule implements com.bumptech.glide.d.a_2 {
	/**
	 * One static client serves every module instance, so every load through the loader registered
	 * below reports to the same ProgressDispatcher.
	 */
	private static ao httpClient = new aq()
			.b(createProgressInterceptor(new ProgressDispatcher())).a();
	private static com.bumptech.glide.integration.okhttp3.b_2 okHttpFactory = new com.bumptech.glide.integration.okhttp3.b_2(httpClient);

	@Override
	public void a(Context context, k builder) {
		l.a(R.id.glide_loader);
		// 250 * 1024 * 1024 = 262,144,000 bytes, i.e. 250 MiB.
		builder.a(new i(MainApplication.getFilesPath(),
				"PIC", 250 * 1024 * 1024));
	}

	@Override
	public void a(Context context, j registry) {
		registry.a(com.bumptech.glide.load.b.e.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c(
				httpClient));
	}

	private static ai createProgressInterceptor(
			final ProgressListener listener) {
		return new ProgressInterceptor(listener);
	}
}

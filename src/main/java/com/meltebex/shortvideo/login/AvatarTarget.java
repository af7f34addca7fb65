package com.meltebex.shortvideo.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts the loaded bitmap into imageView; the caller passes the same view for both arguments.
 */
final class AvatarTarget extends com.bumptech.glide.request.b.b_2 {

	final ImageView imageView;

	AvatarTarget(ImageView view, ImageView imageView) {
		super(view);
		this.imageView = imageView;
	}

	@Override
	protected void a(Bitmap resource) {
		imageView.setImageBitmap(resource);
	}
}

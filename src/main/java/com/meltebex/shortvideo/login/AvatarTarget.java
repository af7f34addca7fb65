/*
 * Glide bitmap target that puts each loaded bitmap into its own imageView field rather than the
 * base class's view. LoginHelper passes the same view for both.
 */
package com.meltebex.shortvideo.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class AvatarTarget extends BitmapImageViewTarget {

	final ImageView imageView;

	AvatarTarget(ImageView view, ImageView imageView) {
		super(view);
		this.imageView = imageView;
	}

	@Override
	protected void setResource(Bitmap resource) {
		imageView.setImageBitmap(resource);
	}
}

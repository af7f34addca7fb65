/*
 * Shows a short toast with the given message. UserCenterActivity posts it with runOnUiThread, so
 * the toast is made on the UI thread whatever thread reported the error.
 */
package com.meltebex.shortvideo.login;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final UserCenterActivity activity;
	final String message;

	ToastRunnable(UserCenterActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}

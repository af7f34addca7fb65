/*
 * Closes its dialog for whichever button was pressed, without changing any setting or cache.
 */
package com.meltebex.shortvideo.login;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final UserCenterActivity activity;

	DismissDialogListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

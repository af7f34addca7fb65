/*
 * Dialog button listener that closes the dialog and then calls the activity's onBackPressed, so
 * the button acts as back navigation.
 */
package com.meltebex.shortvideo.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮：关闭对话框并返回
 */
class MainPageExitClickListener implements DialogInterface.OnClickListener {
    private final MainPageActivity activity;

    MainPageExitClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onBackPressed();
    }
}

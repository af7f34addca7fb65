/*
 * Click handler on MainActivity that opens UserCenterActivity.
 */
package com.meltebex.shortvideo.activity;

import android.content.Intent;
import android.view.View;

import com.meltebex.shortvideo.login.UserCenterActivity;
import com.guyonantv.shortvideo.R;

/**
 * Open user center activity
 *
 */
class OpenUserCenterListener implements View.OnClickListener {

    final MainActivity activity;

    OpenUserCenterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserCenterActivity.class));
        // This must follow startActivity to take effect: the new screen slides in from the bottom,
        // and 0 gives MainActivity no exit animation.
        activity.overridePendingTransition(R.anim.in_from_bottom, 0);

    }
}

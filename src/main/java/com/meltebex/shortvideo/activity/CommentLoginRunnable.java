/*
 * Runs after a successful login on the comment screen. It closes the login popup if one is
 * showing, stores the user under the given login type, then shows a "login success" toast.
 */
package com.meltebex.shortvideo.activity;

import android.widget.Toast;

import com.meltebex.shortvideo.login.LogInUser;
import com.meltebex.shortvideo.login.LoginHelper;

class CommentLoginRunnable implements Runnable {
    private final CommentActivity activity;
    private final int loginType;
    private final LogInUser user;

    CommentLoginRunnable(CommentActivity activity, int loginType, LogInUser logInUser) {
        this.activity = activity;
        this.loginType = loginType;
        user = logInUser;
    }

    @Override
    public void run() {
        // loginPopup can be null, so the dismiss is guarded and the user is still saved.
        if (activity.loginPopup != null) {
            activity.loginPopup.dismiss();
        }
        LoginHelper.saveLoginUser(loginType, user);
        Toast.makeText(activity, "login success", Toast.LENGTH_SHORT).show();
    }
}

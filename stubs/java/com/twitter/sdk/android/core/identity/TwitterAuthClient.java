/*
 * Stand-in for the Twitter Kit's TwitterAuthClient, which no registry here serves: a plain local
 * replacement for sign-in. It starts the activity for action "com.twitter.stub.LOGIN" for result
 * (request code 140); the result (extras "id" (long), "name", "picture") comes back through
 * onActivityResult.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public static final String ACTION_LOGIN = "com.twitter.stub.LOGIN";
    public static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> pending = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
            TwitterSession session = new TwitterSession(data.getLongExtra("id", 0),
                    data.getStringExtra("name"), data.getStringExtra("picture"));
            TwitterCore.getInstance().setActiveSession(session);
            pending.success(new Result<>(session));
        } else {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}

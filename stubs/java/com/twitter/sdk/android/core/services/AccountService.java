/*
 * Stand-in for the Twitter Kit's AccountService, which no registry here serves: verifies the active
 * session of the local sign-in, with no network, and answers with its user on the main thread.
 */
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    private final TwitterCore core;

    public AccountService(TwitterCore core) {
        this.core = core;
    }

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> {
            TwitterSession session = core.getActiveSession();
            if (session == null) {
                callback.failure(new TwitterException("No active session to verify"));
                return;
            }
            User user = new User();
            user.id = session.getUserId();
            user.name = session.getUserName();
            user.profileImageUrl = session.getPictureUrl();
            callback.success(new Result<>(user));
        });
    }
}

/*
 * Stand-in for the Facebook SDK's LoginManager, which no registry here serves as a usable client of
 * the sign-in service: a plain local replacement for sign-in. It starts the activity for action
 * "com.facebook.stub.LOGIN" for result; the result (extras "id", "name", "email", "picture") comes
 * back through CallbackManager.onActivityResult.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A CallbackManager that is not a CallbackManagerImpl fails here with ClassCastException,
     * where the SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerHandler(REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Unlike the SDK, which opens its own login screen, this starts whatever activity answers
        // the stub action; permissions go only as an extra.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("id") != null) {
            AccessToken token = new AccessToken(data.getStringExtra("id"), data.getStringExtra("name"),
                    data.getStringExtra("email"), data.getStringExtra("picture"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onError(new FacebookException("Sign-in returned no account"));
        }
    }
}

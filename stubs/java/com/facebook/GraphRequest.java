/*
 * Stand-in for the Facebook SDK's GraphRequest, which no registry here serves as a usable client of
 * the sign-in service: answers "me" requests locally from the account of the current AccessToken.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The fields asked for are not read: the answer is the account the token holds. */
    public void setParameters(Bundle parameters) {
    }

    /** Answers on the main thread with id, name, email and picture ({"data":{"url":..}}) of the signed-in account. */
    public void executeAsync() {
        // Unlike the SDK, whose executeAsync sends a network request and returns a
        // GraphRequestAsyncTask, this returns nothing and only posts a local answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = null;
            GraphResponse response;
            try {
                if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
                    throw new IllegalStateException("No signed-in account for this access token");
                }
                object = new JSONObject().put("id", accessToken.getUserId()).put("name", accessToken.name)
                        .putOpt("email", accessToken.email).putOpt("picture", accessToken.picture == null ? null
                                : new JSONObject().put("data", new JSONObject().put("url", accessToken.picture)));
                // The connection in this response never opens its URL; only its response code is
                // set.
                response = new GraphResponse(null, new LocalConnection(HttpURLConnection.HTTP_OK));
            } catch (JSONException | IllegalStateException | MalformedURLException e) {
                object = null;
                response = new GraphResponse(new FacebookRequestError(e.getMessage()), null);
            }
            callback.onCompleted(object, response);
        });
    }

    private static class LocalConnection extends HttpURLConnection {
        private final int code;

        LocalConnection(int code) throws MalformedURLException {
            super(new URL("https://graph.facebook.com/me"));
            this.code = code;
        }

        @Override
        public int getResponseCode() throws IOException {
            return code;
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}

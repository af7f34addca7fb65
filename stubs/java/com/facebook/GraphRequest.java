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
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = null;
            GraphResponse response;
            try {
                if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
                    throw new IllegalStateException("No signed-in account for this access token");
                }
                object = fieldsOf(accessToken);
                response = new GraphResponse(null, new LocalConnection(HttpURLConnection.HTTP_OK));
            } catch (JSONException | IllegalStateException | MalformedURLException e) {
                object = null;
                response = new GraphResponse(new FacebookRequestError(e.getMessage()), null);
            }
            callback.onCompleted(object, response);
        });
    }

    /** The fields asked for, e.g. "id,name,email,picture.width(200)"; picture comes as {"data":{"url":..}}. */
    private JSONObject fieldsOf(AccessToken token) throws JSONException {
        JSONObject object = new JSONObject();
        String fields = parameters.getString("fields", "id,name");
        for (String field : fields.split(",")) {
            String name = field.trim().split("[.{]")[0];
            if (name.equals("id")) {
                object.put("id", token.getUserId());
            } else if (name.equals("name")) {
                object.put("name", token.name);
            } else if (name.equals("email") && token.email != null) {
                object.put("email", token.email);
            } else if (name.equals("picture") && token.picture != null) {
                object.put("picture", new JSONObject().put("data", new JSONObject().put("url", token.picture)));
            }
        }
        return object;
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

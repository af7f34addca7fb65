/*
 * Two static entry points for push: one copies the current Firebase token into Prefs, the other
 * fetches a video's detail.
 */
package com.meltebex.shortvideo.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.DetailRequest;
import com.meltebex.shortvideo.url.ResponseListener;
import com.meltebex.shortvideo.util.Prefs;

/**
 * Push token upkeep and the detail request for a pushed video.
 */
public class PushManager {

    /**
     * Stores the current push token where Prefs.getFcmId reads it.
     */
    public static void refreshToken() {
        Prefs.putString("key_fcm_id", FirebaseInstanceId.getInstance().getToken());
    }

    public static void sendRequest(String vid, ResponseListener listener) {
        // The listener is attached before send, so it is in place when ApiClient delivers the
        // response for vid.
        DetailRequest request = new DetailRequest(vid);
        request.listener = listener;
        ApiClient.getInstance().send(request);
    }
}

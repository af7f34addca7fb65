/*
 * Starts push-related work for a main feed view: category loading runs as a task on the shared API
 * client, and a push click is forwarded with a callback that reports back to this view.
 */
package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.activity.contract.MainFeedView;
import com.meltebex.shortvideo.url.ApiClient;

public class PushManager {

    MainFeedView activity;

    public PushManager(MainFeedView activity) {
        this.activity = activity;
    }

    public void loadCategories() {
        ApiClient.getInstance().executeTask(new CategoryLoadTask(this));
    }

    public void handlePushClick(String pushId) {
        // The fully qualified name is needed because this class is also called PushManager.
        com.meltebex.shortvideo.push.PushManager.sendRequest(pushId, new PushCallback(this));
    }

}

/*
 * Binds an input view to a category fetch: loadFeed sends a fresh request through the shared API
 * client, and its callback reports back to the view held in the activity field.
 */
package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.activity.contract.InputView;
import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.CategoryRequest;

public class FeedSyncManager {

    InputView activity;

    public FeedSyncManager(InputView activity) {
        this.activity = activity;
    }

    public void loadFeed() {
        CategoryRequest request = new CategoryRequest();
        request.listener = new FeedSyncCallback(this);
        ApiClient.getInstance().send(request);
    }

}

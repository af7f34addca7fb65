/*
 * Handles the reply to a category request: parsed labels, when there are any, replace the stored
 * categories and the input view is shown; an empty or unparsable reply clears the input text
 * instead.
 */
package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.NamedUrl;
import com.meltebex.shortvideo.parser.LabelParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import java.util.List;

import org.json.JSONObject;

class FeedSyncCallback implements ResponseListener {

    final FeedSyncManager owner;

    FeedSyncCallback(FeedSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int code, String msg) {
        // Error codes 1 and 2 hide the input, 5 clears its text, and every other code leaves the
        // view untouched.
        switch (code) {
        case 1: owner.activity.hideInput(); break;
        case 2: owner.activity.hideInput(); break;
        case 5: owner.activity.setInputText(""); break;
        default: break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject obj) {
        List<NamedUrl> list = new LabelParser().parseLabels(obj);

        // A null list and an empty list are handled alike.
        if (list == null) {
            owner.activity.setInputText("");
        } else if (list.size() == 0) {
            owner.activity.setInputText("");
        } else {
            DbHelper.replaceCategories(list);
            owner.activity.showInput();
        }
    }

}

/*
 * Response callback built by CountLoader.loadLayoutData. It turns a featured-comment response into
 * either a filled notice row or a hidden layout. Errors are ignored and leave the layout
 * unchanged.
 */
package com.meltebex.shortvideo.cache;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;

import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;

import org.json.JSONObject;

/**
 * Fills the notice row in the given layout from the "good" object in a response. A null response,
 * or a missing "good" or "from" object, hands the layout to CountLoader.postHideView instead.
 */
final class FeaturedCommentListener implements ResponseListener {
    final LinearLayout layout;

    FeaturedCommentListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ApiRequest request, int errCode, String errMsg) {

    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject response) {
        if (response != null) {
            // optJSONObject returns null both when "good" is missing and when it is not an object,
            // so in either case the row is hidden.
            JSONObject good = response.optJSONObject("good");
            if (good == null) {
                CountLoader.postHideView(layout);
                return;
            }
            // The lookups use the roaming name and content ids, so the layout passed in must
            // contain those two TextViews.
            TextView nameView = (TextView) layout.findViewById(R.id.tv_roaming_name);
            TextView contentView = (TextView) layout.findViewById(R.id.tv_roaming_content);
            // The sender name sits one level deeper, under "from"; without it nothing from this
            // response is shown.
            JSONObject from = good.optJSONObject("from");
            if (from == null) {
                CountLoader.postHideView(layout);
                return;
            }
            // A missing "username" or "text" does not hide the row. Only a missing "good" or
            // "from" does.
            String nameString = from.optString("username");
            String content = good.optString("text");
            // The views are changed through layout.post, so the change runs on the thread that
            // owns the layout.
            layout.post(new NoticeUpdater(this, nameView, nameString, contentView, content));
        } else {
            CountLoader.postHideView(layout);
        }
    }
}

/*
 * Turns the reply to a push-click request into UI work. A parsed video opens its detail through
 * ShowDetailSubscriber. An unparsable reply or a network error hides the loading view and logs an
 * analytics event naming the cause.
 */
package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.model.VideoItem;
import com.meltebex.shortvideo.parser.VideoParser;
import com.meltebex.shortvideo.url.ApiRequest;
import com.meltebex.shortvideo.url.ResponseListener;
import com.meltebex.shortvideo.util.Analytics;

import org.json.JSONObject;

class PushCallback implements ResponseListener {

    final PushManager owner;

    PushCallback(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(ApiRequest request, int code, String msg) {
        Analytics.track("push", "click", "fail_neterror");
        owner.activity.hideLoading();
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject resp) {
        VideoParser parser = new VideoParser();
        final VideoItem item = parser.parseVideoInfo(resp);

        if (item != null) {
            // subscribeOn the main thread makes the subscriber's call, which touches the view, run
            // on the UI thread even when the reply is delivered on another thread.
            rx.Observable.create(new ShowDetailSubscriber(this, item))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
        } else {
            rx.Observable.create(new FailSubscriber(this))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();

            Analytics.track("push", "click", "fail_json");
        }
    }

}

package com.meltebex.shortvideo.push2;

import rx.e_2;
import rx.l;

/**
 * For an empty category list, shows loading on the feed view, then calls subscriber.a with null.
 */
class ClearSubscriber implements e_2<Void> {

    final PushSyncTask owner;

    ClearSubscriber(PushSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(l<? super Void> subscriber) {
        owner.owner.activity.showLoading();
        subscriber.a((Void) null);
    }

}

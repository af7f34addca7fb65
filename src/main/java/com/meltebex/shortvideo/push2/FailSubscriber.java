package com.meltebex.shortvideo.push2;

import rx.e_2;
import rx.l;

/**
 * Clears the loading state when the push response parsed to no item.
 */
class FailSubscriber implements e_2<Void> {

    final PushCallback owner;

    FailSubscriber(PushCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(l<? super Void> subscriber) {
        owner.owner.activity.hideLoading();
        subscriber.a((Void) null);
    }

}

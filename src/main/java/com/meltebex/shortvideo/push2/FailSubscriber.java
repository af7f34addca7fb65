/*
 * Runs on subscription: hides the loading view of the push manager that owns the callback, then
 * emits one null item without completing.
 */
package com.meltebex.shortvideo.push2;

import rx.Observable;
import rx.Subscriber;

class FailSubscriber implements Observable.OnSubscribe<Void> {

    final PushCallback owner;

    FailSubscriber(PushCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        owner.owner.activity.hideLoading();
        subscriber.onNext(null);
    }

}

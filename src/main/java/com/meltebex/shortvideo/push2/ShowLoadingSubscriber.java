/*
 * Main-thread step of CategoryLoadTask for the case with no stored categories, reaching the
 * activity through the task's owner.
 */
package com.meltebex.shortvideo.push2;

import rx.Observable;
import rx.Subscriber;

/**
 * For an empty category list, shows loading on the feed view, then calls subscriber.onNext with null.
 */
class ShowLoadingSubscriber implements Observable.OnSubscribe<Void> {

    final CategoryLoadTask owner;

    ShowLoadingSubscriber(CategoryLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        owner.owner.activity.showLoading();
        // Null is the only value a Void stream can emit.
        subscriber.onNext(null);
    }

}

/*
 * Main-thread step of CategoryLoadTask that puts the loaded categories on the activity reached
 * through the task's owner.
 */
package com.meltebex.shortvideo.push2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Passes the non-empty category list from CategoryLoadTask to showItems, then calls
 * subscriber.onNext with null.
 */
class ShowItemsSubscriber implements Observable.OnSubscribe<Void> {

    final CategoryLoadTask owner;
    /**
     * Raw List as received from CategoryLoadTask, where it holds NamedUrl rows.
     */
    final List list;

    ShowItemsSubscriber(CategoryLoadTask owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        owner.owner.activity.showItems(list);
        subscriber.onNext(null);
    }
}

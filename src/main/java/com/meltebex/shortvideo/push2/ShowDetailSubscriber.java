/*
 * Main-thread step that opens a pushed video's detail on the activity reached through the push
 * callback's owner.
 */
package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.model.VideoItem;

import rx.Observable;
import rx.Subscriber;

/**
 * Shows the detail of the non-null VideoItem parsed from a push click response, then calls
 * subscriber.onNext with null.
 */
class ShowDetailSubscriber implements Observable.OnSubscribe<Void> {

    final PushCallback owner;
    final VideoItem item;

    ShowDetailSubscriber(PushCallback owner, VideoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        owner.owner.activity.showItemDetail(item);
        // Void has no instances, so null is the only value onNext can carry.
        subscriber.onNext(null);
    }

}

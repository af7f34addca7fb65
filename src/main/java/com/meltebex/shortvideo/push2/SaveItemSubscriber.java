package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.model.VideoItem;

import rx.e_2;
import rx.l;

/**
 * Shows the detail of the non-null VideoItem parsed from a push click response, then calls
 * subscriber.a with null.
 */
class SaveItemSubscriber implements e_2<Void> {

    final PushCallback owner;
    final VideoItem item;

    SaveItemSubscriber(PushCallback owner, VideoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void a(l<? super Void> subscriber) {
        owner.owner.activity.showItemDetail(item);
        subscriber.a((Void) null);
    }

}

package com.meltebex.shortvideo.push2;

import java.util.List;

import rx.e_2;
import rx.l;

/**
 * Passes the non-empty category list from PushSyncTask to showItems, then calls subscriber.a with
 * null.
 */
class SaveListSubscriber implements e_2<Void> {

    final PushSyncTask owner;
    final List list;

    SaveListSubscriber(PushSyncTask owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void a(l<? super Void> subscriber) {
        owner.owner.activity.showItems(list);
        subscriber.a((Void) null);
    }
}

/*
 * Reads the stored categories, then switches to the main thread to show either the loading state
 * or the rows on the owner's activity.
 */
package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.NamedUrl;

import java.util.List;

class CategoryLoadTask implements Runnable {

    final PushManager owner;

    CategoryLoadTask(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // queryCategories must return non-null, since size() is called directly. An empty list
        // shows loading; otherwise the rows are shown.
        final List<NamedUrl> list = DbHelper.queryCategories();

        // Observable.create runs the subscriber's call at subscription, and subscribeOn with the
        // main-thread scheduler moves that call onto the main thread. The query above stays on
        // whatever thread runs this task.
        if (list.size() == 0) {
            // Both branches build the same chain and differ only in the subscriber.
            rx.Observable.create(new ShowLoadingSubscriber(this))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
        } else {
            rx.Observable.create(new ShowItemsSubscriber(this, list))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
        }
    }

}

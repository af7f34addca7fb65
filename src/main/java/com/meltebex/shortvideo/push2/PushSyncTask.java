package com.meltebex.shortvideo.push2;

import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.model.NamedUrl;

import java.util.List;

class PushSyncTask implements Runnable {

    final PushManager owner;

    PushSyncTask(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // queryCategories must return non-null, since size() is called directly. An empty list
        // shows loading; otherwise the rows are shown.
        final List<NamedUrl> list = DbHelper.queryCategories();

        if (list.size() == 0) {
            // Both branches build the same chain and differ only in the subscriber.
            rx.a_2.a(new ClearSubscriber(this))
                .b(rx.a.b.a_2.a())
                .b();
        } else {
            rx.a_2.a(new SaveListSubscriber(this, list))
                .b(rx.a.b.a_2.a())
                .b();
        }
    }

}

/*
 * Runnable that writes a name and a content string into two TextViews. Before that it makes the
 * listener's layout visible if it is not already, so the layout must be set on the listener by the
 * time the task runs.
 */
package com.meltebex.shortvideo.cache;

import android.view.View;
import android.widget.TextView;

class NoticeUpdater implements Runnable {
    final FeaturedCommentListener owner;
    final TextView nameView;
    final String name;
    final TextView contentView;
    final String content;

    NoticeUpdater(FeaturedCommentListener listener, TextView nameView, String name, TextView contentView, String content) {
        this.owner = listener;
        this.nameView = nameView;
        this.name = name;
        this.contentView = contentView;
        this.content = content;
    }

    @Override
    public void run() {
        if (owner.layout.getVisibility() != View.VISIBLE)
            owner.layout.setVisibility(View.VISIBLE);
        nameView.setText(name);
        contentView.setText(content);
    }
}

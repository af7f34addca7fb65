/*
 * Click listener that shows a short "login fail" toast over the comment activity and changes
 * nothing else.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;
import android.widget.Toast;

class CommentLoginFailClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentLoginFailClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "login fail", Toast.LENGTH_SHORT).show();
    }
}

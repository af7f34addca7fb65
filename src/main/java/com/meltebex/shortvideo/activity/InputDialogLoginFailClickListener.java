/*
 * Click listener for the input dialog that shows a short "login fail" toast and changes nothing
 * else, leaving any login popup open.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;
import android.widget.Toast;

class InputDialogLoginFailClickListener implements View.OnClickListener {
    private final InputDialogActivity activity;

    InputDialogLoginFailClickListener(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "login fail", Toast.LENGTH_SHORT).show();
    }
}

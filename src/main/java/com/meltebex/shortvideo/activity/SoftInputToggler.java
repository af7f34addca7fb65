/*
 * Runnable that shows or hides the soft keyboard for InputDialogActivity's inputEdit, with the
 * direction fixed by the show flag at construction.
 */
package com.meltebex.shortvideo.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Use for hide or show the soft input view.
 *
 */
class SoftInputToggler implements Runnable {
    final InputDialogActivity activity;
    final boolean show;

    SoftInputToggler(InputDialogActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (show) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            imm.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding is skipped when the input method manager reports no active input.
            if(imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.inputEdit.getApplicationWindowToken(), 0);
            }
        }

    }
}

package com.meltebex.shortvideo.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltebex.shortvideo.util.Logger;

class InputDialogKeyListener implements View.OnKeyListener {
    private final InputDialogActivity activity;

    InputDialogKeyListener(InputDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.logInfo("InputDialog", "onKey >>> keyCode " + keyCode);
        // Back hides the soft keyboard if active and returns to the main page on release;
        // returning true stops the default back handling, while other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.returnToMainPage();
            return true;
        }
        return false;
    }
}

/*
 * Click handler for the dialog's ok button; it calls the builder's positive listener, read at
 * click time, with the dialog and BUTTON_POSITIVE.
 */
package com.meltebex.shortvideo.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    final CommonDialog dialog;
    PositiveClickListener(CommonDialogBuilder builder, CommonDialog dialog){
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}

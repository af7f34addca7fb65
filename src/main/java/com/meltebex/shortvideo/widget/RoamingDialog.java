/*
 * Two-button dialog on the shared common_dialog layout. Every text and both click actions are
 * supplied by the caller through setters.
 */
package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;

/**
 * Asks before playing on mobile data: a title, a message and the cancel and continue buttons.
 * Neither button dismisses by itself; its listener decides.
 */
public class RoamingDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private TextView cancelButton;
    private TextView continueButton;

    public RoamingDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.common_dialog);
        titleText = (TextView) findViewById(R.id.title);
        messageText = (TextView) findViewById(R.id.message);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // Both button views are kept so each can get its own text and listener.
        continueButton = (TextView) findViewById(R.id.ok);
    }

    /**
     * A String argument picks this overload and sets the layout's title view; a CharSequence
     * argument goes to Dialog.setTitle instead.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Any text that is not set keeps what the layout defines.
     */
    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * Button labels come only from the caller; nothing here sets them.
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setContinueText(String text) {
        continueButton.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setContinueListener(View.OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }
}

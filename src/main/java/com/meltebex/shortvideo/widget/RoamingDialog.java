package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.util.AppUtils;

/**
 * Asks before playing on mobile data: a title, a message and the cancel and continue buttons.
 * Neither button dismisses by itself; its listener decides.
 */
public class RoamingDialog extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private Button cancelButton;
    private Button continueButton;

    public RoamingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = AppUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        root.addView(titleText);
        messageText = new TextView(context);
        messageText.setPadding(0, padding, 0, padding);
        root.addView(messageText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        buttons.addView(cancelButton);
        continueButton = new Button(context);
        buttons.addView(continueButton);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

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

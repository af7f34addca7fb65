/*
 * Notice dialog on the shared common_dialog layout with the message and cancel hidden, showing a
 * title and an Enjoy button.
 */
package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;

/**
 * A notice with one button. The button does nothing by itself; its listener decides.
 */
public class EnjoyDialog extends Dialog {
    private TextView titleText;
    private TextView enjoyButton;

    public EnjoyDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.common_dialog);
        // The views come from the shared layout, so setContentView must run before these lookups.
        titleText = (TextView) findViewById(R.id.title);
        findViewById(R.id.message).setVisibility(View.GONE);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        enjoyButton = (TextView) findViewById(R.id.ok);
        enjoyButton.setText("Enjoy");
    }

    /**
     * This String overload is separate from Dialog.setTitle(CharSequence). A CharSequence argument
     * goes to Dialog's version, not to this title view.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setEnjoyListener(View.OnClickListener listener) {
        enjoyButton.setOnClickListener(listener);
    }
}

package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltebex.shortvideo.util.AppUtils;

/**
 * A notice with one button. The button does nothing by itself; its listener decides.
 */
public class EnjoyDialog extends Dialog {
    private TextView titleText;
    private Button enjoyButton;

    public EnjoyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = AppUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setPadding(0, 0, 0, padding);
        root.addView(titleText);
        enjoyButton = new Button(context);
        enjoyButton.setText("Enjoy");
        root.addView(enjoyButton);
        setContentView(root);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setEnjoyListener(View.OnClickListener listener) {
        enjoyButton.setOnClickListener(listener);
    }
}

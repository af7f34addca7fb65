/*
 * Builds the app's common dialog: setters read text from string resources and keep listeners, and
 * create inflates the layout, hides a title or button that was not set, fills in the message and
 * connects button clicks to the kept listeners.
 */
package com.meltebex.shortvideo.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;

public class CommonDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Package-private so the click listener classes read them when a button is pressed, not when
     * create runs; a later setter call changes what an already built dialog calls.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final CommonDialog dialog = new CommonDialog(context, R.style.common_dialog);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(R.layout.common_dialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
        } else {
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        }

        if (positiveText != null) {
            ((TextView) layout.findViewById(R.id.ok)).setText(positiveText);
            // Without a listener the button shows its text but has no click handler; the handlers
            // never dismiss the dialog, so the listener must.
            if (positiveListener != null) {
                layout.findViewById(R.id.ok).setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.ok).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((TextView) layout.findViewById(R.id.cancel)).setText(negativeText);
            if (negativeListener != null) {
                layout.findViewById(R.id.cancel).setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.cancel).setVisibility(View.GONE);
        }

        // With no message the layout's own text stays in place.
        if(message != null){
        	 ((TextView) layout.findViewById(R.id.message)).setText(message);
        }
        
        dialog.setContentView(layout);
        return dialog;
    }

    public CommonDialogBuilder setMessage(int msgResId){
    	this.message = (String) context.getText(msgResId);
    	return this;
    }
    
    /**
     * Text and listener are set together; a null listener leaves the button visible but inert.
     */
    public CommonDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        positiveText = (String) context.getText(resId);
        positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setTitle(int resId) {
        title = (String) context.getText(resId);
        return this;
    }

    public CommonDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        negativeText = (String) context.getText(resId);
        negativeListener = listener;
        return this;
    }
}

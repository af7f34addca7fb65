/*
 * Plain Dialog whose only addition is taking a theme resource id.
 */
package com.meltebex.shortvideo.widget;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog extends Dialog {
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }
}

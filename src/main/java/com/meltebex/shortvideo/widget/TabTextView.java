/*
 * Centred tab label whose colour and pixel text size switch with its selected state, using the
 * values held by the owning SlidingTabView.
 */
package com.meltebex.shortvideo.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab title. Paddings, colours and sizes come from the owning SlidingTabView.
 */
class TabTextView extends TextView {
    final SlidingTabView tabView;

    TabTextView(SlidingTabView tabView, Context context) {
        super(context);
        this.tabView = tabView;
        setGravity(Gravity.CENTER);
        // The float paddings are truncated, so 12.7 becomes 12.
        setPadding((int) tabView.paddingStart, (int) tabView.paddingTop,
                (int) tabView.paddingEnd, (int) tabView.paddingBottom);
        // Runs the override once, so a new tab starts in the normal colour and size.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? tabView.textColorSelected : tabView.textColorNormal);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? tabView.textSizeSelected : tabView.textSizeNormal);
    }
}

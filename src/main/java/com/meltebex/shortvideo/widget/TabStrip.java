/*
 * Draws a horizontal row of tab views with an underline bar beneath them, whose ends are kept in
 * indicatorX and indicatorEnd. moveIndicator derives both ends from the tab's laid-out position
 * and the width of its text at the selected size, then invalidates so onDraw paints the bar. Text
 * metrics use the sizes and paddings held by the owning SlidingTabView. Every method that takes an
 * index needs a laid-out child at that index, since positions come from getLeft.
 */
package com.meltebex.shortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tabs inside SlidingTabView. It draws the indicator under the tabs, from indicatorX
 * to indicatorEnd.
 */
class TabStrip extends LinearLayout {
    final SlidingTabView tabView;
    /**
     * Start and end x of the bar in this strip's coordinates; both stay 0, a zero-width bar, until
     * they are first set.
     */
    float indicatorX;
    float indicatorEnd;
    private final Paint indicatorPaint = new Paint();
    private final TextPaint measurePaint = new TextPaint();

    TabStrip(SlidingTabView tabView, Context context) {
        super(context);
        this.tabView = tabView;
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw by default, so without this the indicator would never be painted.
        setWillNotDraw(false);
    }

    /**
     * Puts the indicator under the tab at index, as wide as its selected text.
     */
    void moveIndicator(int index) {
        indicatorX = getIndicatorOffset(index);
        indicatorEnd = indicatorX + getSelectedTextWidth(index);
        invalidate();
    }

    float getNormalTextWidth(int index) {
        return measureText(index, tabView.textSizeNormal);
    }

    float getSelectedTextWidth(int index) {
        return measureText(index, tabView.textSizeSelected);
    }

    /**
     * Where the text of the tab at index starts inside this strip.
     */
    float getIndicatorOffset(int index) {
        // Adds the start padding every tab is given, so the result is where the text begins, not
        // the tab's edge.
        return getChildAt(index).getLeft() + tabView.paddingStart;
    }

    /**
     * How much farther the text of next starts than one normal tab width past the text of curr.
     */
    float getTextWidthDifference(int curr, int next) {
        // With tabs at left 0 and 100, paddings of 10 and 10, and a normal text width of 70 for
        // curr, this is 110 - 10 - (70 + 20) = 10.
        return getIndicatorOffset(next) - getIndicatorOffset(curr)
                - (getNormalTextWidth(curr) + tabView.paddingStart + tabView.paddingEnd);
    }

    private float measureText(int index, float textSize) {
        TextView tab = (TextView) getChildAt(index);
        // Copying the tab's paint keeps its typeface and style; only the size is then changed, on
        // this reused paint rather than the tab's own.
        measurePaint.set(tab.getPaint());
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(tab.getText().toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is read on every draw, so a new indicatorColor shows after the next
        // invalidate.
        indicatorPaint.setColor(tabView.indicatorColor);
        canvas.drawRect(indicatorX, getHeight() - tabView.indicatorHeight, indicatorEnd, getHeight(),
                indicatorPaint);
    }
}

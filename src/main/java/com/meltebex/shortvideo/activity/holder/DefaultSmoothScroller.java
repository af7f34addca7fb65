/*
 * Smooth scroller that always brings the target item's start edge to the parent's start, whatever
 * snap preference is passed, and gets its scroll direction from a LinearLayoutManager built from
 * the stored context.
 */
package com.meltebex.shortvideo.activity.holder;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

class DefaultSmoothScroller extends LinearSmoothScroller {
    private Context context;

    DefaultSmoothScroller(Context context) {
        super(context);
        this.context = context;
    }

    // Aligns the start of the target view with the start of the parent.
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example: boxStart 0 and viewStart 300 give -300, shifting the view 300 pixels toward the
        // start.
        return boxStart - viewStart;
    }

    @Override
    public PointF computeScrollVectorForPosition(int i) {
        return new LinearLayoutManager(this.context).computeScrollVectorForPosition(i);
    }
}

/*
 * Smooth scroller whose speed comes from the static scrollSpeed, and whose direction comes from
 * the owning layout manager rather than a newly built one.
 */
package com.meltebex.shortvideo.activity.holder;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

class SpeedSmoothScroller extends DefaultSmoothScroller {
    final ScrollSpeedLinearLayoutManger layoutManager;

    SpeedSmoothScroller(ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger, Context context) {
        super(context);
        this.layoutManager = scrollSpeedLinearLayoutManger;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Result is milliseconds per pixel: scrollSpeed 25 on a density-2 screen gives 12.5, so
        // larger values scroll slower.
        return ScrollSpeedLinearLayoutManger.scrollSpeed / displayMetrics.density;
    }

    @Override
    public PointF computeScrollVectorForPosition(int i) {
        return this.layoutManager.computeScrollVectorForPosition(i);
    }
}

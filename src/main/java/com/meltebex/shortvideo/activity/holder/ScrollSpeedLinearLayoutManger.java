/*
 * Linear layout manager whose smooth scrolls use a SpeedSmoothScroller built from this manager and
 * the RecyclerView's context and aimed at the requested position.
 */
package com.meltebex.shortvideo.activity.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Static, so one value is shared by every instance.
     */
    static float scrollSpeed=0.5f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller speedSmoothScroller=new SpeedSmoothScroller(this,recyclerView.getContext());
        speedSmoothScroller.setTargetPosition(position);

        startSmoothScroll(speedSmoothScroller);
    }
}

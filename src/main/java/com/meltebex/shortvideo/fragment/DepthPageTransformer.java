/*
 * Shrinks and fades ViewPager pages according to their distance from the centre. The centred page
 * is drawn at full size and full opacity. Pages one page width or more away are drawn at 80% scale
 * and 60% alpha, and pages in between get a linear blend.
 */
package com.meltebex.shortvideo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 的切换动画
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Static, so every instance shares these floors for the scale and alpha of off-centre pages.
     */
    private static float minScale = 0.8f;
    private static float minAlpha = 0.6f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setAlpha(minAlpha);
        } else if (position <= 0) { // [-1,0]
            // Linear blend by distance from the centre. For example, position -0.5 gives scale 0.8
            // + 0.2 * 0.5 = 0.9 and alpha 0.6 + 0.4 * 0.5 = 0.8, and position 0 gives 1 for both.
            float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            view.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));
        } else if (position <= 1) { // (0,1]
            // Same formula as the left side; Math.abs makes position 0.5 come out the same as
            // -0.5.
            float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            view.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setAlpha(minAlpha);
        }
    }
}

/*
 * Shrinks and fades pages as they move away from the center, and fully hides any page more than
 * one page width off.
 */
package com.meltebex.shortvideo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer
    implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {
            // Scale falls from 1 to 0.85 as the absolute position grows, and alpha maps scale
            // 0.85..1 onto 0.5..1. Example: position 0.1 gives scale 0.9 and alpha 0.5 +
            // (0.05/0.15)*0.5 ≈ 0.67.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Example: a 1080x1920 page at scale 0.85 has horzMargin 81 and vertMargin 144, so a
            // page at a positive position shifts by -81 + 72 = -9.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            view.setAlpha(0);
        }
    }
}

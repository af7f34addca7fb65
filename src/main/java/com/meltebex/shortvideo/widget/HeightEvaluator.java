/*
 * Type evaluator that also resizes a view while a height animation runs.
 */
package com.meltebex.shortvideo.widget;

import android.animation.TypeEvaluator;
import android.view.View;

/**
 * Animates a view's height: each evaluated value is applied to the view's layout params.
 */
class HeightEvaluator implements TypeEvaluator<Integer> {
    private final View view;

    HeightEvaluator(View view) {
        this.view = view;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Linear and truncated toward zero: start 100, end 300 and fraction 0.25 give 150, which
        // also becomes the view's height.
        int height = (int) (startValue + (endValue - startValue) * fraction);
        // The view must already have layout params, or this throws.
        view.getLayoutParams().height = height;
        view.requestLayout();
        return height;
    }
}

package com.meltebex.shortvideo;

import com.guyonantv.shortvideo.R;

/**
 * Attribute arrays for custom views, each in ascending attr id order as obtainStyledAttributes
 * requires. SlidingTabView.readAttributes switches on the indexes 0 to 9 of this order.
 */
public class Styleables {

    public static final int[] SlidingTabView = {
            R.attr.textColorSelected,
            R.attr.textColorNormal,
            R.attr.textSizeNormal,
            R.attr.textSizeSelected,
            R.attr.tabPaddingStart,
            R.attr.tabPaddingEnd,
            R.attr.tabPaddingTop,
            R.attr.tabPaddingBottom,
            R.attr.indicatorHeight,
            R.attr.indicatorColor
    };
}

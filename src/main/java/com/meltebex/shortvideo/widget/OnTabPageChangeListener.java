/*
 * Implementers receive every pager event that TabPageListener sees, after the tabs have updated.
 */
package com.meltebex.shortvideo.widget;

/**
 * Page events of the ViewPager behind a SlidingTabView, forwarded by TabPageListener.
 */
public interface OnTabPageChangeListener {

    void onScrolled(int position, float offset, int pxOffset);

    void onSelected(int index);

    void onScrollStateChanged(int state);
}

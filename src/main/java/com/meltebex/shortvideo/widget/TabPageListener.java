/*
 * Page listener that keeps a SlidingTabView in step with its ViewPager. tabView supplies the tab
 * strip (its first child) and does the drawing, while owner supplies the outside listener.
 * selected remembers the last selected tab so the next selection can clear it.
 */
package com.meltebex.shortvideo.widget;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * Follows the ViewPager: moves the indicator, recolours and resizes the tabs, and forwards each
 * event to the view's pagerChangeListener.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final SlidingTabView owner;
    final SlidingTabView tabView;
    /**
     * Starts at 0, so the first selection treats tab 0 as the previous one.
     */
    private int selected;

    TabPageListener(SlidingTabView owner, SlidingTabView tabView) {
        this.owner = owner;
        this.tabView = tabView;
    }

    private ViewGroup tabs() {
        return (ViewGroup) tabView.getChildAt(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At rest the page itself is both ends, so the indicator settles on it.
        int next = positionOffset > 0 ? position + 1 : position;
        // Example: position 2 with offset 0.4 gives next 3. When 3 is past the last tab, the
        // indicator and colours are left as they are.
        if (next < tabs().getChildCount()) {
            tabView.scrollIndicator(positionOffset, position, next);
            tabView.updateTabColor(positionOffset, position, next);
        }
        if (owner.pagerChangeListener != null) {
            owner.pagerChangeListener.onScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check skips clearing when the old index no longer exists, for instance after
        // the tabs were rebuilt with fewer children.
        if (position != selected && selected < tabs().getChildCount()) {
            tabs().getChildAt(selected).setSelected(false);
            tabView.setTabText(position, selected);
        }
        // The new position is not bounds-checked, so it must be a valid tab index.
        tabs().getChildAt(position).setSelected(true);
        selected = position;
        if (owner.pagerChangeListener != null) {
            owner.pagerChangeListener.onSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (owner.pagerChangeListener != null) {
            owner.pagerChangeListener.onScrollStateChanged(state);
        }
    }
}

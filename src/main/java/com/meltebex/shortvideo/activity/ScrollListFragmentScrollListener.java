package com.meltebex.shortvideo.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ek;

/**
 * 滚动监听器
 */
class ScrollListFragmentScrollListener extends ek {
    private final ScrollListFragment fragment;

    ScrollListFragmentScrollListener(ScrollListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        // currentIndex holds the scroll state value, and onPositionChanged later receives that
        // same value.
        fragment.currentIndex = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 如果停住了
            // Idle handling is skipped while the adapter has no items.
            if (fragment.adapter.getItemCount() > 0) {
                fragment.visibilityHelper.onIdle();
            }
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        fragment.visibilityHelper.onPositionChanged(fragment.currentIndex);
        fragment.updateShapeAlpha();
        // Loads more when scrolling down within 3 of the end; with F() at 20, any m() of 17 or
        // more fires it, on every such scroll event.
        if (fragment.layoutManager.m() >= (fragment.layoutManager.F() - 3) && dy > 0) {
            // 开始加载更多
            fragment.loadMore();
        }
    }
}

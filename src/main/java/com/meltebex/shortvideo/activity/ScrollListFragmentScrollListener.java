package com.meltebex.shortvideo.activity;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动监听器
 */
class ScrollListFragmentScrollListener extends RecyclerView.OnScrollListener {
    private final ScrollListFragment fragment;

    ScrollListFragmentScrollListener(ScrollListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        fragment.scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 如果停住了
            // Idle handling is skipped while the adapter has no items.
            if (fragment.adapter.getItemCount() > 0) {
                fragment.visibilityHelper.onScrollStateIdle();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.visibilityHelper.onScrolled(fragment.scrollState);
        fragment.updateShapeAlpha();
        // Loads more when scrolling down within 3 of the end; with 20 items, a last completely
        // visible position of 17 or more fires it, on every such scroll event.
        if (fragment.layoutManager.findLastCompletelyVisibleItemPosition() >= (fragment.layoutManager.getItemCount() - 3) && dy > 0) {
            // 开始加载更多
            fragment.loadMore();
        }
    }
}

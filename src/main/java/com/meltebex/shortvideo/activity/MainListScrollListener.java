/*
 * Scroll listener for MainListFragment's list. It records each new scroll state in the fragment.
 * Whenever the list is not settling, it lets the fragment's visibility helper recompute the active
 * row. When the user scrolls down near the end, it asks the fragment for another page.
 */
package com.meltebex.shortvideo.activity;

import android.support.v7.widget.RecyclerView;

class MainListScrollListener extends RecyclerView.OnScrollListener {
    final MainListFragment listFragment;

    MainListScrollListener(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        listFragment.scrollState = newState;
        // Idle or dragging counts, but a settling fling does not; an empty adapter is skipped.
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            if (listFragment.adapter.getItemCount() > 0) {
                listFragment.visibilityHelper.onScrollStateIdle();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listFragment.scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
            if (listFragment.adapter.getItemCount() > 0) {
                listFragment.visibilityHelper.onScrollStateIdle();
            }
        }
        int lastCompletelyVisibleItemPosition =
                listFragment.layoutManager.findLastCompletelyVisibleItemPosition();

        int itemCount = listFragment.layoutManager.getItemCount();

        // Example: with 20 items and position 17 fully visible, dy 5 passes 17 >= 17 and calls
        // loadMore. A dy of zero or less never does.
        if (lastCompletelyVisibleItemPosition >= (itemCount - 3) && dy > 0) {
            listFragment.loadMore();
        }
    }
}

/*
 * Stand-in for the VideoListPlayer library's single-item active calculator, which no registry here
 * serves: keeps the most visible row of a list active and deactivates the one active before.
 */
package com.waynell.videolist.visibility.calculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

public class SingleListViewItemActiveCalculator {

    private final ItemsProvider itemsProvider;
    private final RecyclerViewItemPositionGetter positionGetter;
    private ListItem activeItem;
    private View activeView;
    private int activePosition = RecyclerView.NO_POSITION;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider,
                                              RecyclerViewItemPositionGetter positionGetter) {
        this.itemsProvider = itemsProvider;
        this.positionGetter = positionGetter;
    }

    public void onScrollStateIdle() {
        activateMostVisible();
    }

    /** Rows are not switched while the list settles after a fling; idle does that. */
    public void onScrolled(int scrollState) {
        if (scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
            activateMostVisible();
        }
    }

    private void activateMostVisible() {
        int first = positionGetter.getFirstVisiblePosition();
        int last = positionGetter.getLastVisiblePosition();
        if (first == RecyclerView.NO_POSITION || itemsProvider.listItemSize() == 0) {
            return;
        }
        ListItem bestItem = null;
        View bestView = null;
        int bestPosition = RecyclerView.NO_POSITION;
        int bestPercent = 0;
        for (int position = first; position <= last; position++) {
            View view = positionGetter.findViewByPosition(position);
            ListItem item = itemsProvider.getListItem(position);
            if (view == null || item == null) {
                continue;
            }
            int percent = visiblePercent(view);
            if (percent > bestPercent) {
                bestPercent = percent;
                bestItem = item;
                bestView = view;
                bestPosition = position;
            }
        }
        if (bestItem == null || (bestItem == activeItem && bestPosition == activePosition)) {
            return;
        }
        if (activeItem != null) {
            activeItem.deactivate(activeView, activePosition);
        }
        activeItem = bestItem;
        activeView = bestView;
        activePosition = bestPosition;
        bestItem.setActive(bestView, bestPosition);
    }

    /** How much of the row shows inside the list, in percent of its height. */
    private int visiblePercent(View view) {
        int height = view.getHeight();
        if (height <= 0) {
            return 0;
        }
        int shown = Math.min(view.getBottom(), positionGetter.getHeight()) - Math.max(view.getTop(), 0);
        return Math.max(shown, 0) * 100 / height;
    }
}

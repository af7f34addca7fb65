/*
 * Keeps SlidingTabView's titles in step with its adapter by calling refreshTitles on every change
 * notification.
 */
package com.meltebex.shortvideo.widget;

import android.database.DataSetObserver;

/**
 * Rebuilds the tabs whenever the pager adapter's data changes.
 */
class TabDataObserver extends DataSetObserver {
    final SlidingTabView tabView;

    TabDataObserver(SlidingTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onChanged() {
        tabView.refreshTitles();
    }
}

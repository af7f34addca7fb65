/*
 * Runnable that tells MainListFragment's adapter its whole data set changed, so every visible row
 * rebinds.
 */
package com.meltebex.shortvideo.activity;

class RefreshAdapterTask implements Runnable {
    final MainListFragment listFragment;

    RefreshAdapterTask(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void run() {
        listFragment.adapter.notifyDataSetChanged();
    }
}

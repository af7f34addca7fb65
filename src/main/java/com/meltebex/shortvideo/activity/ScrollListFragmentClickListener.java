/*
 * On click, asks the hosting activity to hide the scroll list. The host is cast to MainActivity,
 * so this fragment must live in one.
 */
package com.meltebex.shortvideo.activity;

import android.view.View;

/**
 * 点击事件监听器
 */
class ScrollListFragmentClickListener implements View.OnClickListener {
    private final ScrollListFragment fragment;

    ScrollListFragmentClickListener(ScrollListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        // getActivity returns null when the fragment is not attached, and the click then does
        // nothing.
        if (activity != null) {
            activity.hideScrollList();
        }
    }
}

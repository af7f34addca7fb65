/*
 * Tab page listener for MainActivity that acts only on page selection and ignores both scroll
 * callbacks.
 */
package com.meltebex.shortvideo.activity;

import com.meltebex.shortvideo.fragment.MainBaseFragment;
import com.meltebex.shortvideo.widget.OnTabPageChangeListener;

class PageChangeListener implements OnTabPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int position, float offset, int pxOffset) {

    }

    @Override
    public void onSelected(int index) {
        // The selected index goes straight into activity.fragments, and every entry must be a
        // MainBaseFragment or this cast throws.
        MainBaseFragment fragment = (MainBaseFragment) activity.fragments.get(index);
        // Registered fragments are notified with the selected fragment's item name.
        activity.fragmentRegistry.notifyFragments(fragment.getItem().getName());
    }

    @Override
    public void onScrollStateChanged(int state) {

    }
}

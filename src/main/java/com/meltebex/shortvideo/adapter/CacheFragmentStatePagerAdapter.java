/*
 * Keeps a lookup from page position to the fragment the state-saving pager built for it, so
 * getCachedFragment can return a live page. getItem gets a new page from the subclass's
 * createFragment and records it. destroyItem drops the entry before the base class removes the
 * page. saveState wraps the base state in a Bundle together with the cached pages, and
 * restoreState refills the lookup from such a Bundle before handing the inner state back to the
 * base class.
 */
package com.meltebex.shortvideo.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.meltebex.shortvideo.util.Logger;

public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position; it holds only pages that have been created and not yet destroyed.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentManager fragmentManager;

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Returns null for a position that was never created, has been destroyed, or was not restored.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    protected abstract Fragment createFragment(int pos);

    protected String pageIndexKey(int pos) {
        return "pageIndex:" + pos;
    }

    protected String pageKey(int pos) {
        return "page:" + pos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.logInfo("CacheFragment", "destroyItem >>> position: " + position);
        if (fragments.indexOfKey(position) >= 0) {
            fragments.remove(position);
        }

        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = createFragment(position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Bundle bundle = (Bundle) state;
        int count = bundle.getInt("pages");
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                int pos = bundle.getInt(pageIndexKey(i));
                Fragment fragment = fragmentManager.getFragment(bundle, pageKey(pos));
                fragments.put(pos, fragment);
            }
        }

        super.restoreState(bundle.getParcelable("superState"), loader);
    }

    @Override
    public Parcelable saveState() {
        Parcelable state = super.saveState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", state);
        // restoreState reads this count to know how many index entries to walk.
        bundle.putInt("pages", fragments.size());

        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                int pos = fragments.keyAt(i);
                // Slot i stores a page position, so restore can loop from 0 to count-1 and then
                // fetch each fragment under that position's key; cached positions 3 and 4 give
                // pageIndex:0=3, pageIndex:1=4, page:3 and page:4.
                bundle.putInt(pageIndexKey(i), pos);

                Fragment fragment = fragments.get(pos);
                fragmentManager.putFragment(bundle, pageKey(pos), fragment);
            }
        }

        return bundle;
    }
}

/*
 * Pages through a caller-supplied list of main fragments and titles each tab from that fragment's
 * item. The count is 0 until setFragments gives it a list.
 */
package com.meltebex.shortvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meltebex.shortvideo.cache.LocaleHelper;
import com.meltebex.shortvideo.fragment.MainBaseFragment;
import com.meltebex.shortvideo.model.NamedUrl;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<? super MainBaseFragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? super MainBaseFragment> fragments) {
        this.fragments = fragments;
        // Notifying here makes the pager read the new count and add the new pages. The caller only
        // appends to the same list, so the pages already shown keep their fragments.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Items are cast to MainBaseFragment, so the list should hold only that type, even though
        // its element type allows supertypes.
        return fragments == null ? null : (MainBaseFragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, this has no null check and depends on getCount being 0 while there is no
        // list.
        MainBaseFragment fragment = (MainBaseFragment) fragments.get(position);
        NamedUrl item = fragment.getItem();
        String language = LocaleHelper.getSavedLanguage();
        String title;
        // Only the saved value "English" uses the item's name; any other language uses its
        // location.
        switch (language) {
            case "English":
                title = item.getName();
                break;
            default:
                title = item.getLocation();
                break;
        }
        return title;
    }
}

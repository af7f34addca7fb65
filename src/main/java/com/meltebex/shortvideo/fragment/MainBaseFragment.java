/*
 * Fragment that holds one NamedUrl item and offers empty hooks for received text and for page
 * shown, hidden and refresh events; setItem returns the fragment so calls can be chained.
 */
package com.meltebex.shortvideo.fragment;

import android.support.v4.app.Fragment;

import com.meltebex.shortvideo.model.NamedUrl;

public class MainBaseFragment extends Fragment {
    private NamedUrl item;

    public MainBaseFragment setItem(NamedUrl item) {
        this.item = item;
        return this;
    }

    public void onTextReceived(String text) {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void onPageRefresh() {
    }

    public NamedUrl getItem() {
        return item;
    }
}

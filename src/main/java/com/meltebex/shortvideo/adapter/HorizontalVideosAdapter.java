/*
 * Feeds a horizontal pager with one page fragment per video, built through the caching base class.
 * Each page receives its video, its position and the current cover flag when it is created.
 */
package com.meltebex.shortvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meltebex.shortvideo.fragment.MainPageFragment;
import com.meltebex.shortvideo.model.VideoItem;

import java.util.List;

public class HorizontalVideosAdapter extends CacheFragmentStatePagerAdapter {
    private List<VideoItem> videos;
    private boolean showCover = false;

    public HorizontalVideosAdapter(FragmentManager fm, List<VideoItem> videos) {
        super(fm);
        this.videos = videos;
    }

    /**
     * The flag is read only in createFragment, so pages that already exist keep the value they
     * were built with.
     */
    public void setShowCover(boolean show) {
        this.showCover = show;
    }

    @Override
    protected Fragment createFragment(int pos) {
        MainPageFragment fragment = new MainPageFragment();
        fragment.setVideo(videos.get(pos), pos);
        fragment.setCurrent(showCover);
        return fragment;
    }

    @Override
    public int getCount() {
        return videos != null ? videos.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}

package com.meltebex.shortvideo.activity.contract;

import com.meltebex.shortvideo.model.NamedUrl;
import com.meltebex.shortvideo.model.VideoItem;

import java.util.List;

/**
 * Defines the model to show the main feed.
 *
 */
public interface MainFeedView {
    void showLoading();

    void hideLoading();

    /**
     * categories holds the named URLs to list in the feed.
     */
    void showItems(List<NamedUrl> categories);

    void showItemDetail(VideoItem item);
}

/*
 * Wraps a parsed video list; isEmpty treats a null list the same as an empty one.
 */
package com.meltebex.shortvideo.parser;

import com.meltebex.shortvideo.model.VideoItem;

import java.util.List;

public class VideoListResult {
    public List<VideoItem> videos;

    public boolean isEmpty() {
        return videos == null || videos.size() == 0;
    }
}

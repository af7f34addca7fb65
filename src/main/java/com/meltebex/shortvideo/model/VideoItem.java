package com.meltebex.shortvideo.model;

import android.text.TextUtils;

import java.util.List;

/**
 * Entity of a Short Video.
 */
public class VideoItem {

    public String vid;
    public String title;
    public int duration;
    public String url;
    public String cover;
    public String mediaType;
    public String thumbnail;
    public int width;
    public int height;
    public long time;
    public long size;
    public boolean hasAudio;
    public String author;
    public String description;
    public String tag;
    public String shareUrl;
    public String location;
    public String avatar;
    public boolean favourite;
    public boolean downloaded;
    public boolean liked;
    public String source;
    public String language;
    /**
     * Null until assigned, and no constructor fills it, so readers must handle null.
     */
    public List<Comment> comments = null;
    public String name;

    public String md5;

    public VideoItem() {
    }

    /**
     * Leaves comments, name, md5, favourite and liked at their defaults.
     */
    public VideoItem(String vid, String title, int duration, boolean hasAudio, String cover, String mediaType,
                     String url, String thumbnail, long size, long time, String author,
                     String shareUrl, String avatar, String description,
                     String tag, String location, int width, int height, boolean downloaded, String source, String language) {
        this.vid = vid;
        this.title = title;
        this.duration = duration;
        this.hasAudio = hasAudio;
        this.cover = cover;
        this.mediaType = mediaType;
        this.url = url;
        this.thumbnail = thumbnail;
        this.size = size;
        this.time = time;
        this.author = author;
        this.avatar = avatar;
        this.description = description;
        this.tag = tag;
        this.shareUrl = shareUrl;
        this.location = location;
        this.width = width;
        this.height = height;
        this.downloaded = downloaded;
        this.source = source;
        this.language = language;
    }

    /**
     * 0 for "GraphVideo", 2 for "gif", 1 for "image" and anything else.
     */
    public int getMediaKind() {
        if ("GraphVideo".equals(mediaType)) {
            return 0;
        }
        if ("image".equals(mediaType)) {
            return 1;
        }
        if ("gif".equals(mediaType)) {
            return 2;
        }
        // An unknown type, or a null one, is treated the same as "image".
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two items are equal when this item's vid is non-empty and matches the other's vid.
        VideoItem other = (VideoItem) o;
        if (!TextUtils.isEmpty(vid) && vid.equals(other.vid)) {
            return true;
        }

        // Without a matching vid, only the very same instance counts as equal.
        return super.equals(o);
    }

    // Matches equals: items with the same non-empty vid share a hash code.
    @Override
    public int hashCode() {
        return TextUtils.isEmpty(vid) ? super.hashCode() : vid.hashCode();
    }
}

/*
 * Plain holder for one short video's metadata, filled either field by field or through the long
 * constructor. Identity rests on vid: items with the same non-empty vid are equal and share a hash
 * code, while items without a vid compare by object identity.
 */
package com.meltebex.shortvideo.model;

import android.text.TextUtils;

import java.util.List;

/**
 * Entity of a Short Video.
 */
public class VideoItem {

    public String vid;
    public String coverUrl;
    public int likeCount;
    public String url;
    /**
     * Kept as text, unlike likeCount and viewCount, so any arithmetic on it needs parsing first.
     */
    public String commentCount;
    public String mediaType;
    public String localUrl;
    public int width;
    public int height;
    public long viewCount;
    public long createdTime;
    public boolean likedByMe;
    public String caption;
    public String userName;
    public String userFullName;
    public String userId;
    public String location;
    public String avatar;
    public boolean superVideo;
    public boolean hasFeaturedComment;
    public boolean liked;
    public String featuredUser;
    public String featuredText;
    /**
     * Null by default, and neither constructor sets it.
     */
    public List<Comment> comments = null;
    public String category;

    public String tag;

    public VideoItem() {
    }

    /**
     * Leaves comments, category, tag, superVideo and liked at their defaults.
     */
    public VideoItem(String vid, String coverUrl, int likeCount, boolean likedByMe, String commentCount, String mediaType,
                     String url, String localUrl, long createdTime, long viewCount, String caption,
                     String userId, String avatar, String userName,
                     String userFullName, String location, int width, int height, boolean hasFeaturedComment, String featuredUser, String featuredText) {
        this.vid = vid;
        this.coverUrl = coverUrl;
        this.likeCount = likeCount;
        this.likedByMe = likedByMe;
        this.commentCount = commentCount;
        this.mediaType = mediaType;
        this.url = url;
        this.localUrl = localUrl;
        this.createdTime = createdTime;
        this.viewCount = viewCount;
        this.caption = caption;
        this.avatar = avatar;
        this.userName = userName;
        this.userFullName = userFullName;
        this.userId = userId;
        this.location = location;
        this.width = width;
        this.height = height;
        this.hasFeaturedComment = hasFeaturedComment;
        this.featuredUser = featuredUser;
        this.featuredText = featuredText;
    }

    /**
     * 0 for "GraphVideo", 2 for "gif", 1 for "image" and anything else.
     */
    public int getMediaKind() {
        // Calling equals on the literal handles a null mediaType, which then falls through to the
        // final return.
        if ("GraphVideo".equals(mediaType)) {
            return 0;
        }
        if ("image".equals(mediaType)) {
            return 1;
        }
        if ("gif".equals(mediaType)) {
            return 2;
        }
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoItem other = (VideoItem) o;
        // A null or empty vid on this item never matches here, and a null vid on the other item
        // just makes this test false.
        if (!TextUtils.isEmpty(vid) && vid.equals(other.vid)) {
            return true;
        }

        // Reached when the vids differ or this vid is empty; Object.equals is true only when o is
        // this same instance.
        return super.equals(o);
    }

    // Matches equals: items with the same non-empty vid share a hash code.
    @Override
    public int hashCode() {
        return TextUtils.isEmpty(vid) ? super.hashCode() : vid.hashCode();
    }
}

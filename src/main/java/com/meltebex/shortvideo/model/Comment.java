/*
 * Holds one comment as public fields filled by either constructor, with equality defined by
 * content rather than identity.
 */
package com.meltebex.shortvideo.model;

import android.text.TextUtils;

/**
 * One comment of a video, in the column order of the comment table. createdAt is in seconds and
 * recommended marks a pinned ("good") comment.
 */
public class Comment {

    public String vid;
    public String userId;
    public String avatar;
    public String userName;
    public String fullName;
    public String text;
    public long createdAt;
    public boolean recommended;

    public Comment() {
    }

    public Comment(String vid, String userId, String avatar, String userName, String fullName,
                   String text, long createdAt, boolean recommended) {
        this.vid = vid;
        this.userId = userId;
        this.avatar = avatar;
        this.userName = userName;
        this.fullName = fullName;
        this.text = text;
        this.createdAt = createdAt;
        this.recommended = recommended;
    }

    /**
     * Two comments are equal when they have the same video, user, text and time.
     */
    @Override
    public boolean equals(Object o) {
        // Null and non-Comment arguments are unequal. fullName, avatar and recommended are not
        // compared, and TextUtils.equals counts two nulls as equal.
        if (!(o instanceof Comment)) {
            return false;
        }
        Comment other = (Comment) o;
        return createdAt == other.createdAt && TextUtils.equals(vid, other.vid)
                && TextUtils.equals(userId, other.userId) && TextUtils.equals(userName, other.userName)
                && TextUtils.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        // Built only from createdAt and text, both of which equals compares, so equal comments
        // hash alike. The cast binds before the multiply: createdAt 10 with null text gives 10 ×
        // 31 + 0 = 310.
        return (int) createdAt * 31 + (text == null ? 0 : text.hashCode());
    }
}

/*
 * Requests a video's comments and is tagged with the video id.
 */
package com.meltebex.shortvideo.url;

import android.net.Uri;

public class CommentCountRequest extends ApiRequest {

    private String videoId;
    /**
     * Defaults to false, so the one-argument constructor omits the cnt flag.
     */
    private boolean withCount = false;

    public CommentCountRequest(String videoId) {
        this.videoId = videoId;
    }

    public CommentCountRequest(String videoId, boolean withCount) {
        this.videoId = videoId;
        this.withCount = withCount;
    }

    @Override
    public String path() {
        return "/api/comments?";
    }

    @Override
    public String query() {
        StringBuilder builder = new StringBuilder();
        builder.append("vid=").append(Uri.encode(this.videoId));
        // withCount adds a bare cnt flag with no value: video "a b" gives "vid=a%20b&cnt", and
        // without the flag "vid=a%20b".
        if (withCount) builder.append("&cnt");
        return builder.toString();
    }

    @Override
    public String tag() {
        return videoId;
    }
}

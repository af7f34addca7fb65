/*
 * Builds the comment list request for one video and tags it with the video id.
 */
package com.meltebex.shortvideo.url;

import android.net.Uri;

public class FeaturedCommentRequest extends ApiRequest {

    private String videoId;
    private boolean withGood = false;

    public FeaturedCommentRequest(String videoId, boolean withGood) {
        this.videoId = videoId;
        this.withGood = withGood;
    }

    @Override
    public String path() {
        return "/api/comments?";
    }

    @Override
    public String query() {
        StringBuilder builder = new StringBuilder();
        // The id is percent-encoded, and withGood appends a bare good flag. For example, id "a b"
        // with withGood true gives vid=a%20b&good.
        builder.append("vid=").append(Uri.encode(this.videoId));
        if (withGood) builder.append("&good");
        return builder.toString();
    }

    @Override
    public String tag() {
        return videoId;
    }
}

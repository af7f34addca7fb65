/*
 * Requests one video's details. The id is percent-encoded into the query and reused as the tag, so
 * calls for the same video share a tag.
 */
package com.meltebex.shortvideo.url;

import android.net.Uri;

public class DetailRequest extends ApiRequest {

    private String videoId = "";

    public DetailRequest(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String path() {
        return "/api/detail?";
    }

    @Override
    public String query() {
        return "id=" + Uri.encode(videoId);
    }

    @Override
    public String tag() {
        return videoId;
    }
}

/*
 * Sends a prebuilt query string unchanged, so the caller must encode every value first. Its tag is
 * always empty.
 */
package com.meltebex.shortvideo.url;

public class CommentRequest extends ApiRequest {

    private String body = "";

    public CommentRequest(String body) {
        this.body = body;
    }

    @Override
    public String path() {
        return "/api/comment?";
    }

    @Override
    public String query() {
        return body;
    }

    @Override
    public String tag() {
        return "";
    }
}

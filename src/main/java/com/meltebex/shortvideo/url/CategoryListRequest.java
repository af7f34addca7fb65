/*
 * Requests one page of a category's list, with start and count passed through as plain numbers.
 */
package com.meltebex.shortvideo.url;

import android.net.Uri;

public class CategoryListRequest extends ApiRequest {

    private int start;
    private int count;
    private String category;

    public CategoryListRequest(int start, int count, String category) {
        this.start = start;
        this.count = count;
        this.category = category;
    }

    @Override
    public String path() {
        return "/api/list?";
    }

    @Override
    public String query() {
        // Example: start 20, count 10 and category "music & art" give
        // "cate=music%20%26%20art&start=20&count=10".
        return "cate=" + Uri.encode(category) + "&start=" + start + "&count=" + count;
    }

    @Override
    public String tag() {
        // The tag is the current time in milliseconds, so each built request gets a fresh tag.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String url() {
        return super.url();
    }
}

/*
 * Requests the category list: path "/api" and query "/category" join into "/api/category" after
 * the host, with no parameters.
 */
package com.meltebex.shortvideo.url;

public class CategoryRequest extends ApiRequest {

    @Override
    public String path() {
        return "/api";
    }

    @Override
    public String query() {
        return "/category";
    }

    @Override
    public String tag() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String url() {
        return super.url();
    }
}

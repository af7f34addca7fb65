/*
 * Base class for API calls. url() joins the fixed host, path() and query() in that order and logs
 * the result, so subclasses end path() with a question mark when query() carries parameters.
 */
package com.meltebex.shortvideo.url;

import com.meltebex.shortvideo.util.Logger;

public abstract class ApiRequest {
    public ResponseListener listener;

    public abstract String path();

    public abstract String query();

    public abstract String tag();

    public String url() {
        StringBuilder builder = new StringBuilder("https://api.videohost.example:8082");
        builder.append(path());
        builder.append(query());
        String requestUrl = builder.toString();
        builder.setLength(0);
        Logger.logInfo("HTTP", "URL:" + requestUrl);
        return requestUrl;
    }
}

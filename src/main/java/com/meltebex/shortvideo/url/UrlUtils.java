/*
 * Turns relative media or API paths into absolute ones on the API host.
 */
package com.meltebex.shortvideo.url;

import android.text.TextUtils;

public class UrlUtils {
    // Prefixes relative paths with the API host; absolute and empty values pass through
    public static String resolve(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            // The slash check avoids a doubled slash: "v/1.mp4" and "/v/1.mp4" both become the
            // host plus "/v/1.mp4".
            if (url.startsWith("/"))
                return "https://api.videohost.example:8082" + url;
            else
                return "https://api.videohost.example:8082/" + url;
        }
        return url;
    }
}

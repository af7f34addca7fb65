/*
 * Form-encodes strings, UTF-8 by default: "a b&c" becomes "a+b%26c". An unsupported charset name
 * prints the stack trace and returns the input unchanged.
 */
package com.meltebex.shortvideo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

    public static String encode(String src) {
        return encodeWithCharset(src, "utf-8");
    }

    public static String encodeWithCharset(String src, String charset) {
        String encoded;

        try {
            encoded = URLEncoder.encode(src, charset);
        } catch (UnsupportedEncodingException exc) {
            exc.printStackTrace();
            encoded = src;
        }
        return encoded;
    }
}

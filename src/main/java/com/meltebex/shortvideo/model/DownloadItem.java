/*
 * Mutable record of one download: the source url, the local file path and a completion flag.
 * toString joins the labels and values without separators, so url a, file b and true give "url
 * afile bisCompeted true".
 */
package com.meltebex.shortvideo.model;

public class DownloadItem {

    private String url;
    private String file;
    private boolean completed;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String toString() {
        return "url " + url + "file " + file + "isCompeted "+ completed;
    }

}

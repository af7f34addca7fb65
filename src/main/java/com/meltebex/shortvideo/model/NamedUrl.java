/*
 * Holds a name, url and location in public fields that also have getters and setters, so direct
 * access and bean-style access reach the same values.
 */
package com.meltebex.shortvideo.model;

public class NamedUrl {

    public String name;
    public String url;
    public String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // Labels are joined with no spaces, so name a, url b and location c give
        // "name:aurl:bin:c".
        return "name:" + name + "url:" + url + "in:" + location;
    }
}

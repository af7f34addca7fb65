/*
 * Stand-in for the Facebook SDK's GraphResponse: the local answer to a Graph request, with no
 * network behind it.
 */
package com.facebook;

import java.net.HttpURLConnection;

public class GraphResponse {

    private final FacebookRequestError error;
    private final HttpURLConnection connection;

    GraphResponse(FacebookRequestError error, HttpURLConnection connection) {
        this.error = error;
        this.connection = connection;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}

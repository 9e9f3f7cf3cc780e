package com.didichuxing.foundation.net.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;

    /** Whether the method carries a request body. */
    public boolean permitsRequestBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}

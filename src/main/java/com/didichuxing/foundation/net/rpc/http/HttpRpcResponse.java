package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * An http response: status line, headers and the body entity.
 */
public class HttpRpcResponse implements RpcResponse, Closeable {

    private final HttpRpcRequest request;
    private final int status;
    private final String reason;
    private final List<HttpHeader> headers;
    private final HttpEntity entity;

    public HttpRpcResponse(HttpRpcRequest request, int status, String reason, List<HttpHeader> headers, HttpEntity entity) {
        this.request = request;
        this.status = status;
        this.reason = reason;
        this.headers = headers == null ? Collections.<HttpHeader>emptyList() : headers;
        this.entity = entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public String getUrl() {
        return request == null ? null : request.getUrl();
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        for (HttpHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public void close() throws IOException {
        if (entity != null) {
            entity.close();
        }
    }

    @Override
    public String toString() {
        return status + " " + reason + " " + getUrl();
    }
}

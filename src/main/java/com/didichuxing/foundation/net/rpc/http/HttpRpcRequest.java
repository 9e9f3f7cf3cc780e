package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An http request: method, url, headers and an optional body.
 */
public class HttpRpcRequest implements RpcRequest {

    private final HttpMethod method;
    private final String url;
    private final List<HttpHeader> headers;
    private final HttpEntity entity;
    private final Object tag;

    HttpRpcRequest(Builder b) {
        this.method = b.method;
        this.url = b.url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
        this.entity = b.entity;
        this.tag = b.tag != null ? b.tag : this;
    }

    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /** The last value of the named header, or null. */
    public String getHeader(String name) {
        String value = null;
        for (HttpHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                value = h.getValue();
            }
        }
        return value;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static class Builder {

        private HttpMethod method = HttpMethod.GET;
        private String url;
        private final List<HttpHeader> headers = new ArrayList<>();
        private HttpEntity entity;
        private Object tag;

        public Builder() {
        }

        Builder(HttpRpcRequest r) {
            method = r.method;
            url = r.url;
            headers.addAll(r.headers);
            entity = r.entity;
            tag = r.tag;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(HttpMethod method, HttpEntity entity) {
            this.method = method;
            this.entity = entity;
            return this;
        }

        public Builder get(String url) {
            return setUrl(url).setMethod(HttpMethod.GET, null);
        }

        public Builder post(String url, HttpBody body) {
            return setUrl(url).setMethod(HttpMethod.POST, body);
        }

        public Builder addHeader(String name, String value) {
            headers.add(new SimpleHttpHeader(name, value));
            return this;
        }

        public Builder addHeaders(HttpHeader... hs) {
            Collections.addAll(headers, hs);
            return this;
        }

        /** Replaces every header of this name with one value. */
        public Builder setHeader(String name, String value) {
            removeHeaders(name);
            return addHeader(name, value);
        }

        public Builder removeHeaders(String name) {
            for (Iterator<HttpHeader> it = headers.iterator(); it.hasNext(); ) {
                if (it.next().getName().equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public HttpRpcRequest build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRpcRequest(this);
        }
    }
}

package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.util.IoUtil;
import com.didichuxing.foundation.util.Transformer;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HttpRpcRequest → okhttp request (the request itself rides along as the okhttp tag).
 */
public class HttpRequestTransformer implements Transformer<HttpRpcRequest, Request> {

    @Override
    public Request transform(HttpRpcRequest req) {
        Request.Builder b = new Request.Builder().url(req.getUrl()).tag(HttpRpcRequest.class, req);
        for (HttpHeader h : req.getHeaders()) {
            if (h.getName() != null && h.getValue() != null) {
                b.addHeader(h.getName(), h.getValue());
            }
        }
        RequestBody body = null;
        HttpEntity entity = req.getEntity();
        if (entity != null) {
            MimeType type = entity.getContentType();
            byte[] bytes;
            try (InputStream in = entity.getContent()) {
                bytes = in == null ? new byte[0] : IoUtil.readBytes(in);
            } catch (IOException e) {
                throw new IllegalArgumentException("unreadable request body", e);
            }
            body = RequestBody.create(type == null ? null : MediaType.parse(type.toString()), bytes);
        } else if (req.getMethod().permitsRequestBody()) {
            body = RequestBody.create(null, new byte[0]);
        }
        b.method(req.getMethod().name(), body);
        return b.build();
    }
}

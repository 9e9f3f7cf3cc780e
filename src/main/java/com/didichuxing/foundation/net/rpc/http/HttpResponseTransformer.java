package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;
import com.didichuxing.foundation.util.Transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp response → HttpRpcResponse; the body is read into memory and the okhttp response closed.
 */
public class HttpResponseTransformer implements Transformer<Response, HttpRpcResponse> {

    @Override
    public HttpRpcResponse transform(Response res) {
        List<HttpHeader> headers = new ArrayList<>();
        for (int i = 0; i < res.headers().size(); i++) {
            headers.add(new SimpleHttpHeader(res.headers().name(i), res.headers().value(i)));
        }
        HttpBody entity = null;
        ResponseBody body = res.body();
        if (body != null) {
            try {
                MimeType type = body.contentType() == null ? null : MimeType.parse(body.contentType().toString());
                entity = HttpBody.newInstance(type, body.bytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } finally {
                res.close();
            }
        }
        HttpRpcRequest req = res.request().tag(HttpRpcRequest.class);
        return new HttpRpcResponse(req, res.code(), res.message(), headers, entity);
    }
}

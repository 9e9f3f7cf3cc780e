package com.didichuxing.foundation.net.rpc.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the backend named by the setting "driver.backend" (a system property,
 * e.g. http://127.0.0.1:8080), keeping the request's path and query. Without the setting,
 * requests go to their own hosts.
 */
final class BackendRedirectInterceptor implements Interceptor {

    static final String SETTING = "driver.backend";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = redirect(request.url(), System.getProperty(SETTING));
        if (target == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(target).build());
    }

    /** The url on the backend, or null when no (valid) backend is set. */
    static HttpUrl redirect(HttpUrl url, String backend) {
        if (backend == null || backend.trim().isEmpty()) {
            return null;
        }
        HttpUrl base = HttpUrl.parse(backend.trim());
        if (base == null) {
            return null;
        }
        return url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }
}

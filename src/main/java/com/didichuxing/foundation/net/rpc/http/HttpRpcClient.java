package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcCall;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The http rpc client: runs the interceptors in order, then sends the request with okhttp.
 */
public class HttpRpcClient implements RpcService<HttpRpcRequest, HttpRpcResponse> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-rpc");
        t.setDaemon(true);
        return t;
    });

    final OkHttpClient okHttpClient;
    final List<RpcInterceptor> interceptors;
    final int retryCount;
    private final Map<HttpCall, Object> calls = Collections.synchronizedMap(new WeakHashMap<HttpCall, Object>());

    HttpRpcClient(Builder b) {
        this.okHttpClient = b.okHttp.build();
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        this.retryCount = b.retryCount;
    }

    public List<RpcInterceptor> getInterceptors() {
        return interceptors;
    }

    public long getConnectTimeout() {
        return okHttpClient.connectTimeoutMillis();
    }

    public long getReadTimeout() {
        return okHttpClient.readTimeoutMillis();
    }

    public long getWriteTimeout() {
        return okHttpClient.writeTimeoutMillis();
    }

    @Override
    public RpcCall<HttpRpcRequest, HttpRpcResponse> newCall(HttpRpcRequest request) {
        HttpCall call = new HttpCall(request);
        calls.put(call, request.getTag());
        return call;
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public void cancel(Object tag) {
        List<HttpCall> copy;
        synchronized (calls) {
            copy = new ArrayList<>(calls.keySet());
        }
        for (HttpCall c : copy) {
            if (tag != null && tag.equals(c.request.getTag())) {
                c.cancel();
            }
        }
    }

    public static class Builder implements RpcService.Builder<HttpRpcRequest, HttpRpcResponse> {

        OkHttpClient.Builder okHttp;
        final List<RpcInterceptor> interceptors = new ArrayList<>();
        int retryCount;

        public Builder() {
            okHttp = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new BackendRedirectInterceptor());
        }

        Builder(HttpRpcClient c) {
            okHttp = c.okHttpClient.newBuilder();
            interceptors.addAll(c.interceptors);
            retryCount = c.retryCount;
        }

        public Builder setConnectTimeout(long millis) {
            okHttp.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder setReadTimeout(long millis) {
            okHttp.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            okHttp.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder setSSLSocketFactory(SSLSocketFactory factory) {
            okHttp.sslSocketFactory(factory);
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier verifier) {
            okHttp.hostnameVerifier(verifier);
            return this;
        }

        public Builder setRetryCount(int count) {
            this.retryCount = Math.max(0, count);
            return this;
        }

        public Builder addInterceptor(RpcInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addInterceptors(Iterable<? extends RpcInterceptor> list) {
            for (RpcInterceptor i : list) {
                addInterceptor(i);
            }
            return this;
        }

        @Override
        public HttpRpcClient build() {
            return new HttpRpcClient(this);
        }
    }

    private final class HttpCall implements RpcCall<HttpRpcRequest, HttpRpcResponse> {

        final HttpRpcRequest request;
        private volatile boolean canceled;
        private volatile Call okCall;

        HttpCall(HttpRpcRequest request) {
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        @SuppressWarnings("unchecked")
        public HttpRpcResponse execute() throws IOException {
            try {
                return new Chain(0, request).proceed(request);
            } finally {
                calls.remove(this);
            }
        }

        /** The last step of the chain: send with okhttp, retrying io failures retryCount times. */
        HttpRpcResponse transport(HttpRpcRequest req) throws IOException {
            IOException last = null;
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                okCall = okHttpClient.newCall(new HttpRequestTransformer().transform(req));
                try {
                    return new HttpResponseTransformer().transform(okCall.execute());
                } catch (IOException e) {
                    last = e;
                } catch (RuntimeException e) {
                    if (!(e.getCause() instanceof IOException)) {
                        throw e;
                    }
                    last = (IOException) e.getCause();
                }
            }
            throw last;
        }

        @Override
        public void enqueue(final RpcCall.Callback<HttpRpcRequest, HttpRpcResponse> callback) {
            WORKERS.execute(() -> {
                HttpRpcResponse res;
                try {
                    res = execute();
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                    return;
                } catch (RuntimeException e) {
                    if (callback != null) {
                        callback.onFailure(request, new IOException(e));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(res);
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
            Call c = okCall;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        private final class Chain implements RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> {

            private final int index;
            private final HttpRpcRequest current;

            Chain(int index, HttpRpcRequest current) {
                this.index = index;
                this.current = current;
            }

            @Override
            public HttpRpcRequest request() {
                return current;
            }

            @Override
            @SuppressWarnings("unchecked")
            public HttpRpcResponse proceed(HttpRpcRequest req) throws IOException {
                if (index >= interceptors.size()) {
                    return transport(req);
                }
                return (HttpRpcResponse) interceptors.get(index).intercept(new Chain(index + 1, req));
            }

            @Override
            public RpcCall<HttpRpcRequest, HttpRpcResponse> call() {
                return HttpCall.this;
            }
        }
    }
}

package com.didichuxing.foundation.rpc;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.codec.ByteArrayDeserializer;
import com.didichuxing.foundation.codec.JSONObjectDeserializer;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.deserializer.AbstractDeserializer;
import com.didichuxing.foundation.gson.JsonDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.BodyParam;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Extra;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.Interceptors;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.RequestParams;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResponseParser;
import com.didichuxing.foundation.rpc.annotation.RetryCount;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs a method of an annotated service interface as an http call.
 * <ul>
 * <li>url = base url + type-level @Path + method-level @Path;</li>
 * <li>@Get sends every parameter in the query, otherwise POST with @QueryParam in the query and the
 * other parameters in the body (json when the serializer is a json one, multipart for
 * MultipartSerializer, else a form);</li>
 * <li>a parameter with an empty name that is a map or an object is merged field by field;</li>
 * <li>the last parameter, when it is an {@link RpcService.Callback}, gets the body parsed into its
 * type argument, on the main thread unless @Async(WORKER); without a callback the call runs
 * synchronously and the parsed body is returned.</li>
 * </ul>
 */
final class RpcServiceInvoker implements InvocationHandler {

    private static final Gson GSON = new Gson();

    private final Class<?> service;
    private final String baseUrl;
    private final RpcService<?, ?> client;

    RpcServiceInvoker(Class<?> service, String baseUrl, RpcService<?, ?> client) {
        this.service = service;
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return service.getName() + "@" + baseUrl;
            }
        }
        if (method.getDeclaringClass() == RpcService.class || method.getDeclaringClass() == RpcEndpoint.class) {
            return method.invoke(client, args);
        }
        Object[] a = args == null ? new Object[0] : args;
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] pa = method.getParameterAnnotations();

        int cbIndex = -1;
        for (int i = a.length - 1; i >= 0; i--) {
            if (RpcService.Callback.class.isAssignableFrom(method.getParameterTypes()[i])) {
                cbIndex = i;
                break;
            }
        }

        boolean get = find(method, Get.class) != null;
        Map<String, Object> query = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        Object wholeBody = null;
        for (int i = 0; i < a.length; i++) {
            if (i == cbIndex) {
                continue;
            }
            String name = null;
            boolean inQuery = get;
            boolean bodyAnno = false;
            for (Annotation an : pa[i]) {
                if (an instanceof Extra) {
                    name = null;
                    inQuery = false;
                    bodyAnno = false;
                    break;
                } else if (an instanceof QueryParam) {
                    name = ((QueryParam) an).value();
                    inQuery = true;
                } else if (an instanceof Body) {
                    name = ((Body) an).value();
                    bodyAnno = true;
                } else if (an instanceof BodyParam) {
                    name = ((BodyParam) an).value();
                } else if (an instanceof BodyParameter) {
                    name = ((BodyParameter) an).value();
                } else if (an instanceof Param) {
                    name = ((Param) an).value();
                } else if (an instanceof Parameter) {
                    name = ((Parameter) an).value();
                } else if (an instanceof ParamMap) {
                    name = ((ParamMap) an).value();
                } else if (an instanceof RequestParams) {
                    name = ((RequestParams) an).value();
                }
            }
            if (name == null) {
                continue;
            }
            Map<String, Object> target = inQuery ? query : body;
            Object v = a[i];
            if (name.isEmpty()) {
                if (bodyAnno && !inQuery && !(v instanceof Map)) {
                    wholeBody = v;
                } else {
                    mergeInto(target, v);
                }
            } else if (v != null) {
                target.put(name, simple(v) || target == body && (v instanceof java.io.File || v instanceof byte[]) ? v : GSON.toJson(v));
            }
        }

        String url = join(join(baseUrl, path(service)), path(method));
        if (!query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + FormSerializer.toFormString(query);
        }

        HttpRpcRequest.Builder rb = new HttpRpcRequest.Builder();
        if (get) {
            rb.get(url);
        } else {
            rb.post(url, body(method, body, wholeBody));
        }
        ContentType contentType = find(method, ContentType.class);
        if (contentType != null && contentType.header().indexOf(':') > 0) {
            String line = contentType.header();
            rb.addHeader(line.substring(0, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
        }
        HttpRpcRequest request = rb.build();

        HttpRpcClient http = (HttpRpcClient) client;
        HttpRpcClient.Builder cb = http.newBuilder();
        boolean custom = false;
        Timeout timeout = find(method, Timeout.class);
        if (timeout != null && timeout.value() > 0) {
            cb.setConnectTimeout(timeout.value()).setReadTimeout(timeout.value()).setWriteTimeout(timeout.value());
            custom = true;
        }
        RetryCount retry = find(method, RetryCount.class);
        if (retry != null) {
            cb.setRetryCount(retry.value());
            custom = true;
        }
        for (Class<?> c : interceptorClasses(method)) {
            if (RpcInterceptor.class.isAssignableFrom(c)) {
                cb.addInterceptor((RpcInterceptor) c.getDeclaredConstructor().newInstance());
                custom = true;
            }
        }
        if (custom) {
            http = cb.build();
        }

        final Class<?> codec = codec(method);
        if (cbIndex < 0) {
            HttpRpcResponse res = http.newCall(request).execute();
            if (!res.isSuccessful()) {
                throw new IOException("HTTP " + res.getStatus() + " " + res.getReason());
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            return parse(res, method.getGenericReturnType(), codec);
        }

        @SuppressWarnings("unchecked")
        final RpcService.Callback<Object> callback = (RpcService.Callback<Object>) a[cbIndex];
        Type resultType = TypeResolver.getTypeArgument(types[cbIndex], RpcService.Callback.class, 0);
        if (resultType == null || resultType == Object.class) {
            resultType = callback == null ? Object.class : TypeResolver.getTypeArgument(callback.getClass(), 0);
        }
        final Type target = resultType;
        Async async = null;
        for (Annotation an : pa[cbIndex]) {
            if (an instanceof Async) {
                async = (Async) an;
            }
        }
        final boolean onMain = async == null || async.value() == ThreadType.MAIN;
        http.newCall(request).enqueue(new RpcCall.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                Object result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.getStatus() + " " + response.getReason());
                    }
                    result = parse(response, target, codec);
                } catch (IOException e) {
                    onFailure(null, e);
                    return;
                }
                final Object r = result;
                deliver(onMain, () -> {
                    if (callback != null) {
                        callback.onSuccess(r);
                    }
                });
            }

            @Override
            public void onFailure(HttpRpcRequest req, final IOException e) {
                deliver(onMain, () -> {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                });
            }
        });
        return null;
    }

    private static void deliver(boolean onMain, Runnable r) {
        Looper main = Looper.getMainLooper();
        if (onMain && main != null && main.getThread() != Thread.currentThread()) {
            new Handler(main).post(r);
        } else {
            r.run();
        }
    }

    static Object parse(HttpRpcResponse res, Type type, Class<?> codec) throws IOException {
        InputStream in = res.getEntity() == null ? null : res.getEntity().getContent();
        Class<?> raw = TypeResolver.getRawType(type);
        if (raw == HttpRpcResponse.class || raw == RpcResponse.class) {
            return res;
        }
        if (raw == InputStream.class) {
            return in;
        }
        if (codec != null && AbstractDeserializer.class.isAssignableFrom(codec)) {
            return newDeserializer(codec, type).deserialize(in);
        }
        if (raw == JSONObject.class) {
            return new JSONObjectDeserializer().deserialize(in);
        }
        if (raw == byte[].class || (codec != null && ByteArrayDeserializer.class.isAssignableFrom(codec))) {
            return new ByteArrayDeserializer().read(in);
        }
        if (raw == String.class || raw == Object.class || raw == CharSequence.class
                || (codec != null && StringDeserializer.class.isAssignableFrom(codec))) {
            return new StringDeserializer().read(in);
        }
        return new JsonDeserializer<Object>(type).deserialize(in);
    }

    /** The codec made with the result type when it takes one, else with no arguments. */
    private static AbstractDeserializer<?> newDeserializer(Class<?> codec, Type type) throws IOException {
        try {
            try {
                return (AbstractDeserializer<?>) codec.getConstructor(Type.class).newInstance(type);
            } catch (NoSuchMethodException e) {
                return (AbstractDeserializer<?>) codec.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot make " + codec.getName(), e);
        }
    }

    private HttpBody body(Method method, Map<String, Object> params, Object wholeBody) throws IOException {
        Class<?> serializer = null;
        Serializer s = find(method, Serializer.class);
        if (s != null) {
            serializer = s.value();
        }
        Serialization s2 = find(method, Serialization.class);
        if (s2 != null) {
            serializer = s2.value();
        }
        ContentType ct = find(method, ContentType.class);
        String name = serializer == null ? "" : serializer.getSimpleName().toLowerCase(java.util.Locale.US);
        if (serializer != null && MultipartSerializer.class.isAssignableFrom(serializer)
                || ct != null && ct.value().startsWith("multipart/")) {
            String boundary = null;
            if (ct != null && ct.value().contains("boundary=")) {
                boundary = ct.value().substring(ct.value().indexOf("boundary=") + 9).trim();
            }
            MultipartSerializer ms = boundary == null ? new MultipartSerializer() : new MultipartSerializer(boundary);
            return HttpBody.newInstance(MimeType.parse(ms.getContentType()), ms.serialize(params));
        }
        // A form content type named on the method keeps the body a form; values are json text.
        boolean form = ct != null && ct.value().contains("x-www-form-urlencoded");
        if (wholeBody != null || !form && (name.contains("json") || name.contains("gson"))
                || ct != null && ct.value().contains("json")) {
            String json = wholeBody != null ? (wholeBody instanceof String ? (String) wholeBody : GSON.toJson(wholeBody)) : GSON.toJson(params);
            return HttpBody.newInstance(MimeType.APPLICATION_JSON, json);
        }
        return HttpBody.newInstance(MimeType.APPLICATION_X_WWW_FORM_URLENCODED, FormSerializer.toFormString(params));
    }

    private static boolean simple(Object v) {
        return v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character || v instanceof Enum;
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Object v) {
        if (v == null) {
            return;
        }
        if (v instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) v).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    Object val = e.getValue();
                    target.put(String.valueOf(e.getKey()), simple(val) ? val : GSON.toJson(val));
                }
            }
            return;
        }
        JsonElement tree = GSON.toJsonTree(v);
        if (tree.isJsonObject()) {
            JsonObject o = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement val = e.getValue();
                if (val.isJsonNull()) {
                    continue;
                }
                target.put(e.getKey(), val.isJsonPrimitive() ? val.getAsString() : val.toString());
            }
        }
    }

    private static Class<?> codec(Method method) {
        Converter c = find(method, Converter.class);
        if (c != null) {
            return c.value();
        }
        ResponseConverter rc = find(method, ResponseConverter.class);
        if (rc != null) {
            return rc.value();
        }
        ResponseParser rp = find(method, ResponseParser.class);
        return rp == null ? null : rp.value();
    }

    private java.util.List<Class<?>> interceptorClasses(Method method) {
        java.util.List<Class<?>> list = new java.util.ArrayList<>();
        for (AnnotatedElement e : new AnnotatedElement[]{service, method}) {
            Interceptors is = e.getAnnotation(Interceptors.class);
            if (is != null) {
                java.util.Collections.addAll(list, is.value());
            }
            Interceptor i = e.getAnnotation(Interceptor.class);
            if (i != null) {
                java.util.Collections.addAll(list, i.value());
            }
            Interception in = e.getAnnotation(Interception.class);
            if (in != null) {
                java.util.Collections.addAll(list, in.value());
            }
        }
        return list;
    }

    /** Method annotation first, then the service interface's. */
    private static <A extends Annotation> A find(Method m, Class<A> type) {
        A a = m.getAnnotation(type);
        return a != null ? a : m.getDeclaringClass().getAnnotation(type);
    }

    private static String path(AnnotatedElement e) {
        Path p = e.getAnnotation(Path.class);
        return p == null ? "" : p.value();
    }

    static String join(String a, String b) {
        if (b == null || b.isEmpty()) {
            return a;
        }
        if (a.isEmpty() || b.startsWith("http://") || b.startsWith("https://")) {
            return b;
        }
        if (a.endsWith("/") && b.startsWith("/")) {
            return a + b.substring(1);
        }
        if (!a.endsWith("/") && !b.startsWith("/")) {
            return a + "/" + b;
        }
        return a + b;
    }
}

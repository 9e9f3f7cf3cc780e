package com.didichuxing.foundation.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.deserializer.AbstractDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RpcClientTest {

    public static class Echo {
        public int errno;
        public String value;
    }

    @Path("/v1")
    public interface EchoApi extends RpcService {
        @Get
        @Path("/echo")
        @Converter(JsonConverter.class)
        void echo(@QueryParam("q") String q, @Async(ThreadType.WORKER) RpcService.Callback<Echo> callback);
    }

    /** Reads the body as upper-case text, to show the named deserializer is the one used. */
    public static class UpperDeserializer extends AbstractDeserializer<String> {
        public UpperDeserializer(Type type) {
            super(type);
        }

        @Override
        public String deserialize(InputStream in) throws IOException {
            return new StringDeserializer().read(in).toUpperCase();
        }
    }

    public interface FormApi extends RpcService {
        @ContentType
        @Path("/form")
        @Serialization(GsonSerializer.class)
        @ResponseConverter(UpperDeserializer.class)
        void send(@BodyParameter("q") Echo q, @Async(ThreadType.WORKER) RpcService.Callback<String> callback);

        @ContentType(value = "application/json", header = "Accept: application/json")
        @Path("/json")
        void json(@BodyParameter("") java.util.Map<String, Object> body, @Async(ThreadType.WORKER) RpcService.Callback<JSONObject> callback);
    }

    private static <T> T await(Invocation<T> invocation) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> got = new AtomicReference<>();
        invocation.run(new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T t) {
                got.set(t);
                done.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got.get();
    }

    private interface Invocation<T> {
        void run(RpcService.Callback<T> callback);
    }

    /** The stand-in backend setting; other tests may have left it set. */
    private static final String BACKEND = "driver.backend";

    @Before
    @After
    public void clearBackend() {
        System.clearProperty(BACKEND);
    }

    private static Echo call(EchoApi api, String q) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Echo> got = new AtomicReference<>();
        api.echo(q, new RpcService.Callback<Echo>() {
            @Override
            public void onSuccess(Echo echo) {
                got.set(echo);
                done.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got.get();
    }

    @Test
    public void backendSettingSendsEveryHostToTheBackend() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"value\":\"local\"}"));
        server.start();
        try {
            System.setProperty(BACKEND, "http://127.0.0.1:" + server.getPort());
            EchoApi api = new RpcClient(RuntimeEnvironment.getApplication()).create(EchoApi.class, "https://api.placeholder.example/base");
            Echo echo = call(api, "x");
            assertNotNull(echo);
            assertEquals("local", echo.value);
            RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/base/v1/echo?q=x", sent.getPath());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void formContentTypeKeepsAFormAndNamedDeserializerReadsTheReply() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("done"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"k\":1}}"));
        server.start();
        try {
            final FormApi api = new RpcClient(RuntimeEnvironment.getApplication()).create(FormApi.class, server.url("/").toString());
            final Echo q = new Echo();
            q.value = "v";
            String text = await(new Invocation<String>() {
                @Override
                public void run(RpcService.Callback<String> callback) {
                    api.send(q, callback);
                }
            });
            assertEquals("DONE", text);
            RecordedRequest form = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(form.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
            assertEquals("q=%7B%22errno%22%3A0%2C%22value%22%3A%22v%22%7D", form.getBody().readUtf8());

            JSONObject json = await(new Invocation<JSONObject>() {
                @Override
                public void run(RpcService.Callback<JSONObject> callback) {
                    api.json(Collections.<String, Object>singletonMap("a", "b"), callback);
                }
            });
            assertEquals(1, json.getJSONObject("data").getInt("k"));
            RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("application/json", sent.getHeader("Accept"));
            assertEquals("{\"a\":\"b\"}", sent.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void annotatedServiceSendsQueryAndParsesJson() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"value\":\"hi\"}"));
        server.start();
        try {
            EchoApi api = new RpcClient(RuntimeEnvironment.getApplication()).create(EchoApi.class, server.url("/").toString());
            Echo echo = call(api, "a b");
            assertNotNull(echo);
            assertEquals("hi", echo.value);
            RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("GET", sent.getMethod());
            assertEquals("/v1/echo?q=a+b", sent.getPath());
        } finally {
            server.shutdown();
        }
    }
}

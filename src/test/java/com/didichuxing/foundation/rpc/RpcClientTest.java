package com.didichuxing.foundation.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParam;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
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

    @Test
    public void annotatedServiceSendsQueryAndParsesJson() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"value\":\"hi\"}"));
        server.start();
        try {
            EchoApi api = new RpcClient(RuntimeEnvironment.getApplication()).create(EchoApi.class, server.url("/").toString());
            final CountDownLatch done = new CountDownLatch(1);
            final AtomicReference<Echo> got = new AtomicReference<>();
            api.echo("a b", new RpcService.Callback<Echo>() {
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
            assertNotNull(got.get());
            assertEquals("hi", got.get().value);
            RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("GET", sent.getMethod());
            assertEquals("/v1/echo?q=a+b", sent.getPath());
        } finally {
            server.shutdown();
        }
    }
}

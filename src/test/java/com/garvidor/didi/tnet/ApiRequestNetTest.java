package com.garvidor.didi.tnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestNetTest {

    public static class NameResponse extends NBaseResponse {
        public String name;
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Requests go to the mock server itself, not to a stand-in backend another test set.
        System.clearProperty("driver.backend");
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ApiRequest request(RequestType type, String oid) {
        return new ApiRequest.RequestBuilder()
                .setUrl(server.url("/api/").toString())
                .setApiName("dInfo")
                .addParam("oid", oid)
                .setRequestType(type)
                .setThreadType(ThreadType.WORKER)
                .build();
    }

    @Test
    public void postIsSentAndParsedIntoTheModel() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\",\"name\":\"driver\"}"));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<NameResponse> got = new AtomicReference<>();
        TheOneNetClient.getInstance().request(request(RequestType.REQUEST_TYPE_POST, "o1"), new ResponseListener<NameResponse>() {
            @Override
            public void onSuccess(String tag, NameResponse data) {
                got.set(data);
                done.countDown();
            }

            @Override
            public void onError(String tag, NBaseResponse error) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        assertEquals("/api/dInfo", sent.getPath());
        assertTrue(sent.getBody().readUtf8().contains("oid=o1"));

        NameResponse res = got.get();
        assertNotNull(res);
        assertEquals(0, res.getErrno());
        assertEquals("driver", res.name);
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<NBaseResponse> error = new AtomicReference<>();
        final AtomicReference<Object> success = new AtomicReference<>();
        TheOneNetClient.getInstance().request(request(RequestType.REQUEST_TYPE_GET, "o1"), new ResponseListener<NameResponse>() {
            @Override
            public void onSuccess(String tag, NameResponse data) {
                success.set(data);
                done.countDown();
            }

            @Override
            public void onError(String tag, NBaseResponse e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(success.get());
        assertNotNull(error.get());
        assertEquals(-1, error.get().getErrno());

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", sent.getMethod());
        assertTrue(sent.getPath().startsWith("/api/dInfo?"));
        assertTrue(sent.getPath().contains("oid=o1"));
    }

    @Test
    public void getSendsAValueWithAnAmpersandWhole() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        final CountDownLatch done = new CountDownLatch(1);
        TheOneNetClient.getInstance().request(request(RequestType.REQUEST_TYPE_GET, "Lee&Sons Store"), new ResponseListener<NameResponse>() {
            @Override
            public void onSuccess(String tag, NameResponse data) {
                done.countDown();
            }

            @Override
            public void onError(String tag, NBaseResponse e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("Lee&Sons Store", sent.getRequestUrl().queryParameter("oid"));
    }

    @Test
    public void commonParamsCarryTheLoginTicketNotTheCityId() {
        com.garvidor.didi.config.ImConfig.getInstance().setDriverTicket("ticket-1");
        assertEquals("ticket-1", ApiRequest.buildCommonParams(false).get("ticket"));
        assertNull(ApiRequest.buildCommonParams(true).get("ticket"));
        com.garvidor.didi.config.ImConfig.getInstance().setDriverTicket(null);
    }
}

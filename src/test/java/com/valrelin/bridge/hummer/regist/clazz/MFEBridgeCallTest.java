package com.valrelin.bridge.hummer.regist.clazz;


import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.one.login.store.LoginStore;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The MFE bridges registered with a page answer calls made by their JS names. */
@RunWith(RobolectricTestRunner.class)
public class MFEBridgeCallTest {

    /** Waits for a network bridge answer, running the main thread's queue the answer is posted to. */
    private static Object awaitAnswer(BlockingQueue<Object> answers) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Object answer = null;
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        return answer;
    }

    @Test
    public void storageBridgeAnswersByJsName() {
        HummerContext page = new HummerContext(new HummerLayout(RuntimeEnvironment.getApplication()), "mfe_baseutil_namespace");
        com.didi.hummer.pay.e.a(page);

        long storage = page.newInstance("MFEStorage");
        assertFalse((Boolean) page.invoke("MFEStorage", storage, "exist", "driver_card"));
        page.invoke("MFEStorage", storage, "setData", "driver_card", "{\"plate\":\"A12345\"}");
        assertTrue((Boolean) page.invoke("MFEStorage", storage, "exist", "driver_card"));
        assertEquals("{\"plate\":\"A12345\"}", page.invoke("MFEStorage", storage, "getData", "driver_card"));
        page.invoke("MFEStorage", storage, "remove", "driver_card");
        assertFalse((Boolean) page.invoke("MFEStorage", storage, "exist", "driver_card"));
    }

    @Test
    public void networkBridgePostsTheFormToTheBackend() throws Exception {
        StandInBackend.startForApp();
        HummerContext page = new HummerContext(new HummerLayout(RuntimeEnvironment.getApplication()), "mfe_baseutil_namespace");
        com.didi.hummer.pay.e.a(page);

        String request = "{\"url\":\"https://pay.example/user/query\",\"params\":{\"out_trade_no\":\"trade-mfe-1\"}}";
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
        page.invoke("MFENetwork", page.newInstance("MFENetwork"), "post", request,
                (JSCallback) params -> answers.add("ok:" + params[0]), (JSCallback) params -> answers.add("fail:" + params[0]));

        String answer = String.valueOf(awaitAnswer(answers));
        assertTrue(answer, answer.startsWith("ok:") && answer.contains("511"));
        StandInBackend.Request seen = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/user/query")) seen = r; // the app's own start-up requests come in too
        }
        assertEquals("POST", seen.method);
        assertEquals("out_trade_no=trade-mfe-1", seen.body);
    }

    @Test
    public void networkBridgeAnswersThePageOnTheMainThread() throws Exception {
        StandInBackend.startForApp();
        HummerContext page = new HummerContext(new HummerLayout(RuntimeEnvironment.getApplication()), "mfe_baseutil_namespace");
        com.didi.hummer.pay.e.a(page);

        String request = "{\"url\":\"https://pay.example/user/query\",\"params\":{\"out_trade_no\":\"trade-mfe-2\"}}";
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
        JSCallback either = params -> answers.add(Thread.currentThread());
        page.invoke("MFENetwork", page.newInstance("MFENetwork"), "get", request, either, either);

        assertEquals("the page's callback thread", Looper.getMainLooper().getThread(), awaitAnswer(answers));
    }

    @Test
    public void networkBridgeFailsWhenTheAnswerBreaksOff() throws Exception {
        String backend = System.clearProperty(StandInBackend.SETTING);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":\"a page answer\"}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.start();
        try {
            HummerContext page = new HummerContext(new HummerLayout(RuntimeEnvironment.getApplication()), "mfe_baseutil_namespace");
            com.didi.hummer.pay.e.a(page);

            String request = "{\"url\":\"" + server.url("/user/query") + "\"}";
            final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
            page.invoke("MFENetwork", page.newInstance("MFENetwork"), "get", request,
                    (JSCallback) params -> answers.add("ok:" + params[0]), (JSCallback) params -> answers.add("fail:" + params[0]));

            String answer = String.valueOf(awaitAnswer(answers));
            assertTrue(answer, answer.startsWith("fail:"));
        } finally {
            server.shutdown();
            if (backend != null) {
                System.setProperty(StandInBackend.SETTING, backend);
            }
        }
    }

    @Test
    public void contextBridgeAnswersWithTheSignedInDriver() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LoginStore.ensureDiskCache(app);
        HummerContext page = new HummerContext(new HummerLayout(app), "mfe_baseutil_namespace");
        com.didi.hummer.d.a_2.a(page);

        assertTrue(((Map<?, ?>) page.invoke("MFEContext", 0, "userInfo")).isEmpty());
        LoginStore.getInstance().putString(app, "Token", "tk-mfe");
        LoginStore.getInstance().putString(app, "uid", "4242");
        Map<?, ?> user = (Map<?, ?>) page.invoke("MFEContext", 0, "userInfo");
        assertEquals("tk-mfe", user.get("token"));
        assertEquals("4242", user.get("uid"));
        assertTrue(((Map<?, ?>) page.invoke("MFEContext", 0, "location")).containsKey("lat"));
        LoginStore.getInstance().clearToken();
    }
}

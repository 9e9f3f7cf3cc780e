package com.valrelin.bridge.hummer.apollo;


import com.didichuxing.apollo.sdk.ApolloClient;
import com.sun.net.httpserver.HttpServer;
import com.valrelin.bridge.hummer.apollo.util.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A downloaded bundle is kept only when its MD5 matches the bundle_sign of the remote config. */
@RunWith(RobolectricTestRunner.class)
public class BundleHelperTest {

    private static final String KEY = "mfe_test_bundle";
    private static final String NAME = "mfe.test";

    private HttpServer server;
    private byte[] zip;
    private String backend;

    @Before
    public void serveBundle() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(buf)) {
            out.putNextEntry(new ZipEntry("mfe.test_1.2.0.js"));
            out.write("Hummer.render(new View());".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        zip = buf.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(zip);
            }
        });
        server.start();
        // the app's HTTP client sends every request to the host of the setting "driver.backend"
        backend = System.getProperty("driver.backend");
        System.setProperty("driver.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
        ApolloClient.clear();
        if (backend == null) {
            System.clearProperty("driver.backend");
        } else {
            System.setProperty("driver.backend", backend);
        }
    }

    private BundleInfo fetch(String sign) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("force_mode", "0");
        params.put("bundle_name", NAME);
        params.put("bundle_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/bundle.zip");
        params.put("bundle_sign", sign);
        params.put("version", "1.2.0");
        ApolloClient.setToggle(KEY, true, params);

        final AtomicReference<Object> result = new AtomicReference<>();
        BundleHelper.fetchJsBundle(RuntimeEnvironment.getApplication(), KEY, new BundleHelper.BundleCallback() {
            @Override
            public void onSuccess(BundleInfo info) {
                result.set(info);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no answer from fetchJsBundle", result.get());
        return result.get() instanceof BundleInfo ? (BundleInfo) result.get() : null;
    }

    @Test
    public void bundleWithMatchingMd5IsSavedAndOneWithWrongMd5IsNot() throws Exception {
        File bundleDir = new File(RuntimeEnvironment.getApplication().getDir("JsBundles", 0), NAME);

        assertNull(fetch("0123456789ABCDEF0123456789ABCDEF"));
        assertFalse(bundleDir.exists());

        BundleInfo saved = fetch(Md5Utils.md5(zip).toLowerCase());
        assertNotNull(saved);
        assertTrue(new File(bundleDir, "mfe.test_1.2.0.js").exists());
        BundleInfo read = BundleHelper.readBundle(RuntimeEnvironment.getApplication(), NAME, "JsBundles");
        assertEquals("1.2.0", read.version);
        assertEquals("Hummer.render(new View());", read.localJs);
    }

    @Test
    public void bundleThatDoesNotUnpackIsNotKept() throws Exception {
        zip = "not a zip archive".getBytes(StandardCharsets.UTF_8);
        assertNull(fetch(Md5Utils.md5(zip)));
        assertFalse(new File(RuntimeEnvironment.getApplication().getDir("JsBundles", 0), NAME).exists());
    }
}

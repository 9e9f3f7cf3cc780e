package com.didi.hummerx;

import com.didi.hummerx.bundle.archive.Md5Utils;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The pay views' bundle loader: a bundle forced by the remote config is downloaded and used only
 * when its MD5 matches the config's bundle_sign.
 */
@RunWith(RobolectricTestRunner.class)
public class HummerxBundleHelperTest {

    private static final String KEY = "unipay_hummer_test";
    private static final String NAME = "unipay.hummer.test";

    private HttpServer server;
    private byte[] zip;

    @Before
    public void serveBundle() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(buf)) {
            out.putNextEntry(new ZipEntry(NAME + "_2.0.0.js"));
            out.write("Hummer.render(new PayView());".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        zip = buf.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/unipay.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(zip);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        ApolloClient.clear();
    }

    private BundleInfo load(String sign) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("force_mode", 1);
        params.put("bundle_name", NAME);
        params.put("bundle_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/unipay.zip");
        params.put("bundle_sign", sign);
        params.put("version", "2.0.0");
        ApolloClient.setToggle(KEY, true, params);
        final BlockingQueue<BundleInfo> loaded = new ArrayBlockingQueue<>(1);
        BundleHelper.loadJsBundle(RuntimeEnvironment.getApplication(), KEY, NAME, "JsBundles", loaded::add);
        BundleInfo info = loaded.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer from loadJsBundle", info);
        return info;
    }

    @Test
    public void forcedBundleIsUsedOnlyWithItsMd5() throws Exception {
        assertNull(load("0123456789ABCDEF0123456789ABCDEF").strJs);

        BundleInfo info = load(Md5Utils.md5(zip).toLowerCase());
        assertEquals("Hummer.render(new PayView());", info.strJs);
        assertEquals("2.0.0", info.version);
    }

    @Test
    public void bundleThatDoesNotUnpackIsNotKept() throws Exception {
        zip = "not a zip archive".getBytes(StandardCharsets.UTF_8);
        assertNull(load(Md5Utils.md5(zip)).version);
        assertFalse(new File(RuntimeEnvironment.getApplication().getDir("JsBundles", 0), NAME).exists());
    }
}

// Stand-in for the maker's map/navigation SDK class NetUtil (maker SDK, not in the tree): the map SDK's
// plain HTTP GET and POST (HttpURLConnection), sent with the user agent initNet set.
package com.didi.hawaii.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
    private static volatile String userAgent;

    public static NetResponse doGet(String p0) { return request(p0, null); }

    public static NetResponse doPost(String p0, byte[] p1) { return request(p0, p1 == null ? new byte[0] : p1); }

    public static Object initNet(android.content.Context p0, Object p1) {
        userAgent = p1 == null ? null : String.valueOf(p1);
        return null;
    }

    /** The body of a 2xx answer; null when the url is not one or the request fails. */
    private static NetResponse request(String url, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            if (c.getResponseCode() / 100 != 2) return null;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                NetResponse r = new NetResponse();
                r.bytResponse = buf.toByteArray();
                return r;
            }
        } catch (IOException | IllegalArgumentException | ClassCastException e) {
            return null;
        }
    }

    public static class NetResponse {
        public byte[] bytResponse;
    }
}

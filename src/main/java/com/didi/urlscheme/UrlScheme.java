package com.didi.urlscheme;

/**
 * Turns the hosts written without a scheme into full urls. With the setting "driver.backend" (a
 * system property holding scheme://host:port) set, the url goes to that host, same path.
 */
public final class UrlScheme {

    public static final String SCHEME = "https://";
    public static final String BACKEND_SETTING = "driver.backend";

    private UrlScheme() {
    }

    public static String ensureScheme(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String full = url.contains("://") ? url : SCHEME + url;
        String backend = System.getProperty(BACKEND_SETTING);
        if (backend == null || backend.isEmpty()) {
            return full;
        }
        int hostStart = full.indexOf("://") + 3;
        int pathStart = full.indexOf('/', hostStart);
        String path = pathStart < 0 ? "" : full.substring(pathStart);
        if (backend.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        return backend + path;
    }
}

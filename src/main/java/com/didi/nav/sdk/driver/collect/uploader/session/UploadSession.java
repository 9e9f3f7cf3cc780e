package com.didi.nav.sdk.driver.collect.uploader.session;

/**
 * Holds one process-wide session id. Nothing in this class ever assigns it, so it is null until it
 * is set elsewhere.
 */
public class UploadSession {

    /**
     * session id
     */
    private static String sessionId;

    /**
     * get session id
     *
     * @return session id
     */
    public static String getSessionId() {
        return sessionId;
    }

}

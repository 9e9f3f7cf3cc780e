/*
 * Keeps one static SessionListener, which setupSdk installs from LoginParams; each set replaces
 * the previous one.
 */
package com.didi.one.login.session;

public class SessionHolder {

    private static SessionListener listener;

    public static SessionListener getListener() {
        return listener;
    }

    /**
     * 外部设置的 SessionListener
     */
    public static void setListener(SessionListener listener) {
        SessionHolder.listener = listener;
    }

}

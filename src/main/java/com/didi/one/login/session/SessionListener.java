/*
 * Single-method interface through which host code receives a Session object.
 */
package com.didi.one.login.session;

public interface SessionListener {

    /**
     * Session 变化后回调
     */
    void onSessionChanged(Session session);
}

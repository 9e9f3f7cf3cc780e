/*
 * Plain event object that carries one session id in a public field.
 */
package com.didichuxing.driver.sdk.im;

public class SessionEvent {

    public long sessionId;

    public SessionEvent(long sessionId) {
        this.sessionId = sessionId;
    }

}

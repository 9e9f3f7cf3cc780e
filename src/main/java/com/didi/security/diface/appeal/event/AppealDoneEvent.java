/*
 * Event carrying an appeal's success flag and code; PhotoSubmitAct finishes on receiving it.
 */
package com.didi.security.diface.appeal.event;

/**
 * Event - 人脸申诉结束
 *
 */
public class AppealDoneEvent {
    public final boolean success;
    public final int code;

    public AppealDoneEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}

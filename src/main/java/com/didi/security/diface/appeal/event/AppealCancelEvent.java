/*
 * Empty event posted on the bus when the user backs out of an appeal.
 */
package com.didi.security.diface.appeal.event;

/**
 * Event - 取消人脸申诉
 *
 */
public class AppealCancelEvent {

    public AppealCancelEvent() {}

}

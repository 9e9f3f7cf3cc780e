package com.didi.sdk.onealarm.net;

/**
 * Answer of the alarm endpoints: errno 0 is success; hint is the SMS text offered after an alarm.
 */
public class AlarmResponse {
    public int errno;
    public String errmsg;
    public String hint;
}

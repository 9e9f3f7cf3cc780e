/*
 * Plain holder of alarm configuration values as public mutable fields.
 */
package com.didi.sdk.onealarm;

public class AlarmConfig {
    public boolean enabled;
    public int level;
    public boolean silent;
    public String message;
    public int interval;
    public String address;
    public int retryCount;



}

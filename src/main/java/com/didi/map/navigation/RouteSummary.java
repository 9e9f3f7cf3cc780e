/*
 * Mutable route summary: three text fields and a duration in milliseconds.
 */
package com.didi.map.navigation;

public class RouteSummary {
    public String title;
    public String subtitle;
    public String remark;
    public long durationMillis;
}

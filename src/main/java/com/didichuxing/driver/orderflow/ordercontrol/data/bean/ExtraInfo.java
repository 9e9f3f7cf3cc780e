package com.didichuxing.driver.orderflow.ordercontrol.data.bean;

/**
 * Plain data bean with public mutable fields and no checks.
 */
public class ExtraInfo {
    public int type;
    public boolean enabled;
    public String title;
    public String content;
    public String url;
    public boolean visible;
}

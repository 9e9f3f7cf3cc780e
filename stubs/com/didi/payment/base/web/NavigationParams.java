// Stand-in for the com.didi.payment.base.web SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.web;

public class NavigationParams {
    public String activity;
    public String backUrl;
    public String bindType;
    public String cancelUrl;
    public String domain;
    public String fragment;
    public String params;
    public String payload;
    public String requestCode;
    public String signParam;
    public String title;
    public String url;
}

package com.didi.didipay.pay.model;

import android.app.Activity;

/**
 * What the host needs to open its own web page for the cashier: the url, the request/result codes
 * to answer with, the key of the result data, the code that closes the page and the calling activity.
 */
public class WebViewModel {
    private String url;
    private int requestCode;
    private int resultCode;
    private String paramKey;
    private String closePageCode;
    private Activity context;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getClosePageCode() {
        return closePageCode;
    }

    public void setClosePageCode(String closePageCode) {
        this.closePageCode = closePageCode;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }
}

package com.didichuxing.diface.biz.guide.http;

import java.io.Serializable;

/**
 * Body of the guide request: the (encrypted) payload and the extra parameters as JSON.
 */
public class GuideParam implements Serializable {

    public String data;
    public String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

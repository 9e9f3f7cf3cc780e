// Stand-in for the unify-login SDK's prompt line (com.didi.unifylogin.base.net.pojo.entity.PromptContent).
package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;

public class PromptContent implements Serializable {

    private String tag;
    private String msg;

    public PromptContent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PromptContent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}

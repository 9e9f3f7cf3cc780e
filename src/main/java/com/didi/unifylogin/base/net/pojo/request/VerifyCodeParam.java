package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * Checks an SMS code without signing in.
 */
public class VerifyCodeParam extends BaseParam implements Serializable {
    private String cell;
    private String code;

    public VerifyCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public VerifyCodeParam(Context context, LoginScene scene) {
        super(context, scene.getSceneNum());
    }

    public VerifyCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyCodeParam setCode(String code) {
        this.code = code;
        return this;
    }
}

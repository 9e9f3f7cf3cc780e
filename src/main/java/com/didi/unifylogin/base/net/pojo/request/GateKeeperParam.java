package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Asks which roles and sign-in ways a phone has.
 */
public class GateKeeperParam extends BaseSensitiveParam implements Serializable {
    private String cell;
    private String onekey_token;

    public GateKeeperParam(Context context, int scene) {
        super(context, scene);
    }

    public GateKeeperParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GateKeeperParam setOneKeyToken(String onekey_token) {
        this.onekey_token = onekey_token;
        return this;
    }
}

package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Asks the navigation ids of the signed-in account.
 */
public class NavIdListParam extends BaseParam implements Serializable {
    public NavIdListParam(Context context, int scene) {
        super(context, scene);
    }
}

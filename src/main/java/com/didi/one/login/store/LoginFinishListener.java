/*
 * Told the current Activity once login is fully done; Serializable so serialized params can hold
 * it.
 */
package com.didi.one.login.store;

import android.app.Activity;

import java.io.Serializable;

/**
 * 登录已完成（true login）
 */
public interface LoginFinishListener extends Serializable {
    void onLoginFinish(Activity activity);
}

// Stand-in for the carrier one-key login SDK's listener (com.didi.thirdpartylogin.base.onekey).
package com.didi.thirdpartylogin.base.onekey;

public interface OneKeyListener {
    default void onPreGetPhone(boolean result, String msg) {
    }

    default void onSuccess(String token) {
    }

    default void onFail(int code, String msg) {
    }
}

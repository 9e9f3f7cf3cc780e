package com.didi.nav.sdk.common.util;

/**
 * 再次进入全程导航时的回调。
 */
public interface FullAgainListener {
    void onFullAgain();
}

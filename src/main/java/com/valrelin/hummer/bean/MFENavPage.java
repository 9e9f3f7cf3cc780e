/*
 * Extends NavPage with a bundle key, a bundle name and a test-page flag, all plain public fields.
 */
package com.valrelin.hummer.bean;

import com.didi.hummer.adapter.navigator.NavPage;

public class MFENavPage extends NavPage {
    public String bundleKey;

    public String bundleName;

    // 是否是测试
    public boolean isTestPage;


    /**
     * Prints bundleKey, bundleName and the inherited url.
     */
    @Override
    public String toString() {
        return "MFENavPage{" +
                "bundleKey='" + bundleKey + '\'' +
                ", bundleName='" + bundleName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

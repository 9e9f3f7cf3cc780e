/*
 * Wraps a single boolean that is fixed at construction and read through getFlag.
 */
package com.didi.nav.sdk.driver.data.model;

public class FlagHolder {

    private boolean flag = false;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}

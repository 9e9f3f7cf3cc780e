/*
 * Single-method callback that signals an action has finished, with no result data.
 */
package com.didi.one.login;

public interface ActionCallback {

    void onComplete();

}

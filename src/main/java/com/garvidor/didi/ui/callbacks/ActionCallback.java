/*
 * Callback with a single no-argument method, called when an action fires.
 */
package com.garvidor.didi.ui.callbacks;

public interface ActionCallback {

    /**
     * Takes no arguments and returns nothing, so the implementer gets no details about the action.
     */
    void onAction();
}

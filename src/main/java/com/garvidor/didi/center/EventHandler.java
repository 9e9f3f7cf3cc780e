/*
 * Callback that carries out a recognized voice event and reports the outcome.
 */
package com.garvidor.didi.center;

public interface EventHandler {

    HandleResult onEventHandle(DCommonEvent event);
}

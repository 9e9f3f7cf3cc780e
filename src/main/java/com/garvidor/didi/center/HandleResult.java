/*
 * Mutable outcome of handling an event: success flag plus optional message.
 */
package com.garvidor.didi.center;

public class HandleResult {
    public boolean handled;
    public String message;
}

/*
 * Receives success or failure for a prepare step and a load step; the success calls carry the
 * HummerContext and the JSContext.
 */
package com.valrelin.hummer.spi;

public interface HummerLoadCallback {
    public void onPrepared(com.didi.hummer.context.HummerContext hummerContext, com.didi.hummer.core.engine.JSContext engine);

    public void onPrepareFailed(Exception ex);

    public void onLoaded(com.didi.hummer.context.HummerContext hummerContext, com.didi.hummer.core.engine.JSContext engine);

    public void onLoadFailed(Exception ex);
}

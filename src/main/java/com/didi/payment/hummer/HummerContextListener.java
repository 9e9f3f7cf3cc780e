/*
 * Callback interface that receives a Hummer context once it is ready.
 */
package com.didi.payment.hummer;

public interface HummerContextListener {

    /**
     * hummer context 回调
     */
    void onContextReady(com.didi.hummer.context.HummerContext context);
}

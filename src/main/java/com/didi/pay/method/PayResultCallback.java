/*
 * Internal channel through which each pay method reports code, message and data.
 */
package com.didi.pay.method;

import java.util.Map;

public interface PayResultCallback {

    void onResult(int code, String msg, Map<String, Object> data);
}

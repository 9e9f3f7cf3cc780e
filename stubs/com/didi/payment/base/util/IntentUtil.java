// Stand-in for the payment base library's intent helper (com.didi.payment.base.util): the extras
// of a result intent as a map.
package com.didi.payment.base.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class IntentUtil {

    public static Map<String, Object> parseResult(Intent data) {
        Map<String, Object> map = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
        }
        return map;
    }
}

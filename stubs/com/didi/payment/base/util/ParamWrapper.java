// Stand-in for the payment base library's parameter map (com.didi.payment.base.util), under the
// name ParamWrapper some callers use; see BaseParams.
package com.didi.payment.base.util;

import com.didi.payment.base.utils.MapParams;

import java.util.Map;

public class ParamWrapper extends MapParams {

    public ParamWrapper(Map<String, ?> map) {
        super(map);
    }
}

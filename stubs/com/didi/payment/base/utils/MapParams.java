// Stand-in for the payment base library's parameter map under the name com.didi.payment.base.utils
// uses; see com.didi.payment.base.util.BaseParams.
package com.didi.payment.base.utils;

import com.didi.payment.base.util.BaseParams;

import java.util.Map;

public class MapParams extends BaseParams {

    public MapParams(Map<String, ?> map) {
        super(map);
    }
}

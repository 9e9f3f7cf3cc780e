// Stand-in for the payment base library's parameter map (com.didi.payment.base.util), under the
// name ParamReader some callers use; see BaseParams.
package com.didi.payment.base.util;

import java.util.Map;

public class ParamReader extends BaseParams {

    public ParamReader(Map<String, ?> map) {
        super(map);
    }
}

package com.didi.didipay.pay;

import java.util.Map;

/**
 * Business data the host gives the cashier: city, location, phone and extra parameters.
 */
public interface IBizParam {
    String cityId();

    String lng();

    String lat();

    Map<String, String> extraParams();

    String phone();
}

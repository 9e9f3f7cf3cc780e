package com.didi.didipay.pay;

/**
 * The older form of the host's business data: city and location only.
 */
public interface IBusinessDataParam {
    String cityId();

    String lat();

    String lng();
}

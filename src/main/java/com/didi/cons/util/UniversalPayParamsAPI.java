package com.didi.cons.util;

import com.didi.universal.pay.sdk.model.UniversalPayParams;

/**
 * The cashier params as the app-level API takes them (the driver web bridge fills outTradeId
 * and outToken).
 */
public class UniversalPayParamsAPI extends UniversalPayParams {
}

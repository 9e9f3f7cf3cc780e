/*
 * Holds the tracking event name for signing parameter errors.
 */
package com.didi.didipay.pay.constant;

public class DidiPayTechEvents {


    public static final String TECH_FIN_PAY_SIGN_PARAMS_ERROR = "tech_fin_pay_sign_params_error";//签约参数错误


}

/*
 * Collects the names of tracking events and their parameters for the payment cashier flow. It
 * covers shared parameter keys, display flags for balance and password-free payment, and events
 * for the detail page, password entry and verification, forgotten passwords, low balance, waiting
 * for the result, success, failure and adding a card. It also holds a global event and a channel
 * id error event.
 */
package com.didi.didipay.pay.constant;

public class OmegaEvents {

    /**
     * These three are parameter keys sent alongside events rather than event names.
     */
    public static final String ACTIVITY_ID = "activity_id";
    public static final String PRE_PAY_ID = "prepay_id";
    public static final String EXT_INFO = "ext_info";

    //免密
    public static final String DISPLAY_BALANCE = "display_balance";
    public static final String DISPLAY_SECRET_FREE_PAY_DISCOUNT = "display_secretfreepay_discount";//用户下单时该账号存在免密支付的折扣信息
    public static final String DISPLAY_SECRET_FREEPAY = "display_secretfreepay";//用户下单时该账号或该子产品存在开通免密支付入口
    //收银台
    //忘记密码
    public static final String FIN_PAY_FORGETPWD_CK = "fin_pay_forgetpwd_ck";
    //收银台余额可用金额不足提醒
    public static final String FIN_PAY_LESSBALANCE_SW = "fin_pay_lessbalance_sw";


    public static final String FIN_PAY_DETAIL_SW = "fin_pay_detail_sw";
    //支付失败
    public static final String FIN_PAY_FAIL_SW = "fin_pay_fail_sw";
    //支付成功
    public static final String FIN_PAY_PAYSUC_SW = "fin_pay_paysuc_sw";
    /**
     * Detail page actions each get their own event name, sharing the fin_pay_detail_ prefix with
     * the page event above.
     */
    public static final String FIN_PAY_DETAIL_PAY_CK = "fin_pay_detail_pay_ck";
    public static final String FIN_PAY_DETAIL_MINUS_CK = "fin_pay_detail_minus_ck";
    public static final String FIN_PAY_ENTCODE_SW = "fin_pay_entcode_sw";
    public static final String FIN_PAY_ENTCODE_CK = "fin_pay_entcode_ck";
    //进入等待
    public static final String FIN_PAY_RESULTWAIT_SW = "fin_pay_resultwait_sw";
    public static final String FIN_PAY_DETAIL_CARD_CK = "fin_pay_detail_card_ck";

    public static final String FIN_PAY_ADDCARD_CK = "fin_pay_addcard_ck";


    public static final String TECH_FIN_GLOBAL_DAU = "tech_fin_global_dau";

    /**
     * 收银台输入完密码点击支付
     */
    public static final String FIN_PAY_CASHIER_DIDI_PAY_PWD_VERIFY_INPUT_FINISH = "fin_pay_cashier_didi_pay_pwd_verify_input_finish_typ";
    /**
     * 收银台滴滴钱包密码验证 弹框SW
     */
    public static final String FIN_PAY_CASHIER_DIDI_PAY_PWD_VERIFY_SW = "fin_pay_cashier_didi_pay_pwd_verify_sw";

    /**
     * Shares the tech_fin_pay_ prefix with the signing parameter error event in DidiPayTechEvents.
     */
    public static final String TECH_FIN_PAY_CHANNEL_ID_ERROR = "tech_fin_pay_channel_id_error";

    /**
     * Same channelId string as ExtInfoKey.CHANNEL_ID, so both constants refer to one key.
     */
    public static final String CHANNEL_ID = "channelId";

}

package com.didi.didipay.pay.model.pay;

public class DDPSDKPayParams extends AbsParams {

  public static final String BUNDLE_KEY = "didipay_didipayparams";

  /*预下单返回*/
  public String prepay_id;

  // 业务方id
  public String merchant_id;

  /*预下单返回*/
  public String out_trade_no;

  /*随机数*/
  public String noncestr;

  /*签名*/
  public String sign;

  /*时间戳*/
  public String timestamp;

  /*签名方法*/
  public String sign_type;

  /*是否联网支付*/
  public boolean isOnline = true;

  /*设备序列号*/
  public String device_no;

  /**
   * 是否必填
   * 是
   * <p>
   * 传容器提供的token，依赖此token查询签约协议或者管理银行卡的必要参数封装。
   */
  public String token;
}

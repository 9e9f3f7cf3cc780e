package com.didi.didipay.pay.model.pay;

import java.io.Serializable;

/**
 * All three fields are marked required, but nothing in this class enforces that.
 */
public class DDPSDKFaceParams implements Serializable {

	/**
	 * 是
	 * 扫码发起方
	 */
	public String appSource;

	/**
	 * 是
	 * 使用刷脸能力 0101确认支付 0102开通DIDIPAY
	 */
	public String usageScene;

	/**
	 * 是
	 * 识别刷脸支付场景，若传默认值则不生效
	 */
	public String clientSource;


}

/*
 * Serializable holder for agreement sign-up display data; strings start empty, needOpenAgreement
 * starts at "0" and agreementSelected at 0, so a fresh instance holds no null field.
 */
package com.didi.didipay.pay.model;

import java.io.Serializable;

public class DDPSDKAgreementParams implements Serializable{
    public String title = "";//签约标题
    public String describe = "";//签约描述
    public String agreementName = "";//协议名称
    public String needOpenAgreement = "0";//签约状态
    public int agreementSelected = 0;//0 ，没有选中 1，选中
    public String agreementInfoUrl = "";//协议url
}

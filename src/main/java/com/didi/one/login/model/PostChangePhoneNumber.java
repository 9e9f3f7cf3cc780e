/*
 * Phone change request fields; the inherited common fields stay unset until initCommonFields is
 * called.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class PostChangePhoneNumber extends BaseParam implements Serializable {

    public String scene;
    public String verifycode;//验证码
    public String cell;//手机号
    public int smstype;//发送短信的类型
    public String idfa;
}

/*
 * Logs the driver in with one request to the "dLogin" API carrying the given pass as "ticket", the
 * phone, and fixed values for os type, other-phone support and login type.
 */
package com.garvidor.didi.gsui.request;

import com.garvidor.didi.nmodel.NLoginResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

/**
 * 用户登陆
 */
public class LoginRequest {

    public void login(String pass, String phone, final ResponseListener<NLoginResponse> listener) {
        // Common parameters are switched off for this call, and captcha is added with a null
        // value.
        ApiRequest request = new RequestBuilder()
                .setNeedCommonParams(false)
                .setApi("dLogin")
                .addParam("ticket", pass)
                .addParam("phone", phone)
                .addParam("ostype", 2)
                .addParam("support_oth_phone", 1)
                .addParam("logintype", 1)
                .addParam("captcha", null)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}

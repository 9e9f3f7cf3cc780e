package com.didi.one.login.net;

import com.didi.one.login.io.BitmapDeserializer;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.DriverResetPasswordParam;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCode4Test;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PasswordVerifyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didichuxing.foundation.net.rpc.http.a.e;
import com.didichuxing.foundation.rpc.annotation.f;
import com.didichuxing.foundation.rpc.annotation.h;
import com.didichuxing.foundation.rpc.annotation.j;
import com.didichuxing.foundation.rpc.annotation.l;
import com.didichuxing.foundation.rpc.k;

import java.util.Map;

public class LoginRpcApis {

    // 5s超时
    @l(a = 5000L, b = 5000L, c = 5000L)
    public interface LoginApi extends k {

        // requestToken
        @e
        @f(a = "/login/v2/sms")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void requestToken(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") GetTokenParamV2 tokenV2Param, k.a_2<ResponseInfo> callback);

        //requestSmsCodeNcu
        @e
        @f(a = "/login/v2/smsMtNcu")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void requestSmsCodeNcu(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") GetCodeParam getCodeParam, @com.didichuxing.foundation.rpc.annotation.a_2(a = "sig") String SMS_SIGN, k.a_2<ResponseInfo> callback);

        //requestSmsCode
        @e
        @f(a = "/login/v2/smsMt")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void requestSmsCode(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") GetCodeParam getCodeParam,
                                   @com.didichuxing.foundation.rpc.annotation.a_2(a = "sig") String SMS_SIGN, k.a_2<ResponseInfo> callback);

        // 获取登录模块公钥
        @e
        @f(a = "/login/v2/getpublickey")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void requestPublicKey(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") GetPublicKeyParam getPublicKeyParam, k.a_2<ResponseInfo> callback);

        /**
         * Fetches gatekeeper information for the login flow, with the param serialized as "q".
         */
        @e
        @f(a = "/login/v2/gatekeeper")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void requestGatekeeper(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") GetKeeperParam getKeeperParam, k.a_2<ResponseInfo> callback);

        // 忘记密码，重置密码
        @e
        @f(a = "/login/v2/resetpassword")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void resetPassword(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") DriverResetPasswordParam passwordParam, k.a_2<ResponseInfo> callback);

        // 发送登录短信，测试用
        @e
        @f(a = "/login/smsgetmo")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void requestTestServerCode(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") GetServerCode4Test bizParam, k.a_2<ResponseInfo> callback);

        // 校验验证码
        @e
        @f(a = "/login/v2/captchaverify")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void verifyCaptcha(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") CaptchaVerifyParam bizParam, k.a_2<ResponseInfo> callback);

        //logout
        @e
        @f(a = "/login/logout")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void logout(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") Map<String, String> param, k.a_2<ResponseInfo> callback);

        /**
         * Sets a password; SetPasswordParam carries the encrypted password with its rsakey, code
         * and ticket.
         */
        @e
        @f(a = "/login/v2/setpassword")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void setPassword(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") SetPasswordParam setPasswordParam, k.a_2<ResponseInfo> callback);

        /**
         * Verifies a password for the account described in verifyParam.
         */
        @e
        @f(a = "/login/v2/passwordVerify")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void verifyPassword(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") PasswordVerifyParam verifyParam, k.a_2<ResponseInfo> callback);

        /**
         * Sets the driver password, using a different path from setPassword.
         */
        @e
        @f(a = "/login/v2/driverPassword")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void setDriverPassword(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") PasswordParam passwordParam, k.a_2<ResponseInfo> callback);

        /**
         * Submits identity authentication data for the user.
         */
        @e
        @f(a = "/login/v2/identityAuth")
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void verifyIdentity(@com.didichuxing.foundation.rpc.annotation.a_2(a = "q") IdentityAuthParam bizParam, k.a_2<ResponseInfo> callback);

    }

    /**
     * No path annotation; the full captcha image URL is expected to come from the caller, and
     * params are sent as query entries.
     */
    public interface CaptchaImageApi extends k {

        /**
         * The response body is decoded by BitmapDeserializer into a DecodeResult instead of JSON.
         */
        @com.didichuxing.foundation.net.rpc.http.a.b
        @com.didichuxing.foundation.rpc.annotation.b(a = BitmapDeserializer.class)
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void fetchCaptchaImage(@h(a = "") Map<String, String> params, k.a_2<BitmapDeserializer.DecodeResult> callback);
    }

    /**
     * Fetches a login SMS code through a query-parameter GET to /getloginsms.
     */
    public interface SmsCodeApi extends k {

        @com.didichuxing.foundation.net.rpc.http.a.b
        @com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
        @f(a = "/getloginsms")
        @j(a = com.didichuxing.foundation.gson.b.class)
        public void fetchSmsCode(@h(a = "") Map<String, String> param, k.a_2<ResponseInfo> callback);
    }

}

/*
 * Declares the login service's RPC contracts as annotated interfaces that the foundation RPC
 * framework turns into HTTP calls. Each LoginApi call sends one Gson-serialized object under the
 * body key "q"; the two SMS code calls also send a "sig" value. The reply is decoded as JSON into
 * ResponseInfo and delivered through the callback, not returned. The 5000 ms timeout declared on
 * LoginApi covers all of its calls. The captcha image and SMS lookup interfaces instead send a GET
 * parameter map; the captcha call decodes its reply as a bitmap.
 */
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
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.gson.JsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * Has no members of its own beyond the three nested service interfaces.
 */
public class LoginRpcApis {

    // 5s超时
    @Timeout(5000L)
    public interface LoginApi extends RpcService {

        // requestToken
        @ContentType
        @Path("/login/v2/sms")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void requestToken(@BodyParameter("q") GetTokenParamV2 tokenV2Param, RpcService.Callback<ResponseInfo> callback);

        //requestSmsCodeNcu
        @ContentType
        @Path("/login/v2/smsMtNcu")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void requestSmsCodeNcu(@BodyParameter("q") GetCodeParam getCodeParam, @BodyParameter("sig") String SMS_SIGN, RpcService.Callback<ResponseInfo> callback);

        //requestSmsCode
        @ContentType
        @Path("/login/v2/smsMt")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void requestSmsCode(@BodyParameter("q") GetCodeParam getCodeParam,
                                   @BodyParameter("sig") String SMS_SIGN, RpcService.Callback<ResponseInfo> callback);

        // 获取登录模块公钥
        @ContentType
        @Path("/login/v2/getpublickey")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void requestPublicKey(@BodyParameter("q") GetPublicKeyParam getPublicKeyParam, RpcService.Callback<ResponseInfo> callback);

        /**
         * Sends a GetKeeperParam to the gatekeeper path. Like every LoginApi call, its result
         * arrives later through the callback, so callers must not expect it to be ready when the
         * method returns.
         */
        @ContentType
        @Path("/login/v2/gatekeeper")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void requestGatekeeper(@BodyParameter("q") GetKeeperParam getKeeperParam, RpcService.Callback<ResponseInfo> callback);

        // 忘记密码，重置密码
        @ContentType
        @Path("/login/v2/resetpassword")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void resetPassword(@BodyParameter("q") DriverResetPasswordParam passwordParam, RpcService.Callback<ResponseInfo> callback);

        // 发送登录短信，测试用
        @ContentType
        @Path("/login/smsgetmo")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void requestTestServerCode(@BodyParameter("q") GetServerCode4Test bizParam, RpcService.Callback<ResponseInfo> callback);

        // 校验验证码
        @ContentType
        @Path("/login/v2/captchaverify")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void verifyCaptcha(@BodyParameter("q") CaptchaVerifyParam bizParam, RpcService.Callback<ResponseInfo> callback);

        //logout
        @ContentType
        @Path("/login/logout")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void logout(@BodyParameter("q") Map<String, String> param, RpcService.Callback<ResponseInfo> callback);

        /**
         * Takes the SetPasswordParam that ParamFactory.buildSetPasswordParam chains together from
         * the cell, password, rsakey, code, ticket and scene values.
         */
        @ContentType
        @Path("/login/v2/setpassword")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void setPassword(@BodyParameter("q") SetPasswordParam setPasswordParam, RpcService.Callback<ResponseInfo> callback);

        /**
         * Sends a PasswordVerifyParam and gets the verdict back as a ResponseInfo in the callback.
         */
        @ContentType
        @Path("/login/v2/passwordVerify")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void verifyPassword(@BodyParameter("q") PasswordVerifyParam verifyParam, RpcService.Callback<ResponseInfo> callback);

        /**
         * Uses PasswordParam and the driverPassword path, unlike setPassword, which uses
         * SetPasswordParam; the two are separate requests and not interchangeable.
         */
        @ContentType
        @Path("/login/v2/driverPassword")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void setDriverPassword(@BodyParameter("q") PasswordParam passwordParam, RpcService.Callback<ResponseInfo> callback);

        /**
         * Posts an IdentityAuthParam under "q" with the same JSON reply handling as the other
         * LoginApi calls.
         */
        @ContentType
        @Path("/login/v2/identityAuth")
        @ResponseConverter(JsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void verifyIdentity(@BodyParameter("q") IdentityAuthParam bizParam, RpcService.Callback<ResponseInfo> callback);

    }

    public interface CaptchaImageApi extends RpcService {

        /**
         * Decodes the body with BitmapDeserializer, so the callback receives a DecodeResult rather
         * than ResponseInfo, because the reply is an image.
         */
        @Get
        @ResponseConverter(BitmapDeserializer.class)
        @Serialization(GsonSerializer.class)
        public void fetchCaptchaImage(@ParamMap("") Map<String, String> params, RpcService.Callback<BitmapDeserializer.DecodeResult> callback);
    }

    public interface SmsCodeApi extends RpcService {

        /**
         * The whole param map goes out as the request parameters, and the JSON reply is decoded
         * into ResponseInfo.
         */
        @Get
        @ResponseConverter(JsonDeserializer.class)
        @Path("/getloginsms")
        @Serialization(GsonSerializer.class)
        public void fetchSmsCode(@ParamMap("") Map<String, String> param, RpcService.Callback<ResponseInfo> callback);
    }

}

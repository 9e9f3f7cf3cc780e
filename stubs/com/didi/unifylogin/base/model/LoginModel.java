// Stand-in for the unify-login SDK's passport client (com.didi.unifylogin.base.model.LoginModel):
// each call posts its param as the form field "q" (JSON) to <passport>/login/v5/<name> and hands the
// parsed reply, or the IOException, to the callback on the main thread. The passport host is the
// stand-in backend when the setting "driver.backend" is set.
package com.didi.unifylogin.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.GetAuthListParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.LoginTypeParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPersonInfoParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.LoginTypeResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByIdentityResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoginModel {

    private static final String RELEASE_HOST = "https://epassport.example";
    private static volatile LoginModel instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoginModel() {
    }

    public static LoginModel getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginModel.class) {
                if (instance == null) {
                    instance = new LoginModel();
                }
            }
        }
        return instance;
    }

    public static LoginModel getNet(Context context) {
        return getInstance(context);
    }

    static String passportUrl(String name) {
        return System.getProperty("driver.backend", RELEASE_HOST) + "/passport/login/v5/" + name;
    }

    private <T> void post(String name, Object param, final Class<T> type, final RpcService.Callback<T> callback) {
        Request request = new Request.Builder()
                .url(passportUrl(name))
                .post(new FormBody.Builder().add("q", gson.toJson(param)).build())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = gson.fromJson(body.string(), type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callback, e);
                } catch (JsonParseException e) {
                    deliverFailure(callback, new IOException(e));
                }
            }
        });
    }

    private void deliverFailure(final RpcService.Callback<?> callback, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public void gateKeeper(GateKeeperParam param, RpcService.Callback<GateKeeperResponse> callback) {
        post("gateKeeper", param, GateKeeperResponse.class, callback);
    }

    public void signInByPassword(SignInByPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        post("signInByPassword", param, BaseLoginSuccessResponse.class, callback);
    }

    public void signInByCode(SignInByCodeParam param, RpcService.Callback<SignInByCodeResponse> callback) {
        post("signInByCode", param, SignInByCodeResponse.class, callback);
    }

    public void signInByFace(SignInByFaceParam param, RpcService.Callback<SignInByFaceResponse> callback) {
        post("signInByFace", param, SignInByFaceResponse.class, callback);
    }

    public void signInByIdentity(SignInByIdentityParam param, RpcService.Callback<SignInByIdentityResponse> callback) {
        post("signInByIdentity", param, SignInByIdentityResponse.class, callback);
    }

    public void verifyCode(VerifyCodeParam param, RpcService.Callback<VerifyCodeResponse> callback) {
        post("verifyCode", param, VerifyCodeResponse.class, callback);
    }

    public void verifyPersonInfo(VerifyPersonInfoParam param, RpcService.Callback<VerifyPersonInfoResponse> callback) {
        post("verifyPersonInfo", param, VerifyPersonInfoResponse.class, callback);
    }

    public void verifyPassword(VerifyPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        post("verifyPassword", param, BaseResponse.class, callback);
    }

    public void forgetPassword(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        post("forgetPassword", param, BaseLoginSuccessResponse.class, callback);
    }

    public void setPassword(SetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        post("setPassword", param, BaseResponse.class, callback);
    }

    public void resetPassword(ResetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        post("resetPassword", param, BaseResponse.class, callback);
    }

    public void setCell(SetCellParam param, RpcService.Callback<SetCellResponse> callback) {
        post("setCell", param, SetCellResponse.class, callback);
    }

    public void setEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        post("setEmail", param, SetEmailResponse.class, callback);
    }

    public void resetEmail(ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        post("resetEmail", param, SetEmailResponse.class, callback);
    }

    public void getEmailInfo(SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback) {
        post("getEmailInfo", param, GetEmailInfoResponse.class, callback);
    }

    public void sendActivationEmail(SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        post("sendActivateEmail", param, BaseResponse.class, callback);
    }

    public void getIdentityStatus(SimpleParam param, RpcService.Callback<IdentityStatusResponse> callback) {
        post("getIdentityStatus", param, IdentityStatusResponse.class, callback);
    }

    public void getAuthList(GetAuthListParam param, RpcService.Callback<AuthListResponse> callback) {
        post("getAuthList", param, AuthListResponse.class, callback);
    }

    public void auth(AuthParam param, RpcService.Callback<BaseResponse> callback) {
        post("auth", param, BaseResponse.class, callback);
    }

    public void requestLoginAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        post("loginAction", param, ActionResponse.class, callback);
    }

    public void getAllBizStatus(GetAllBizStatusParam param, RpcService.Callback<AllBizStatusResponse> callback) {
        post("getAllBizStatus", param, AllBizStatusResponse.class, callback);
    }

    public void getNavIdList(NavIdListParam param, RpcService.Callback<NavIdListResponse> callback) {
        post("getNavIdList", param, NavIdListResponse.class, callback);
    }

    public void getLoginType(LoginTypeParam param, RpcService.Callback<LoginTypeResponse> callback) {
        post("getLoginType", param, LoginTypeResponse.class, callback);
    }

    public void signOff(SignOffParam param, RpcService.Callback<BaseResponse> callback) {
        post("signOff", param, BaseResponse.class, callback);
    }
}

/*
 * Shared presenter logic for login pages: it keeps the view, the context and the view's
 * FragmentMessenger, and drives page transitions. handleLoginSuccess stores country and session
 * data, then either finishes the view or asks LoginModel for the next actions. On success those
 * actions go to LoginStateMapper, and restartLogin calls handleState(null), which maps to the next
 * LoginState and dispatches it through onLoginState, or finishes with RESULT_OK when nothing maps.
 * The scene lives in the messenger, so getScene, setScene and handleState share it.
 * startThirdPartyLogin hands a ThirdPartyCallback to the provider and clears the static
 * loginInProgress flag, which all presenters share.
 */
package com.didi.unifylogin.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyListener;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.flow.LoginStateDispatcher;
import com.didi.unifylogin.base.flow.LoginStateMapper;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * presenter父类
 */
public class BasePresenter2<V extends LoginBaseView> implements PresenterContract {

    protected V view;
    /**
     * 开始第三方登录后置为false
     */
    protected static boolean loginInProgress = true;
    /**
     * Simple name of the runtime subclass, for example LoginPresenter rather than BasePresenter2.
     */
    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected FragmentMessenger messenger;

    public BasePresenter2(V view, Context context) {
        this.view = view;
        this.context = context;
        // Taken once here, so a null view or a null messenger leaves this field null; getScene and
        // setScene tolerate that.
        this.messenger = createMessenger();
    }

    public FragmentMessenger createMessenger() {
        FragmentMessenger messenger = null;
        if (view != null) {
            messenger = view.getMessenger();
        }
        return messenger;
    }

    public LoginScene getScene() {
        // Falls back to SCENE_LOGIN when there is no messenger, and getSceneId reads its number
        // from the result.
        return messenger != null ? messenger.getScene() : LoginScene.SCENE_LOGIN;
    }

    @Override
    public int getSceneId() {
        return getScene().getSceneNum();
    }

    public void setScene(LoginScene scene) {
        // A null scene is ignored, so an existing scene is never cleared through this method.
        if (scene == null) {
            return;
        }
        if (messenger != null) {
            messenger.setScene(scene);
        }
    }

    @Override
    public void onLoginState(LoginState state) {
        // Passes the view's current state as the source and the new state as the target, then
        // clears the loading indicator.
        LoginStateDispatcher.dispatch(view.getState(), state, view);
        view.setLoading(false);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void restartLogin() {
        // Passes null into handleState, so the next state comes from LoginStateMapper.map(null);
        // handleLoginSuccess calls this after storing fresh actions.
        handleState(null);
    }

    public class ThirdPartyCallback implements ThirdPartyListener {
        private ThirdPartyLogin thirdPartyLogin;

        public ThirdPartyCallback(ThirdPartyLogin thirdPartyLogin) {
            this.thirdPartyLogin = thirdPartyLogin;
        }
    }

    /**
     * 登录成功处理
     */
    public void handleLoginSuccess(BaseLoginSuccessResponse result) {
        // 保存国家信息及登录信息
        CountryListResponse.CountryRule countryRule = CountryManager.getInstance().getCountryById(result.countryId);
        // An unknown country id leaves the current country unchanged.
        if (countryRule != null) {
            CountryManager.getInstance().setCurrentCountry(countryRule);
        }
        // The session is saved before the branch, so both finishing and continuing see the stored
        // login.
        LoginSession.getInstance().saveLoginResponse(result, messenger);
        // When the view reports inactive, the flow ends here with RESULT_OK and no action request
        // is made.
        if (!view.isActive()) {
            view.finishView(Activity.RESULT_OK);
        } else {
            // 跳转至下一页流程
            if (!view.isAttached()) {
                view.setSubtitleString(null);
            }
            // Cell and role are read from the session saved just above, so this must stay after
            // saveLoginResponse.
            LoginActionParam param = new LoginActionParam(context, getSceneId()).setCell(LoginSession.getInstance().getCell());
            param.setRole(LoginSession.getInstance().getRole());
            LoginModel.getInstance(context).requestLoginAction(param, new RpcService.Callback() {
                @Override
                public void onSuccess(Object o) {
                    handleActionResponse((ActionResponse) o);
                }

                public void handleActionResponse(ActionResponse result) {
                    // Only errno 0 continues the flow; a null response or any other errno finishes
                    // with RESULT_OK.
                    if (result != null && 0 == result.errno) {
                        // The actions are stored before restartLogin, which maps the next state
                        // through the same LoginStateMapper.
                        LoginStateMapper.setActions(result.actions);
                        BasePresenter2.this.restartLogin();
                    } else {
                        BasePresenter2.this.view.finishView(Activity.RESULT_OK);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    // A network failure also finishes with RESULT_OK, because the login itself has
                    // already been saved.
                    BasePresenter2.this.view.finishView(Activity.RESULT_OK);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 登录状态流转处理
     */
    public void handleState(LoginState actState) {
        LoginState state = LoginStateMapper.map(actState);
        if (state != null) {
            // Unlike getScene, this reads messenger directly, so handleState needs a view that
            // supplied a messenger. For example, a mapped STATE_SET_PWD in SCENE_PWD_LOGIN becomes
            // STATE_PRE_SET_PWD, while other scenes dispatch the mapped state unchanged.
            if (messenger.getScene() == LoginScene.SCENE_PWD_LOGIN && LoginState.STATE_SET_PWD == state) {
                // 密码登录场景下需设置密码时，先进入预设置密码状态
                onLoginState(LoginState.STATE_PRE_SET_PWD);
            } else {
                onLoginState(state);
            }
            // Dispatch clears the loading flag; it stays cleared for a real transition and the
            // forgot-password scene too, so the next page starts idle.
            if (actState != null || messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
                view.setLoading(false);
            }
        } else {
            // 没有可流转的状态，结束页面
            view.finishView(Activity.RESULT_OK);
        }
    }

    /**
     * start login (like wechat,alipay)
     *
     * @param thirdParty the third-party login to start
     */
    protected void startThirdPartyLogin(ThirdPartyLogin thirdParty, boolean thirdParty2) {
        // A null provider is ignored, and loginInProgress keeps its value.
        if (thirdParty == null) {
            return;
        }
        loginInProgress = false;
        // The callback wraps the same provider instance that was passed in.
        thirdParty.onLoginStart(view.getLoginActivity(), new ThirdPartyCallback(thirdParty));

        // The register toast shows only when the provider is named alipay, the API flag is on and
        // the messenger's register flag is 1. It sets a success subtitle and sends a tracking
        // event.
        if (thirdParty.getName().equals("alipay") &&
                LoginApi.isRegisterToastEnabled() && messenger.getRegisterFlag() == 1) {
            view.onThirdPartyRegistered();
            view.setSubtitleRes(R.string.login_unify_register_success);
            new TrackEvent("pub_qj_login_success_toast_sw").send();
        }
    }
}

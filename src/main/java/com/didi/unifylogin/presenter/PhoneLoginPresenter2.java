/*
 * Handles the phone-number entry screen. A login press either hands the number to a registered
 * check-phone listener or queries the gatekeeper service here. The gatekeeper reply fills the
 * session and the shared messenger with user type, email, credential, face and backup entry data.
 * It then either shows a role picker or goes straight to the login state matching the single
 * role's login type. The presenter also filters third-party logins in the extra login state and
 * copies the typed phone into the messenger before restoring state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyService;
import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.listener.LoginListenerRegistry;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.contract.PhoneLoginContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.PhoneLoginView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhoneLoginPresenter2 extends AbstractLoginPresenter<PhoneLoginView>
        implements PhoneLoginContract {

    public PhoneLoginPresenter2(PhoneLoginView $view, Context $context) {
        super($view, $context);
    }

    @Override
    public void onLoginClick() {

        // The local gatekeeper flow runs only when no check-phone listener is registered.
        if (LoginListenerRegistry.getCheckPhoneListener() != null) {
            view.showLoading(null);
            LoginListenerRegistry.getCheckPhoneListener().onCheck(view.getPhone(), new LoginListeners.LoginListener() {
            });
        } else {
            checkPhoneRoles();
        }
    }

    private void checkPhoneRoles() {

        // Nothing is sent until the law checkbox is ticked; a hint, a log line and a tracking
        // event mark the refusal.
        if (!view.isLawChecked()) {
            view.showLawHint();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new TrackEvent("tone_p_x_law_confm_sw").send();
            return;
        }
        view.showLoadingView();
        // Saved before the request is built, because the request reads the cell back from the
        // messenger.
        messenger.setCell(view.getPhone());

        OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // Falls back to an empty token when there is no one-key service or it has no auth info, so
        // the request is still sent.
        String onekeyToken = oneKeyService != null && oneKeyService.getAuthInfo() != null ? oneKeyService.getAuthInfo().getToken() : "";

        GateKeeperParam param = new GateKeeperParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setOneKeyToken(onekeyToken);

        LoginModel.getNet(context).gateKeeper(param, new RpcService.Callback<GateKeeperResponse>() {
            @Override
            public void onSuccess(GateKeeperResponse rawResult) {
                handleResponse(rawResult);
            }

            public void handleResponse(GateKeeperResponse result) {
                // Hidden first, so every branch below, including a null result, ends with the
                // spinner gone.
                view.hideLoading();
                if (result == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                switch (result.errno) {
                    case 0:
                        // errno 0 with a null or empty role list is still treated as an error,
                        // showing the server text if present.
                        if (result.roles == null || result.roles.isEmpty()) {
                            view.showError(!TextUtils.isEmpty(result.error) ? result.error : context.getResources().getString(R.string.login_unify_net_error));
                            return;
                        }
                        //设置Session信息
                        LoginSession.getInstance().setUserType(result.usertype);
                        //缓存部分结果
                        messenger.setUserType(result.usertype);
                        // Cached in the messenger for later screens; for example, the password
                        // screen's onStart reads the face and backup entries.
                        messenger.setBoundEmail(result.email);
                        messenger.setCredential(result.credential);
                        messenger.setFaceDes(result.faceDes);
                        messenger.setBackUpEntry(result.backUpEntry);
                        messenger.setSignupText(result.signupText);

                        // For example, two roles show the role list for the user to pick. Exactly
                        // one role stores its id in the session and switches directly by that
                        // role's login type.
                        if (result.roles.size() > 1) {
                            LoginSession.getInstance().setMultiRole(true);
                            view.showRoleList(result.roles);
                        } else {
                            LoginSession.getInstance().setMultiRole(false);
                            LoginSession.getInstance().setRoleId(result.roles.get(0).id);
                            switchLoginType(result.roles.get(0).login_type);
                        }
                        //到达此处，说明没有任何错误从GK中返回
                        new TrackEvent("tone_p_x_login_user_enter").send();
                        new TrackEvent("tone_p_x_login_confm_usertype_ck").send();
                        if(LoginState2.getInstance().isNewUser()){
                            new TrackEvent("tone_p_x_login_confm_newuser_ck").send();
                        }
                        break;
                    case 40001:
                        // errno 40001 gets its own service-error display and returns without
                        // tracking.
                        view.showServiceError(result.error);
                        return;
                    default:
                        // Other errnos are tracked with their errno before the error is shown.
                        new TrackEvent("tone_p_x_login_phone_check").add("errno", result.errno).send();
                        view.showError(!TextUtils.isEmpty(result.error) ? result.error : context.getResources().getString(R.string.login_unify_net_error));
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure shows the same generic error as a null result.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    /**
     * @param type 登录类型
     */
    @Override
    public void switchLoginType(int type) {
        // Type 2 goes to password login with mode 2. Types 8 and 4 both go to the face pre-state,
        // with modes 0 and 1. Type 16 does nothing here. Any other value, including 0, shows the
        // loading view and falls back to code login.
        switch (type) {
            case 2:
                messenger.setLoginMode(2);
                setScene(LoginScene.SCENE_PWD_LOGIN);
                onLoginState(LoginState.STATE_PASSWORD);
                break;

            case 8:
                messenger.setLoginMode(0);
                setScene(LoginScene.SCENE_FACE_LOGIN);
                onLoginState(LoginState.STATE_PRE_FACE);
                break;

            case 4:
                messenger.setLoginMode(1);
                setScene(LoginScene.SCENE_FACE_LOGIN);
                onLoginState(LoginState.STATE_PRE_FACE);
                break;

            case 16:
                break;

            default:
                view.showLoadingView();
                setScene(LoginScene.SCENE_CODE_LOGIN);
                onLoginState(LoginState.STATE_CODE);
                break;

        }
    }

    @Override
    public void onClickHelp() {
    }

    /**
     * 获取第三方登录方式
     *
     * @return 第三方登录方式
     */
    @Override
    public List<ThirdPartyLogin> getThirdPartyLogins() {
        // Logins are reloaded on each call before the list is read.
        ThirdPartyManager.loadLogins();
        List<ThirdPartyLogin> thirdPartyLogins = ThirdPartyManager.getThirdPartyLogins();
        // In the extra login state, only entries named in the session's filter list are kept, and
        // one-key entries are matched by the fixed name "onekey" instead of their channel. Outside
        // that state, the manager's list is returned as is, which may be null.
        if (LoginSession.getInstance().isExtraLogin()) {  //登录额外态
            List<ThirdPartyLogin> copyThirdLogins = new ArrayList<>();
            List<String> filterStr = LoginSession.getInstance().getFilterChannels();
            if (thirdPartyLogins != null) {
                for (ThirdPartyLogin login : thirdPartyLogins) {
                    if (login.isOneKey()) {   //一键登录
                        if (filterStr.contains("onekey")) {
                            copyThirdLogins.add(login);
                        }
                    } else {
                        if (filterStr.contains(login.getChannel())) {
                            copyThirdLogins.add(login);
                        }
                    }
                }
            }
            // A new list, empty when the manager had none.
            return copyThirdLogins;
        } else {
            return thirdPartyLogins;
        }
    }

    @Override
    public void restoreState() {
        // The typed phone is put into the messenger before the base class restores state.
        messenger.setCell(view.getPhone());
        super.restoreState();
    }
}

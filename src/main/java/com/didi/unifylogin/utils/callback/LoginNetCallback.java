/*
 * Adds login-specific errno handling in front of the checks in BaseNetCallback. Every response
 * arrives at handleResponse(T); the three errno values handleErrno knows are consumed there, and
 * anything else goes on to the parent's null and checkResponse steps. Because the parent is
 * extended as a raw type, its BaseResponse methods are overridden here only to cast to T and reach
 * the typed versions.
 */
package com.didi.unifylogin.utils.callback;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;

/**
 * Net work request callback class , handle login response errno,like mutil identities,time out ,app update
 */

public abstract class LoginNetCallback<T extends BaseLoginSuccessResponse> extends BaseNetCallback {
    protected PresenterContract listener;

    public LoginNetCallback(LoginBaseView v, PresenterContract listener, boolean show) {
        super(v, show);
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // The cast checks against BaseLoginSuccessResponse, so any other BaseResponse type throws
        // ClassCastException here.
        handleResponse((T) baseResponse);
    }

    @Override
    protected boolean checkResponse(BaseResponse response) {
        // Routes the raw-typed check of the parent to the typed one the pages write.
        return checkResponse((T) response);
    }

    protected abstract boolean checkResponse(T response);

    @Override
    public void onSuccess(Object object) {
        handleResponse((T)object);
    }

    public void handleResponse(T response) {
        if (showLoading) {
            view.finishView();
        }
        if (response == null) {
            view.setTitleRes(R.string.login_unify_net_error);
            return;
        }
        if (handleErrno(response)){
            return;
        }
        // The parent's step calls the overridden checkResponse, which routes to the typed
        // checkResponse that subclasses write.
        super.handleResponse(response);
    }

    protected boolean handleErrno(BaseLoginSuccessResponse response){
        // Each handled errno returns true, even when the view is null, so the parent's
        // checkResponse never runs for these codes.
        switch (response.errno) {
            case 41071:
                if (view != null) {
                    view.finishView();
                }
                // The uid is saved in the session before the presenter moves to
                // STATE_MULTI_IDENTITY, and it is saved even when there is no listener.
                LoginSession.getInstance().setUid(response.uid);
                if (listener != null) {
                    listener.updateState(LoginState.STATE_MULTI_IDENTITY);
                }
                return true;
            case 41075:
                if (view != null) {
                    view.finishView();
                    // The server's error text wins; an empty one falls back to the update-app
                    // string resource.
                    String hintMsg = !TextUtils.isEmpty(response.error) ? response.error : context
                            .getString(R.string.login_unify_login_update_app_toast);
                    view.setTitleString(hintMsg);
                    TrackEvent.track("pub_pas_login_version_upgrade_sw");
                }
                return true;
            case 41072:
                if (view != null) {
                    view.finishView();
                    String hintMsg = !TextUtils.isEmpty(response.error) ? response.error : context
                            .getString(R.string.login_unify_request_timeout);
                    view.setTitleString(hintMsg);
                    TrackEvent.track("pub_pas_login_authentication_overtime_sw");
                    view.hideLoading();
                }
                return true;
            default:
                break;
        }
        return false;
    }
}

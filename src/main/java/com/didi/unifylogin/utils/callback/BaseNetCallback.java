/*
 * Turns RPC results into view updates for a login page. onSuccess casts the object to the response
 * type and runs handleResponse, which closes the loading view when showLoading is set. A null
 * response shows the generic network error; otherwise the subclass's checkResponse runs, and a
 * false result shows the server's error text, or the generic message when that text is empty.
 * onFailure always closes the view and shows the network error.
 */
package com.didi.unifylogin.utils.callback;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.store.LoginSession;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Net work request callback class.
 */

public abstract class BaseNetCallback<T extends BaseResponse> implements RpcService.Callback {
    protected Context context;
    protected boolean showLoading = true;
    protected LoginBaseView view;

    public BaseNetCallback(LoginBaseView view) {
        bindView(view,true);
    }

    public BaseNetCallback(LoginBaseView view, boolean showLoading) {
        bindView(view,showLoading);
    }

    public void bindView(LoginBaseView view,boolean showLoading){
        this.view = view;
        this.showLoading = showLoading;
        // The view must not be null here. The application context is kept instead of the activity,
        // and the session context is used when no activity is attached.
        AbsLoginBaseActivity activity = view.getLoginActivity();
        if(activity!= null){
            context = activity.getApplicationContext();
        } else {
            context = LoginSession.getContext();
        }
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((T)object);
    }

    public void handleResponse(T response) {
        if(showLoading) {
            view.finishView();
        }
        if (response == null) {
            view.setTitleRes(R.string.login_unify_net_error);
            return;
        }
        // When checkResponse returns true, nothing more is done here.
        if(!checkResponse(response)){
            String errorStr = response.error;
            view.setTitleString(TextUtils.isEmpty(errorStr) ? context.getResources().getString(R.string.login_unify_net_error) : errorStr);
        }

    }

    @Override
    public void onFailure(IOException e) {
        view.finishView();
        view.setTitleRes(R.string.login_unify_net_error);
    }

    protected abstract boolean checkResponse(T response);

}

/*
 * Drives the page that finishes a phone-number change once identity is checked. It opens the
 * certification page with the session's temporary token and a country prefix, and it submits the
 * new cell. The URL, cell, email and ticket come from the shared messenger. The submit result
 * either stores the new cell and closes the page, or moves the flow to the code-entry state.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LocationParams;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.config.ParamProvider;
import com.didi.unifylogin.presenter.contract.ICertificationPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.CertificationOpener;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.view.contract.ICertificationView;

public class CellPresenter extends BasePresenter2<ICertificationView> implements ICertificationPresenter {

    /**
     * Time in ms of the last accepted certification click; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;

    public CellPresenter(ICertificationView view, Context context) {
        super(view, context);
    }

    @Override
    public void openCertification() {
        String url = messenger.getCertificationUrl();
        if (TextUtils.isEmpty(url)) {
            view.showError(R.string.login_unify_net_error);
            LoginLog.write(tag + "openCertification() url is empty");
            return;
        }
        // ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // Only accepted clicks update this time, and empty-URL clicks return earlier without
        // counting. After a click accepted at 1000 ms, a click at 1300 ms is ignored and one at
        // 1600 ms opens the page.
        lastClickTime = System.currentTimeMillis();
        String country13 = "";
        LocationParams locationParams = ParamProvider.getLocationParams();
        if (locationParams != null) {
            country13 = locationParams.getCountry();
            // The country is cut to its first two characters, so a five-character value keeps only
            // the first two. A value of two or fewer characters passes unchanged. It stays empty
            // when there are no location params, and it is null if getCountry returns null.
            if (!TextUtils.isEmpty(country13) && country13.length() > 2) {
                country13 = country13.substring(0, 2);
            }
        }
        CertificationOpener.open(view.getLoginActivity(), url, LoginSession.getInstance().getTemporaryToken(), country13, messenger.getCell());
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSubmit() {
        view.showLoading(null);
        SetCellParam param = new SetCellParam(context, getSceneId())
                .setNeedVerify(false)
                .setNewCell(messenger.getNewCell())
                .setEmailCode(messenger.getEmailCode())
                .setTicket(messenger.getTicket())
                .setToken(LoginSession.getInstance().getToken());
        // Exactly one of email and cell is sent: the email when the messenger holds one, otherwise
        // the cell, with the other field blanked.
        if (TextUtils.isEmpty(messenger.getEmail())) {
            param.setEmail("");
            param.setCell(messenger.getCell());
        } else {
            param.setEmail(messenger.getEmail());
            param.setCell("");
        }
        LoginModel.getInstance(context).setCell(param, new BaseNetCallback<SetCellResponse>(view) {
            @Override
            protected boolean checkResponse(SetCellResponse response) {
                // Loading is hidden for every response that reaches this check, before the errno
                // is read.
                view.hideLoading();
                switch (response.errno) {
                    case 0:
                        LoginSession.getInstance().setCell(messenger.getNewCell());
                        view.finishWithResult(Activity.RESULT_OK);
                        return true;
                    // 41000 sends the flow to code entry and counts as handled instead of failing
                    // the submit.
                    case 41000: {
                        onLoginState(LoginState.STATE_CODE);
                        return true;
                    }
                    // 41033 counts as handled, with no further step here.
                    case 41033: {
                        return true;
                    }
                }
                // Any other errno returns false.
                return false;
            }
        });
    }

    @Override
    public PromptPageData getPromptPageData() {
        return messenger.getPromptPageData();
    }
}

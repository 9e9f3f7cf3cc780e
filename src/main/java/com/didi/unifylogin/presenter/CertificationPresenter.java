/*
 * Runs an identity-certification page built from a server action. The action's config JSON
 * supplies the page title, the content lines and the certification URL. getPromptPageData must run
 * before openCertification, because that call is the only place url is set. Submitting asks the
 * server for the identity status with the temporary token and calls onReset when the status is 0.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LocationParams;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.base.config.ParamProvider;
import com.didi.unifylogin.base.view.contract.FullLoginView;
import com.didi.unifylogin.presenter.contract.ICertificationPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.CertificationOpener;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.callback.BaseNetCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertificationPresenter extends LoginPresenter<FullLoginView> implements ICertificationPresenter {
    /**
     * Action whose config JSON describes the page; when it is null, no page data is built.
     */
    private ActionResponse.Action action;
    /**
     * Certification URL, filled only by getPromptPageData and null until then.
     */
    private String url;
    private long lastClickTime = 0;

    public CertificationPresenter(FullLoginView view, Context context, ActionResponse.Action actionJson) {
        super(view, context);
        this.action = actionJson;
    }

    @Override
    public void openCertification() {
        // A null url and a config without a "url" key both stop here with a network error, since
        // optString gives an empty string for a missing key.
        if (TextUtils.isEmpty(url)) {
            view.showError(R.string.login_unify_net_error);
            LoginLog.write(tag + "openCertification() url is empty");
            return;
        }
        // ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        String country13 = "";
        LocationParams locationParams = ParamProvider.getLocationParams();
        if (locationParams != null) {
            country13 = locationParams.getCountry();
            // The same two-character cut as in the cell flow: a value longer than two characters
            // keeps only its first two.
            if (!TextUtils.isEmpty(country13) && country13.length() > 2) {
                country13 = country13.substring(0, 2);
            }
        }
        CertificationOpener.open(view.getLoginActivity(), url, LoginSession.getInstance().getTemporaryToken(), country13, messenger.getCell());
    }

    @Override
    public void onSubmit() {
        view.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneId())
                .setToken(LoginSession.getInstance().getTemporaryToken());
        LoginModel.getInstance(context).getIdentityStatus(param, new BaseNetCallback<IdentityStatusResponse>(view) {
            @Override
            protected boolean checkResponse(IdentityStatusResponse response) {
                if (response.errno == 0) {
                    if (response.status == 0) {
                        // The qualified this reaches the presenter's onReset and not a member of
                        // the anonymous callback. Any status other than 0 is accepted with no
                        // further step.
                        CertificationPresenter.this.onReset();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public PromptPageData getPromptPageData() {
        // A missing action or a missing config returns null and leaves url unchanged.
        if (action == null) {
            return null;
        }
        JSONObject configJson = action.config;
        if (configJson == null) {
            return null;
        }
        LoginLog.write(tag + "getPromptPageData - configJson:" + configJson);
        // url is set here as a side effect, so each call refreshes it from the current config.
        url = configJson.optString("url");
        PromptPageData promptPageData = new PromptPageData();
        promptPageData.setTitle(configJson.optString("title"));

        JSONArray contentArray = configJson.optJSONArray("content");
        List<PromptContent> contentList = new ArrayList<>();
        // A missing "content" array gives an empty list, and non-object entries are skipped, so a
        // three-entry array holding one string yields two items.
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject json = contentArray.optJSONObject(i);
                if (json != null) {
                    contentList.add(new PromptContent()
                            .setTag(json.optString("tag"))
                            .setMsg(json.optString("msg")));
                }
            }
        }
        promptPageData.setContentList(contentList);

        return promptPageData;
    }
}

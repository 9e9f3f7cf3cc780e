/*
 * Base presenter that binds a view, a parent group and a route callback, and offers lifecycle
 * hooks for subclasses to override. Navigation requests go out through the route callback.
 * Activity launches and the context come from the parent group's Activity, so setParent must be
 * called before either works. gotoH5Activity opens the web activity with a model whose URL gains
 * tracking parameters from the current task's pay params and whose extInfo is copied from them.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.view.IPayBaseView;
import com.didi.didipay.web.DidipayWebActivity;

import java.util.Map;

public abstract class IPresenter<V extends IPayBaseView> {

    protected V mView;

    /**
     * Supplies the Activity; while null, getContext returns null and startActivityForResult does
     * nothing.
     */
    private IPresenterGroup mParent;

    protected IRouteCallBack mRouteCallBack;

    public void setRouteCallBack(IRouteCallBack callBack) {
        mRouteCallBack = callBack;
    }

    public void setParent(PresenterGroup parent) {
        mParent = parent;
    }

    public void setView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /**
     * Forwarded only when a route callback is set; otherwise the result is dropped without notice.
     */
    protected void onMainBack(IPresenter curPresenter, int requestCode, int resultCode, Intent data, boolean outApp) {
        if (mRouteCallBack != null) {
            mRouteCallBack.onMainBack(curPresenter, requestCode, resultCode, data, outApp);
        }
    }

    protected void onNewPresenter(IPresenter presenter, int requestCode, Object presenterParams) {
        if (mRouteCallBack != null) {
            mRouteCallBack.onNewPresenter(presenter, requestCode, presenterParams);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (mParent != null && mParent.getContext() != null) {
            mParent.getContext().startActivityForResult(intent, requestCode);
        }
    }

    public abstract void onCreate();

    public void onResume() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onBackPressed() {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy();

    public void update(Object object) {
    }

    public Context getContext() {
        if (mParent != null) {
            return mParent.getContext();
        }
        return null;
    }


    //开merchant的H5 公共方法

    protected void gotoH5Activity(Activity context, String url, int requestCode) {
        DidipayPageSDK.addEmptyCallBack();
        DidipayWebParams model = new DidipayWebParams();

        model.url = resolveURL(url);

        //将 payParams 中的 extInfo 赋值给 webParams
        Map<String, String> payParaminfo = null;
        // extInfo is assigned only when pay params exist and carry a non-null extInfo; otherwise
        // the model keeps its own default.
        if (DidipayTask.getInstance().getPayParams() != null) {
            payParaminfo = DidipayTask.getInstance().getPayParams().extInfo;
        }

        if (payParaminfo != null) {
            model.extInfo = payParaminfo;
        }

        //通过H5 activity跳转。
        Intent intent = new Intent();
        intent.putExtra("didipay_extra_key_model",
                model);
        intent.setClass(context, DidipayWebActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns url unchanged when it is empty or no pay params exist. Otherwise a separator is
     * added first: "page?x=1" becomes "page?x=1&" and "page?" stays as is. The end check reads the
     * original url, not the builder.
     */
    private String resolveURL(String url) {
        if (!TextUtils.isEmpty(url) && DidipayTask.getInstance().getPayParams() != null) {
            DDPSDKPayParams payParams = DidipayTask.getInstance().getPayParams();
            StringBuilder sb = new StringBuilder(url);
            if (!url.contains("?")) {
                sb.append("?");
            }
            if (!url.endsWith("?")) {
                sb.append("&");
            }


            // Without utm info the separator stays at the end. Values are appended unencoded in
            // fixed order, and a null value appears as the text null.
            DidipayUtmInfo utmInfo = payParams.getUtmInfo();
            if (utmInfo != null) {
                sb.append("utmSource=");
                sb.append(utmInfo.getApp());
                sb.append("&utmMedium=");
                sb.append(utmInfo.getScene());
                sb.append("&utmCampaign=");
                sb.append(utmInfo.getChannel());
                sb.append("&channelId=");
                sb.append(utmInfo.getChannelId());
            }

            url = sb.toString();
        }
        return url;
    }
}

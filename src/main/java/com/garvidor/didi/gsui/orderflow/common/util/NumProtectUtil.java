/*
 * Phone-number protection helpers for the order flow. buildNumProtectParams copies an order into
 * NumProtectParams. dispatchPhoneChoose then either shows a phone-chooser fragment for
 * call-for-others orders or passes the params straight to NumberProtectorFacade. The other methods
 * open web pages: the resend dispatch page for an order, and a number-protection page whose URL is
 * given or comes from the server config. Instance methods are reached through the lazily created
 * singleton, while buildNumProtectParams is static.
 */
package com.garvidor.didi.gsui.orderflow.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.orderrunning.phoneselection.OrderPhoneChooseFragment;
import com.didichuxing.driver.sdk.app.NumberProtectorFacade;
import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.app.StringInfoFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.model.NumProtectParams;
import com.garvidor.didi.util.PhoneProtectHelper;

/**
 * 功能说明：号码隐私保护组件工具类
 */

public class NumProtectUtil {

    private static NumProtectUtil instance;

    private NumProtectUtil() {}

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized NumProtectUtil getInstance() {
        if (instance == null) {
            instance = new NumProtectUtil();
        }

        return instance;
    }

    /**
     * orderInfo must be non-null. Its integer flags is_pay, mIsVirtual and mCallerIsVirtual become
     * true only when equal to 1.
     */
    public static NumProtectParams buildNumProtectParams(NOrderInfo orderInfo) {
        NumProtectParams numProtectParams = new NumProtectParams();
        numProtectParams.isPay = orderInfo.is_pay == 1;
        numProtectParams.mCarPoolPsgHeadUrl = orderInfo.mCarPoolPsgHeadUrl;
        numProtectParams.mCarPoolPsgNickName = orderInfo.mCarPoolPsgNickName;
        numProtectParams.mDrvBindData = orderInfo.mDrvBindData;
        numProtectParams.mOrderId = orderInfo.mOrderId;
        numProtectParams.mPhone = orderInfo.mPhone;
        numProtectParams.mSid = orderInfo.mSid;
        numProtectParams.mStatus = orderInfo.mStatus;
        numProtectParams.mIsCaller = orderInfo.mIsCallcar;
        numProtectParams.mCallerPhone = orderInfo.mCallerPhone;
        numProtectParams.mCallerDrvBindData = orderInfo.mCallerDrvBindData;
        numProtectParams.mCallerOid = PhoneProtectHelper.toDoubledKey(orderInfo.mOrderId);
        // Same prospect test as the title bar: combo type 310 or 311.
        numProtectParams.mIsProspect = orderInfo.isComboType310() || orderInfo.isComboType311();
        numProtectParams.mIsVirtual = orderInfo.mIsVirtual == 1;
        numProtectParams.mCallerIsVirtual = orderInfo.mCallerIsVirtual == 1;

        return numProtectParams;
    }

    /**
     * 号码保护调配路由入口
     */
    public  void dispatchPhoneChoose(Activity activity, NumProtectParams numProtectParams) {
        if (activity == null || numProtectParams == null) {
            return;
        }

        //非大订单的代叫订单且有代叫人号码时加载号码选择页
        if (!numProtectParams.mIsProspect && numProtectParams.isCaller() && !StringUtils.isEmpty(numProtectParams.mCallerPhone)) {
            // Reached only for non-prospect orders whose caller flag is set and that carry a
            // caller phone. A prospect order with a caller phone still goes to bindProtection.
            OrderPhoneChooseFragment fragment = new OrderPhoneChooseFragment();
            Bundle args = new Bundle();
            args.putSerializable("num_protect_params", numProtectParams);
            fragment.setArguments(args);
            // The fragment is added with no container, tagged by its class name.
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state.
            activity.getFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            // Every other case, including a null or empty caller phone, binds protection directly.
            NumberProtectorFacade.getInstance().bindProtection(activity, numProtectParams, false);
        }
    }

    /**
     * 打开派单页面
     */
    public  void openDispatchWebView(Activity activity, String oid) {
        if (StringUtils.isEmpty(oid) || activity == null) {
            return;
        }

        // The page URL is the resend URL, titled with the dispatch-order string. The result
        // returns to the activity's onActivityResult under request code 111.
        activity.startActivityForResult(
                RouteIntentFacade.getInstance().getDetailIntentWithExtra(
                        activity, StringInfoFacade.getInstance().getResendUrl(), activity.getString(R.string.driver_sdk_title_dispatch_order))
                        .putExtra("webview_order_dispatched", true)
                        .putExtra("webview_param", "oid=" + oid)
                , 111);
    }

    /**
     * 需要号码保护
     */
    public boolean needsProtection(int sid, int orderStatus) {
        // Example: sid 0, a configured URL and status 3 give true; status 4, or a non-zero sid,
        // gives false.
        return sid == 0 && !StringUtils.isEmpty(ServerConfigAccess.getInstance().getConnectNotPassengerUrl()) && orderStatus < 4;
    }

    /**
     * 打开号码保护H5
     */
    public void openWebView(Context context, String orderId, String url) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(orderId)) {
            return;
        }

        // context must be non-null; only url and orderId are checked.
        context.startActivity(RouteIntentFacade.getInstance().getDetailIntent(context, url).
                putExtra("webview_param", "orderId=" + orderId));
    }

    public void openWebViewWithConfig(Context context, String orderId, int sceneType) {
        // Uses the same server-configured URL that needsProtection checks; if no URL is
        // configured, nothing opens.
        String url = ServerConfigAccess.getInstance().getConnectNotPassengerUrl();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(orderId)) {
            return;
        }

        context.startActivity(RouteIntentFacade.getInstance().getDetailIntent(context, url).
                putExtra("webview_param", "orderId=" + orderId));
    }
}

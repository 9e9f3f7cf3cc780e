/*
 * Starts a driver's call to a passenger through the number-security SDK, and falls back to the
 * system dialer where the SDK does not support the number. Both public prepare methods go through
 * fetchVirtualPhone, which may first ask TripApi for fresh virtual-number data, copy it into the
 * params and the cached order, and bind the driver, then always reaches startPreCall. startPreCall
 * runs the SDK pre-call and then shows a degrade dialog or places the call via dialCallerPhone and
 * makeCall. A boolean picks the side throughout: true uses mPhone, mDrvBindData and mIsVirtual,
 * and false uses the mCaller fields. Each pauseRawActivity is matched by a resumeRawActivity on
 * every callback path, and lastOrderId is the only shared state.
 */
package com.garvidor.didi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NGetVirtualPhoneResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.upload.LocationIntervalHelper;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.model.NumProtectParams;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

public final class PhoneProtectHelper {
    /**
     * Order id of the last bindWithCache call that was not skipped, including an empty id.
     */
    private static String lastOrderId;

    /**
     * true builds the call to mPhone with the passenger's avatar and name; false builds the call
     * to mCallerPhone under mCallerOid.
     */
    private static NsCall buildCall(NumProtectParams param, boolean isMySelfPhone) {
        if (isMySelfPhone) {
            return buildCalledCall(param);
        } else {
            return buildCallerCall(param);
        }
    }

    /**
     * 拨打客户电话参数
     */
    public static final NsCall buildCalledCall(NumProtectParams param) {
        NsCall call = new NsCall();
        call.calledMobileNum = param.mPhone;
        call.calledAvatarUrl = param.mCarPoolPsgHeadUrl;
        call.calledName = param.mCarPoolPsgNickName;
        call.bizId = param.mSid;
        call.oriderId = param.mOrderId;
        // Falls back to a fixed number when mCustomerServiceNum is null or empty.
        call.didiCustomerServiceNumber = StringUtils.isEmpty(param.mCustomerServiceNum) ? "4001234567" : param.mCustomerServiceNum;
        return call;
    }


    /**
     * 指定司机拨打乘客电话参数配置
     */

    public static final NsCall buildCallerCall(NumProtectParams param) {
        NsCall call = new NsCall();
        // Unlike buildCalledCall, no avatar or name is set, and the order id comes from mCallerOid
        // instead of mOrderId.
        call.calledMobileNum = param.mCallerPhone;
        call.bizId = param.mSid;
        call.oriderId = param.mCallerOid;
        call.didiCustomerServiceNumber = StringUtils.isEmpty(param.mCustomerServiceNum) ? "4001234567" : param.mCustomerServiceNum;
        return call;
    }


    /**
     * 拨打乘客在线通话（电话隐私号）
     */
    public static void prepareProtectedCall(final Context context, final NumProtectParams params) {
        fetchVirtualPhone(context, params, true);
        Logger.getInstance().error("oid = " + params.mOrderId + " BindData = " + params.mDrvBindData);
    }

    /**
     * 判断当前是否支持电话隐私号
     */
    public static boolean isNumSecuritySupported(Context context, String phone) {
        // Returns false for a null context or an empty value without calling the SDK; startPreCall
        // passes the side's bind data here, not a phone number.
        if (context == null || StringUtils.isEmpty(phone)) {
            return false;
        }
        return NumSecuritySDK.isSupportNumSecurity(context, phone);
    }


    /**
     * 指定司机拨打乘客电话
     */
    public static void prepareCallerProtectedCall(final Context context, final NumProtectParams params) {
        fetchVirtualPhone(context, params, false);
        Logger.getInstance().error("caller oid = " + params.mOrderId + "caller BindData = " + params.mDrvBindData);
    }

    // 开关打开且尚无隐私号时先请求隐私号，再发起预呼叫
    private static void fetchVirtualPhone(final Context context, final NumProtectParams params, final boolean isCallOwnVirtualPhone) {
        if (params == null || context == null) {
            return;
        }

        // Goes straight to startPreCall when the remote switch is off, the order id is empty, or
        // the chosen side is already virtual. For example, with isCallOwnVirtualPhone true and
        // mIsVirtual true, no request is made even if mCallerIsVirtual is false.
        if (!ApolloClient.getConfig("driver_hk_get_virtual_phone_retry").isEnabled() || StringUtils.isEmpty(params.mOrderId)
                || (isCallOwnVirtualPhone && params.mIsVirtual) || (!isCallOwnVirtualPhone && params.mCallerIsVirtual)) {
            startPreCall(context, params, isCallOwnVirtualPhone);
            return;
        }

        // Matched by resumeRawActivity in both onSuccess and onError, so the transition stops
        // whatever the outcome.
        pauseRawActivity(context);
        TripApi api = new TripApi();
        api.getVirtualPhone(params.mOrderId, new ResponseListener<NGetVirtualPhoneResponse>() {
            @Override
            public void onSuccess(String source, NGetVirtualPhoneResponse response) {

                // A null response or null data leaves params untouched, and the call still
                // proceeds on the old values.
                if (response != null && response.mData != null) {
                    if (isCallOwnVirtualPhone) {
                        params.mIsVirtual = response.mData.mIsVirtual == 1;
                        params.mDrvBindData = response.mData.mDrvBindData;
                        params.mPhone = response.mData.mPhone;
                    } else {
                        params.mCallerIsVirtual = response.mData.mCallerIsVirtual == 1;
                        params.mCallerDrvBindData = response.mData.mCallerDrvBindData;
                        params.mCallerPhone = response.mData.mCallerPhone;
                    }

                    // All six fields are copied, including those of the side that was not
                    // refreshed, so the cached order mirrors params as a whole.
                    NOrderInfo orderInfo = OrderCache.getInstance().getOrder(params.mOrderId);
                    if (orderInfo != null) {
                        orderInfo.mIsVirtual = params.mIsVirtual ? 1 : 0;
                        orderInfo.mPhone = params.mPhone;
                        orderInfo.mDrvBindData = params.mDrvBindData;
                        orderInfo.mCallerIsVirtual = params.mCallerIsVirtual ? 1 : 0;
                        orderInfo.mCallerPhone = params.mCallerPhone;
                        orderInfo.mCallerDrvBindData = params.mCallerDrvBindData;
                    }

                    // Binding happens only after fresh data arrives; onError binds nothing.
                    bindDriverAndCaller(context, params);
                }

                resumeRawActivity(context);
                startPreCall(context, params, isCallOwnVirtualPhone);
            }

            @Override
            public void onError(String errorText, NBaseResponse errorHttpResponse) {
                resumeRawActivity(context);
                startPreCall(context, params, isCallOwnVirtualPhone);
            }
        });
    }

    private static void startPreCall(final Context context, final NumProtectParams params, final boolean isCallOwnVirtualPhone) {
        final NsCall call = buildCall(params, isCallOwnVirtualPhone);
        // Support depends on the side's bind data, so empty bind data sends the call down the
        // system-dialer branch.
        boolean supportedNumPrivacy = isNumSecuritySupported(context, isCallOwnVirtualPhone ? params.mDrvBindData : params.mCallerDrvBindData);
        if (supportedNumPrivacy) {
            // Returning here also skips pauseRawActivity, so no resume is owed.
            if (NumSecuritySDK.showFormatedDialogOnlyOnce((Activity) context, call)) {
                //已展示过格式化弹窗时不再发起预呼叫
                return;
            }
            pauseRawActivity(context);
            // The SDK's degrade flag chooses between the degrade dialog and the protected call;
            // onFailure only logs, so no call is placed.
            NumSecuritySDK.getPreCall(context, call, new NumSecuritySDK.PreCallback() {
                @Override
                public void onSuccess(Boolean degrade, String message) {
                    resumeRawActivity(context);
                    if (degrade) {
                        showDegradeDialog(context, params);
                    } else {
                        dialCallerPhone(context, params, call);
                    }
                }

                @Override
                public void onFailure() {
                    resumeRawActivity(context);
                    Logger.getInstance().error("NumProtect degrade fail" + params.mOrderId);
                }
            });
        } else {//系统直呼号码
            Logger.getInstance().error("unSupportNumProtect " + params.mOrderId);
            // On this branch an empty phone opens the call-center dialog instead of dialing.
            dialPhone(context, isCallOwnVirtualPhone ? params.mPhone : params.mCallerPhone, params);
        }
    }

    /**
     * 隐私号降级时的提示弹窗
     */

    public static void showDegradeDialog(Context context, NumProtectParams params) {
        if (context == null || params == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        // Each text is taken from remote config under the given key when that config exists,
        // otherwise from the local string resource.
        dialog.show(getProtectText(context, R.string.num_protect_degree_dialog_content, "demotion_alert_title"), getProtectText(context, R.string.num_protect_degree_dialog_im, "demotion_alert_message_button"),
                getProtectText(context, R.string.num_protect_degree_dialog_cancel, "demotion_alert_call_button"), false,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismiss();
                        openOrderDetail(context, params);
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }

    private static void dialPhone(Context context, String phone, NumProtectParams params) {
        if (StringUtils.isEmpty(phone)) {
            PhoneCallHelper.showCallCenterDialog(context, params);
        } else {
            Logger.getInstance().info("DriverPhoneHelper", "dialCallerPhone is System phone");
            PhoneCallHelper.dialPhone(context, phone);
        }
    }

    /**
     * 指定司机为乘客呼叫隐私电话
     */
    public static void dialCallerPhone(Context activity, NumProtectParams params, NsCall call) {
        if (activity == null || params == null) {
            Logger.getInstance().info("DriverPhoneHelper", "dialCallerPhone context or order is empty");
            return;
        }
        // A blocked order shows the do-not-call dialog instead, and the NsCall built by the caller
        // is not used.
        if (isCallBlocked(params)) {
            showDoNotCallDialog(activity);
            Logger.getInstance().info("DriverPhoneHelper", " do not dialCallerPhone is System phone");
            return;
        }
        Logger.getInstance().info("DriverPhoneHelper", "dialCallerPhone is protectedNum");
        makeCall(activity, call);
    }

    public static void makeCall(Context activity, NsCall call) {
        // Adds the caller-side fields from the current session; the called number, order id and
        // business id must already be set, as buildCall does.
        call.callerRole = NsConstant.BizRoleIdentity.ZHUANCHE_DRIVER;
        call.calledRole = NsConstant.BizRoleIdentity.ZHUANCHE_PASSENGER;
        call.roleIdentity = NsConstant.RoleIdentity.HK_DRIVER;
        call.orderEndTime = (long) (0 * 1000);
        call.callerMobileNum = SessionInfoFacade.getInstance().getDriverPhone();
        call.token = SessionInfoFacade.getInstance().getUserToken();
        call.uid = NumSecuritySDK.getUid(activity);
        Logger.getInstance().error("call.bizId:" + call.bizId);
        NumSecuritySDK.makeCall(activity, call);
    }


    /**
     * 当前位置有效时立即初始化隐私号SDK；
     * 否则先提高定位频率，等待3s后再初始化
     */
    public static void bindAfterLocationUpdate(final Context context) {
        final double longitude = LocationManager.getInstance().getLongitude();
        final double latitude = LocationManager.getInstance().getLatitude();
        // With an invalid fix, location updates switch to high frequency and the SDK is set up
        // 3000 ms later on the main thread; with a valid fix it is set up at once.
        if (!GeoUtil.isValidCoordinate(latitude, longitude)) {
            LocationIntervalHelper.setLocationInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.getInstance().error("postDelayed_Ticket = ***"
                            + ";driverPhone = " + SessionInfoFacade.getInstance().getDriverPhone());
                    // longitude and latitude were read before the delay, so these are the same
                    // values; initNumSecurity sets only the role and does not read them.
                    initNumSecurity(context, longitude, latitude);
                }
            }, 3000);
        } else {
            initNumSecurity(context, longitude, latitude);
        }
    }

    private static void initNumSecurity(final Context context, final double longitude, final double latitude) {
        NumSecurityParams params = new NumSecurityParams();
        params.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        NumSecuritySDK.initConfig(context.getApplicationContext(), params);
    }

    /**
     * 绑定司机和订单的关系
     */
    public static void prepareBindDriver(final Context ctx, NumProtectParams param) {
        // Non-Activity contexts return without binding, because prepareBind takes an Activity.
        if (!(ctx instanceof Activity)) return;

        NsBindData data = new NsBindData();
        data.token = SessionInfoFacade.getInstance().getUserToken();
        data.tel = SessionInfoFacade.getInstance().getDriverPhone();
        data.bindStr = param.mDrvBindData;
        data.oid = param.mOrderId;
        data.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        Logger.getInstance().error("oid = " + param.mOrderId + "  mDrvBindData = " + param.mDrvBindData);
        NumSecuritySDK.prepareBind((Activity) ctx, data, String.valueOf(param.mSid));
    }


    /**
     * 进行司机和订单的绑定，isCaller时同时绑定caller订单
     */
    public static void bindDriverAndCaller(Context activity, NumProtectParams params) {
        prepareBindDriver(activity, params);
        // The caller order is bound as well only when params.isCaller() is true.
        if (params.isCaller()) {
            prepareBindCaller(activity, params);
        }
    }


    /**
     * 进行司机和订单的绑定；同一订单已绑定过且缓存开关打开时跳过
     */
    public static void bindWithCache(Context activity, NumProtectParams params) {
        // Skips only when all three hold: a non-empty order id, equal to lastOrderId, and the
        // cache switch on. For example, binding order A twice with the switch on binds once; with
        // it off, both calls bind.
        if (!StringUtils.isEmpty(params.mOrderId) && params.mOrderId.equals(lastOrderId) && ApolloClient.getConfig("driver_phone_security_cache_hk").isEnabled()) {
            return;
        }
        // Stored before binding, so a repeat for the same order is skipped even if this call's
        // Activity check returned early.
        lastOrderId = params.mOrderId;
        prepareBindDriver(activity, params);
        if (params.isCaller()) {
            prepareBindCaller(activity, params);
        }
    }

    /**
     * 进行司机和caller订单的绑定
     */
    public static void prepareBindCaller(final Context context, NumProtectParams params) {
        if (!(context instanceof Activity)) return;

        NsBindData data = new NsBindData();
        data.token = SessionInfoFacade.getInstance().getUserToken();
        data.tel = SessionInfoFacade.getInstance().getDriverPhone();
        data.bindStr = params.mCallerDrvBindData;
        // Uses the caller order id and caller bind data; the role identity is still DRIVER.
        data.oid = params.mCallerOid;
        Logger.getInstance().error("mCallerOid = " + params.mCallerOid + "  mCallerDrvBindData = " + params.mCallerDrvBindData);
        data.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        NumSecuritySDK.prepareBind((Activity) context, data, String.valueOf(params.mSid));
    }

    /**
     * 解除司机和订单的绑定关系
     */
    public static void unbindPhone(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            // Removes both the plain key and its doubled form, e.g. "123" and "123123".
            NumSecuritySDK.removeBind("", phone);
            NumSecuritySDK.removeBind("", PhoneProtectHelper.toDoubledKey(phone));
        }
    }


    /**
     * 是否禁止拨打电话：订单状态大于5或已支付
     */

    public static boolean isCallBlocked(NumProtectParams param) {
        if (param != null) {
            // Blocked whenever mStatus is above 5; otherwise blocked exactly when isPay is true.
            // For example, status 6 blocks, while status 5 unpaid allows the call.
            return (param.mStatus > 5) ? true : param.isPay;
        }
        return false;
    }


    /**
     * 提示不可再拨打电话，可转拨客服
     */
    private static void showDoNotCallDialog(final Context context) {
        // Submit dismisses and dials the service hotline; cancel only dismisses.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show(context.getString(R.string.driver_sdk_donot_call_msg),
                context.getString(R.string.driver_sdk_donot_call_tips),
                context.getString(R.string.driver_sdk_call_for_callcenter),
                context.getString(R.string.driver_sdk_close),
                false,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismiss();
                        AppUtil.dialServiceHotline(context);
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Concatenates the key with itself; a null key gives "nullnull".
     */
    public static String toDoubledKey(String key) {
        return key + key;
    }

    /**
     * 展示隐私号换绑弹窗
     */

    public static void showRebindDialog(Context context, String callerNumber, String orderId) {
        showRebindDialogWithListener(context, callerNumber, orderId, null);
    }

    /**
     * The listener is handed to the SDK before the dialog opens; showRebindDialog passes null
     * here.
     */
    public static void showRebindDialogWithListener(Context context, String callerNumber, String orderId, NumSecuritySDK.VerifyCodeActivityListener listener) {
        NsCall call = new NsCall();
        call.oriderId = orderId;
        call.callerMobileNum = SessionInfoFacade.getInstance().getDriverPhone();
        call.token = SessionInfoFacade.getInstance().getUserToken();
        NumSecuritySDK.setVerifyCodeActivityListener(listener);
        NumSecuritySDK.showRebindDialog(context, call);
    }

    private static void openOrderDetail(Context context, NumProtectParams params) {
        NOrderInfo orderInfo = OrderCache.getInstance().getOrder(params.mOrderId);
        IMUtils.startOrderChat(context, orderInfo);
    }


    //优先使用配置下发的文案，无配置时使用本地文案
    private static String getProtectText(Context context, int resId, String key) {
        String res = context.getString(resId);
        // The config is looked up twice: once for the null check and once to read the key.
        if (getPhoneProtectTextConfig() != null) {
            res = getPhoneProtectTextConfig().getString(key, res);
        }
        return res;
    }

    private static ApolloParams getPhoneProtectTextConfig() {
        ApolloConfig config = ApolloClient.getConfig("phone_protect_text_config");
        // Returns null when no config object exists, which makes getProtectText keep the local
        // text.
        if (config != null) {
            return config.getParams();
        }
        return null;
    }

    private static void pauseRawActivity(Context context) {
        if (context == null) {
            return;
        }
        // Only BaseRawActivity contexts run the transition; for other contexts, pause and resume
        // do nothing.
        if (context instanceof BaseRawActivity) {
            ((BaseRawActivity) context).startDefaultTransition();
        }
    }

    private static void resumeRawActivity(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseRawActivity) {
            ((BaseRawActivity) context).stopTransition();
        }
    }
}

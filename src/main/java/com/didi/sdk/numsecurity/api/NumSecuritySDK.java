/*
 * Static facade for number-protection calls: it caches per-order binding data, answers whether
 * protection applies, and starts calls, pre-calls and number rebinding. prepareBind parses the
 * order's bind JSON and fills two caches in BindDataHelper, keyed by order id: the full NsBindData
 * and a pre-call BindData. getPreCall, getRealTel, showFormatedDialogOnlyOnce and showRebindDialog
 * read those caches, so prepareBind must have run for an order first; otherwise they return early
 * or show a service-unavailable toast. A persisted first-use flag in NsPrefrence makes the guide
 * dialog appear once, and enableTechDialog can re-arm it. The service config is read from a JSON
 * string stored under the "config" key through SpUtills.
 */
package com.didi.sdk.numsecurity.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.analytics.OmegaTracker;
import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.manger.DialogManager;
import com.didi.sdk.numsecurity.manger.NetRequestManager;
import com.didi.sdk.numsecurity.net.model.NsNetConfig;
import com.didi.sdk.numsecurity.prefrence.NsPrefrence;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didi.sdk.numsecurity.utils.NsSchemeDispatcher;
import com.didi.sdk.numsecurity.utils.SpUtills;
import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.api.LoginPrompt;
import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.event.VerifyCodeModel;
import com.didi.unifylogin.listener.event.VerifyCodeParam;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumSecuritySDK {


    public final static Logger logger = LoggerFactory.getLogger("NumSecuritySDK");

    /**
     * The optional first group captures an area code and the second captures the 6 to 8 digit
     * local part; showFormatedDialog joins the two groups with a dash.
     */
    private static final String REGEX_FIXEDPHONE = "^(010|02\\d|0[3-9]\\d{2})?(\\d{6,8})$"; //中国的固话
    private static final Pattern PATTERN_FIXEDPHONE = Pattern.compile(REGEX_FIXEDPHONE);

    /**
     * Set by init so that OmegaTracker.init runs at most once per process, on the first makeCall
     * or prepareBindOld.
     */
    private static boolean sHasInit = false;

    /**
     * Optional hook that gets the created and destroyed events of the verification-code screen
     * opened by showRebindDialog.
     */
    private static VerifyCodeActivityListener verifyCodeActivityListener;

    /**
     * Holds the verification-code Activity while it is open, so killVerifyActivity can finish it;
     * it is cleared on success, on failure and on destroy.
     */
    private static Activity verifyCodeActivity;

    /**
     * 仅首次使用时显示引导弹窗
     *
     * @return 是否显示了弹窗
     */
    public static boolean showFormatedDialogOnlyOnce(Activity activity, NsCall nsCall) {
        // Requires a pre-call entry, which prepareBindOld stores only for bind status 1 or 2, or
        // which the pre-call request may store; with no entry no dialog is shown and the flag is
        // left as it is.
        BindData data = BindDataHelper.getInstance().getPreCallMap(nsCall.oriderId);

        if (data == null) {
            return false;
        }
        if (NsPrefrence.isDriverFirstUse(activity)) {
            // The flag is cleared before the dialog opens, so the dialog shows only once, even if
            // it fails to display.
            NsPrefrence.setDriverFirstUseFlag(activity, false);
            showFormatedDialog(activity, data.tel, nsCall.roleIdentity, nsCall.oriderId, nsCall.bizId);
            return true;
        }
        return false;
    }
    
    /**
     * 预绑定
     */
    public static void getPreCall(final Context ctx, final NsCall nsCall, final PreCallback callback) {
        // With no cached data the method only logs, and the callback is never invoked, so a caller
        // waiting on it gets no answer.
        final NsBindData nsData = BindDataHelper.getInstance().getNsBindDatas(nsCall.oriderId);

        if (nsData == null || nsData.bindData == null) {
            if (nsData == null) {
                logger.info("nsData is null");
            } else {
                logger.info("nsData.bindData is null");
            }
            return;
        }
        NetRequestManager.getInstance().preCall(ctx, nsData, callback);
    }

    /**
     * 预绑定
     *
     * @param orderId 订单号
     */
    public static void getPreCall(final Context ctx, final String orderId, final PreCallback callback) {
        final NsBindData nsData = BindDataHelper.getInstance().getNsBindDatas(orderId);

        if (nsData == null || nsData.bindData == null) {
            if (nsData == null) {
                logger.info("nsData is null");
            } else {
                logger.info("nsData.bindData is null");
            }
            return;
        }
        NetRequestManager.getInstance().preCall(ctx, nsData, callback);
    }

    /**
     * 在后台线程获取真实号码
     */
    public static void getRealTel(final Context ctx, final NsCall nsCall) {
        final NsBindData nsData = BindDataHelper.getInstance().getNsBindDatas(nsCall.oriderId);
        if (nsData == null || nsData.bindData == null) {
            return;
        }
        
        // The request runs on a new raw thread so the caller is not blocked; nothing is returned
        // to the caller, and the thread does not tie itself to any Activity lifecycle.
        new Thread(new Runnable() {
            public void run() {
                NetRequestManager.getInstance().realTel(ctx, nsData);
            }
        }).start();
    }

    /**
     * 用空格分段格式化号码
     */
    private static String getFormatedPhone(String mobile) {
        // Groups the digits 3-4-4 with spaces, for example "13812345678" becomes "138 1234 5678",
        // and "+85212345678" becomes "+852 1234 5678". A string too short for an insert offset
        // makes StringBuilder throw; the exception is swallowed and the partly formatted text is
        // returned, so "12" comes back unchanged.
        StringBuilder sb = new StringBuilder(mobile);
        try {
            if (mobile.startsWith("+852")) {
                sb.insert(4, " ");
                sb.insert(9, " ");
            } else {
                sb.insert(3, " ");
                sb.insert(8, " ");
            }
        } catch (Exception ex) {
        }
        return sb.toString();
    }

    /**
     * 格式化号码后显示引导弹窗
     */
    private static void showFormatedDialog(Activity activity, String tel, NsConstant.RoleIdentity rId, String orderId, int bizId) {
        //中国的固话
        if (tel.matches(REGEX_FIXEDPHONE)) {
            // matches() already checked the whole string; find() is needed so the matcher's groups
            // can be read. For example "01012345678" gives group 1 "010" and group 2 "12345678",
            // shown as "010-12345678".
            Matcher matcher = PATTERN_FIXEDPHONE.matcher(tel);
            if (matcher.find()) {
                DialogManager.showTeachDialog(activity, matcher.group(1) + "-" + matcher.group(2), rId, orderId, bizId);
            }
        } else {
            // Input that is not a landline, such as an 11-digit mobile number with no leading
            // zero, falls through to space grouping.
            DialogManager.showTeachDialog(activity, getFormatedPhone(tel), rId, orderId, bizId);
        }
    }

    /**
     * 设置是否显示引导弹窗
     */
    public static void enableTechDialog(Context ctx, boolean enable) {
        // It writes the same flag that the one-time guide checks, so passing true makes the guide
        // dialog appear again on the next qualifying call.
        NsPrefrence.setDriverFirstUseFlag(ctx, enable);

    }

    public static void initConfig(Context ctx, NumSecurityParams numSecurityParams) {
        OmegaTracker.updateRole(numSecurityParams);
    }

    public static void initNsConfig(Context ctx, boolean isFirst) {
        // The net result is that the passenger role is false only when isFirst is true.
        OmegaTracker.setPassenger(true);
        if (isFirst) {
            OmegaTracker.setPassenger(false);
        } else {
            OmegaTracker.setPassenger(true);
        }
    }

    public static void initNsConfig(Context ctx) {
        OmegaTracker.setPassenger(true);
    }

    /**
     * makeCall
     */
    @Deprecated
    public static void makeCall(final Context ctx, NsCall nsCall) {
        // Both overloads reject a null argument or a non-Activity context by throwing an
        // exception, so the dispatcher can always treat ctx as an Activity.
        if (ctx == null || nsCall == null) {
            throw new IllegalStateException("Params can't be null");
        }
        if (!(ctx instanceof Activity)) {
            throw new IllegalStateException("Context should be an Activity");
        }
        // Tracking is initialised lazily here, before the dispatcher can raise any events.
        init(ctx);
        NsSchemeDispatcher.makeCall(ctx, nsCall, dialogShowListener);
    }

    /**
     * makeCall
     */
    public static void makeCall(final Context ctx, NsCall nsCall, boolean needCheck) {
        if (ctx == null || nsCall == null) {
            throw new IllegalStateException("Params can't be null");
        }
        if (!(ctx instanceof Activity)) {
            throw new IllegalStateException("Context should be an Activity");
        }
        init(ctx);
        NsSchemeDispatcher.makeCall(ctx, nsCall, needCheck, dialogShowListener);
    }

    /**
     * Handed to the dispatcher so it can request the guide dialog; the dialog is shown only while
     * the first-use flag is still set, and the flag is cleared before it opens.
     */
    private static NetRequestManager.DialogShowListener dialogShowListener = new NetRequestManager.DialogShowListener() {
        @Override
        public void show(Activity activity, String orderId, String tel, NsConstant.RoleIdentity identity, int bizId) {
            if (NsPrefrence.isDriverFirstUse(activity)) {
                NsPrefrence.setDriverFirstUseFlag(activity, false);
                showFormatedDialog(activity, tel, identity, orderId, bizId);
            }
        }
    };


    /**
     * 重新绑定电话
     */
    public static void showRebindDialog(final Context activity, final NsCall nsCall) {
        // A missing order id throws here, unlike the other lookups, which return quietly.
        if (activity == null || nsCall == null || nsCall.oriderId == null) {
            throw new IllegalStateException("Params can't be null");
        }
        final NsBindData nsData = BindDataHelper.getInstance().getNsBindDatas(nsCall.oriderId);
        if (nsData == null || nsData.bindData == null) {
            ToastHelper.show(activity, activity.getString(R.string.number_security_service_unavail));
            return;
        }
        // This is the same map object held by the cached NsBindData, so the keys put below remain
        // in the cache for later events.
        Map<String, Object> omegaMap = nsData.omegaMap;
        // When surplusCnt is exactly zero, no rebinds are left: the user sees a toast, an event is
        // tracked, and the verification screen is never opened.
        if (nsData.bindData.surplusCnt == 0) {
            ToastHelper.show(activity, activity.getString(R.string.number_security_expire_limit));
            if (omegaMap == null) {
                omegaMap = new HashMap<String, Object>();
            }
            omegaMap.put("order_id", nsCall.oriderId);
            OmegaTracker.trackEvent("driver_exceeding_limit_err_toast_sw", "", omegaMap);
            return;
        }
        // The title, description and hint are set on LoginPrompt before verifyCode, so that the
        // verification screen it opens shows these texts. A bizId of 310 selects the other
        // description string.
        LoginPrompt.showTitle(activity.getString(R.string.number_security_change_num));
        String currentTel = DialogManager.getRealTel(nsCall.oriderId, nsCall.callerMobileNum);
        LoginPrompt.showDesc(activity.getString(310 == nsCall.bizId ? R.string.number_security_current_num_no : R.string.number_security_current_num) + " " + getFormatedPhone(currentTel));
        LoginPrompt.showHint(activity.getString(R.string.number_security_input_code));

        if (omegaMap == null) {
            omegaMap = new HashMap<String, Object>();
        }
        omegaMap.put("channelid", "security");
        VerifyCodeParam vcParam = new VerifyCodeParam(activity, currentTel);
        vcParam.setChecked(true);
        vcParam.setExtras(omegaMap);
        LoginState2.getInstance().verifyCode(vcParam, new LoginListeners.VerifyCodeListener() {

            @Override
            public void onSuccess(VerifyCodeModel verifyCodeModel) {
                verifyCodeActivity = null;
                if (verifyCodeModel != null) {
                    // The new number, key and calling code from the verification result are passed
                    // on for rebinding, together with the cached bind data from this call.
                    NsSchemeDispatcher.rebindNewNumber(verifyCodeModel.getActivity(), nsData, verifyCodeModel.getTel(), verifyCodeModel.getKey(), verifyCodeModel.getCallingCode());
                }
            }

            @Override
            public void onSuccess(FragmentActivity ctx, String tel, String code) {
                
            }

            @Override
            public void onFail() {
                verifyCodeActivity = null;
                ToastHelper.show(activity, activity.getString(R.string.number_security_service_unavail));
            }

            @Override
            public void onActivityCreated(Activity activity) {
                // The Activity is stored so that killVerifyActivity can finish it from outside;
                // the external listener is notified whether or not the Activity is null.
                if (activity != null) {
                    verifyCodeActivity = activity;
                }
                if (verifyCodeActivityListener != null) {
                    verifyCodeActivityListener.onActivityCreated();
                }

            }

            @Override
            public void onActivityDestroy() {
                verifyCodeActivity = null;
                if (verifyCodeActivityListener != null) {
                    verifyCodeActivityListener.onActivityDestroy();
                }
            }
        });
    }

    public static VerifyCodeActivityListener getVerifyCodeActivityListener() {
        return verifyCodeActivityListener;
    }

    public static void setVerifyCodeActivityListener(VerifyCodeActivityListener verifyCodeActivityListener) {
        NumSecuritySDK.verifyCodeActivityListener = verifyCodeActivityListener;
    }

    /**
     * 主动结束验证码页面
     */
    public static void killVerifyActivity() {
        // The reference is cleared even when nothing is open, so a second call does nothing.
        if (verifyCodeActivity != null) {
            verifyCodeActivity.finish();
        }
        verifyCodeActivity = null;
    }

    /**
     * 判断是否支持号码安全
     */
    public static boolean isSupportNumSecurity(Context ctx, String bindStr) {
        // Protection applies if the server config turns it on, or if the order's bind JSON has
        // status 0 or 1.
        return isSupportNsByConfig(ctx) || isSupportNsByBoundData(bindStr);
    }

    /**
     * 判断是否支持号码安全
     *
     * @param oid      订单号
     */
    public static boolean isSupportNumSecurity(Context ctx, String oid, String bindStr) {
        boolean supported = isSupportNsByConfig(ctx) || isSupportNsByBoundData(bindStr);
        BindData preCallData = BindDataHelper.getInstance().getPreCallMap(oid);
        // An order with no pre-call entry is allowed; an order that has one is allowed only when
        // its status is 0. prepareBindOld stores status 0 for bind status 1, but it keeps status 2
        // as it is, so an order bound with status 2 reports false here.
        boolean preCallAllowed = (null == preCallData) ? true : preCallData.status == 0;
        return supported && preCallAllowed;
    }

    public static long getUid(Context ctx) {
        NsNetConfig nsNetConfig = config(ctx);
        // Returns 0 when no config is stored or it cannot be read.
        return null != nsNetConfig ? nsNetConfig.getUid() : 0;
    }

    public interface VerifyCodeActivityListener {
        void onActivityCreated();

        void onActivityDestroy();
    }

    /**
     * 准备绑定
     *
     * @param nsBindData 为null时不绑定
     */
    public static void prepareBind(final Activity ctx, final NsBindData nsBindData, final String businessId, final NsPreBindListener listener) {
        // The business id is stored here and then again inside prepareBindOld, so each path leaves
        // the value in storage.
        SpUtills.push("key_business_id", businessId, ctx);
        prepareBindOld(ctx, nsBindData, businessId, listener);
    }

    /**
     * 准备绑定
     *
     * @param nsBindData 为null时不绑定
     */
    public static void prepareBind(final Activity ctx, final NsBindData nsBindData, final String businessId) {
        prepareBind(ctx, nsBindData, businessId, null);
    }

    /**
     * 准备绑定
     *
     * @param nsBindData 为null时不绑定
     */
    public static void prepareBindOld(final Activity ctx, final NsBindData nsBindData, final String businessId, final NsPreBindListener listener) {
        OmegaTracker.setBiz(businessId);
        init(ctx);
        SpUtills.push("key_business_id", businessId, ctx);


        // A null Activity or missing data reports onFail. When the bind string is empty, both
        // caches for the order are removed as well, so stale data is not reused.
        if (ctx == null || nsBindData == null || TextUtils.isEmpty(nsBindData.oid)) {

            if (ctx == null)
                logger.info("context == null");
            if (nsBindData == null) {
                logger.info("nsData == null");
            } else {
                logger.info("nsData.oid =" + nsBindData.oid);
            }

            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        final String oid = nsBindData.oid;
        if (TextUtils.isEmpty(nsBindData.bindStr)) {
            logger.info("nsData.bindStr isEmpty");
            BindDataHelper.getInstance().removeNsBindDatas(oid);
            BindDataHelper.getInstance().removePreCallMap(oid);
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // The parsed BindData is stored on the caller's NsBindData object, which is then cached,
        // so the caller's object and the cache share it.
        nsBindData.bindData = new Gson().fromJson(nsBindData.bindStr, BindData.class);

        String encodeData = nsBindData.bindData.encodeData;
        NsBindData localNsData = BindDataHelper.getInstance().getNsBindDatas(oid);
        // A changed encodeData means the server issued a new binding, so the old pre-call entry is
        // dropped and the status is evaluated again below; an empty incoming encodeData keeps the
        // old entry.
        if (!TextUtils.isEmpty(encodeData) && localNsData != null && localNsData.bindData != null && !encodeData.equals(localNsData.bindData.encodeData)) {
            BindDataHelper.getInstance().removePreCallMap(oid);
        }

        // The full data is cached before the checks below, so later lookups find it even when this
        // call ends in onFail.
        BindDataHelper.getInstance().putNsBindDatas(oid, nsBindData);

        // An existing pre-call entry ends the call with onFail and no new query, so a binding
        // already prepared is not queried again.
        if (BindDataHelper.getInstance().getPreCallMap(oid) != null) {
            logger.info("BindDataHelper.getInstance().getPreCallMap(orderId) != null, orderId = " + oid);
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        logger.info("nsData.bindData.status = " + nsBindData.bindData.status);
        switch (nsBindData.bindData.status) {
            // Status 0 needs a network query, and the listener is passed on to report that query's
            // result.
            case 0: {
                //待绑定
                NetRequestManager.getInstance().queryBindTel(ctx, nsBindData, listener);
                break;
            }

            case 1: {
                //已绑定，正常结果
                BindData data = new BindData(0, nsBindData.bindData.tel,nsBindData.bindData.encodeData,nsBindData.bindData.surplusCnt, nsBindData.bindData.callTel);
                BindDataHelper.getInstance().putPreCallMap(oid, data);
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            }
            case 2: {
                //已绑定，新结果
                BindData data = new BindData(nsBindData.bindData.status, nsBindData.bindData.tel, nsBindData.bindData.encodeData, nsBindData.bindData.surplusCnt, nsBindData.bindData.callTel);
                BindDataHelper.getInstance().putPreCallMap(oid, data);
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            }
            // Any other status caches the data but never calls the listener.
            default:
                break;
        }

    }

    /**
     * 准备绑定
     *
     * @param nsBindData 为null时不绑定
     */
    public static void prepareBindOld(final Activity ctx, final NsBindData nsBindData, final String businessId) {
        prepareBindOld(ctx, nsBindData, businessId, null);
    }

    /**
     * 直接拨打
     */
    public static void directCall(Context activity, NsCall nsCall) {
        NsSchemeDispatcher.directCall(activity, nsCall);
    }

    /**
     * 删除绑定信息
     *
     * @param oid 订单号
     */
    public static void removeBind(String businessId, String oid) {
        // Only the pre-call cache is cleared; the cached NsBindData for the order remains.
        BindDataHelper.getInstance().removePreCallMap(oid);
    }

    /**
     * 获取ns服务config
     */
    public static NsNetConfig config(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String configStr = SpUtills.get("config", ctx);
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        NsNetConfig config = null;
        try {
            // Only a ClassCastException is caught here; a stored string that parses still gives a
            // config object.
            config = new Gson().fromJson(configStr, NsNetConfig.class);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return config;
    }

    private static void init(Context ctx) {
        if (!sHasInit) {
            OmegaTracker.init(ctx);
            sHasInit = true;
        }
    }

    /**
     * True only on first use, and only when the server config turns protection on or the bind JSON
     * has status 0 or 1.
     */
    private static boolean checkShowGuideDialog(Context context, NsBindData nsBindData) {

        boolean b = false;
        // 首次使用展示弹窗
        if (NsPrefrence.isDriverFirstUse(context)) {
            boolean passengerSupport = isSupportNsByConfig(context);

            boolean driverSupport = false;
            if (nsBindData != null && !TextUtils.isEmpty(nsBindData.bindStr)) {
                BindData bindData = new Gson().fromJson(nsBindData.bindStr, BindData.class);
                if (bindData != null && (bindData.status == 0 || bindData.status == 1)) {
                    driverSupport = true;
                }
            }
            b = passengerSupport || driverSupport;
        }
        return b;
    }

    public interface NsPreBindListener {
        void onSuccess();

        void onFail();
    }

    public interface PreCallback {
        /**
         * preCallStatus and tel carry the result of the pre-call request.
         */
        void onSuccess(Boolean preCallStatus, String tel);

        void onFailure();
    }

    private static boolean isSupportNsByConfig(Context ctx) {
        NsNetConfig config = config(ctx);
        // Protection counts as on only when isSupportNs() returns exactly 1.
        return (config != null) && (config.isSupportNs() == 1);
    }

    private static boolean isSupportNsByBoundData(String bindStr) {
        if (TextUtils.isEmpty(bindStr)) {
            return false;
        }
        BindData bindData = new Gson().fromJson(bindStr, BindData.class);
        // Statuses 0 and 1 count as supported; status 2 and any other value do not.
        return (bindData != null) && (bindData.status == 0 || bindData.status == 1);
    }

    /**
     * 订单是否过了可拨打小号时限
     */
    public static boolean isOrderOverCallLimitTimes(Context ctx, long orderTSeconds) {

        // A timestamp of 0 is treated as unknown and never counts as over the limit.
        if (orderTSeconds == 0L) {
            return false;
        }

        long nowMs = System.currentTimeMillis();

        NsNetConfig config = config(ctx);
        // The config limit is in seconds and is turned into milliseconds; with no config the limit
        // is one hour, which is 3,600,000 ms.
        long limitMs = (config != null ? config.getOrderOverCallLimitTime() * 1000L : 60 * 60 * 1000L);

        // For example, with the default limit, an order placed 4000 s ago gives 4,000,000 ms,
        // which is more than 3,600,000, so the result is true.
        return nowMs - orderTSeconds * 1000L > limitMs;
    }

    /**
     * Closes the edit, confirm-phone and guide dialogs that DialogManager tracks.
     */
    public static void dismiss() {
        DialogManager.dismissEditDialog();
        DialogManager.dismissConfirmPhoneDialog();
        DialogManager.dismissTechDialog();
    }

    public static boolean performClickCallBtn(Context context) {
        return DialogManager.clickCall(context);
    }

    public static void destroy() {
    }

    public interface NsConfig {
        /**
         * Receives the config response.
         */
        void configCallBack(NsNetConfig response);
    }


}

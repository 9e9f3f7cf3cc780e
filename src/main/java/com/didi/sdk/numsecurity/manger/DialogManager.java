/*
 * Builds and shows the number-protection dialogs: teaching dialogs that explain the protected
 * number, confirm dialogs that show the number to call and let the user call, cancel or change it,
 * and an edit dialog for typing a new number. Each show method picks a variant from NsUtils checks
 * and the role, formats the number from getRealTel, and keeps the dialog in one of three static
 * slots so the dismiss methods and button listeners can close it. The regular confirm dialogs
 * stash their call data in CallInfo, which the positive button or clickCall reads to dial and then
 * clears. Button presses are logged through OmegaTracker, and Apollo config supplies optional
 * texts.
 */
package com.didi.sdk.numsecurity.manger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.analytics.OmegaTracker;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.net.model.ConfigInfo;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.LogUtil;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didi.sdk.numsecurity.utils.NsSchemeDispatcher;
import com.didi.sdk.numsecurity.utils.NsUtils;
import com.didi.sdk.numsecurity.utils.SpUtills;
import com.didi.sdk.numsecurity.view.NsDialogForChangeNumber;
import com.didi.sdk.numsecurity.view.NsDriverComfirmDialog;
import com.didi.sdk.numsecurity.view.NsDriverTeachDialog;
import com.didi.sdk.numsecurity.view.NsTeachDialog;
import com.didi.sdk.numsecurity.view.NsUberCallDialog;
import com.didi.sdk.numsecurity.view.NsUberEditDialog;
import com.didi.sdk.numsecurity.view.NsUberTeachDialog;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    /**
     * These are the Apollo toggle names read through getApolloText; only showNewDriverTeachDialog
     * reads the _hk one, and only when isHK is true.
     */
    public static final String ApolloKey_Config = "phone_protect_text_config";
    public static final String ApolloKeyHK_Config = "phone_protect_text_config_hk";
    public static final String TAG = "DialogManager";

    /**
     * There are three static slots, one each for the current teaching, confirm and edit dialog.
     * Each show method overwrites its slot, and listeners null it after closing, so the dismiss
     * methods do nothing on an empty slot.
     */
    private static Dialog mTechDialog;
    private static Dialog mConfirmPhoneDialog;
    private static Dialog mEditDialog;

    /**
     * The number stored by BindDataHelper for this order wins; a null or empty stored value falls
     * back to originalCalleeTel, which may itself be null.
     */
    public static String getRealTel(final String orderId, final String originalCalleeTel) {
        final String modifyTel = BindDataHelper.getInstance().getModifyTel(orderId);
        String realTel;
        if (TextUtils.isEmpty(modifyTel)) {
            realTel = originalCalleeTel;
        } else {
            realTel = modifyTel;
        }
        return realTel;
    }

    private static void systemDialOrCall(Context context, NsBindData nsData, NsCall call, String modifyTel) {
        NsSchemeDispatcher.systemDialOrCall(context, call);
    }


    /**
     * Returns without showing anything on any null argument. The first NsUtils check routes to the
     * alternate call dialog, and Bts apps or the DRIVER and HK_DRIVER roles go to
     * showDriverConfirmPhoneDialog, so only the remaining cases build NsDialogForChangeNumber
     * here.
     */
    public static void showConfirmPhoneDialog(final Context context, final NsBindData nsData, final NsCall call) {
        if (context == null || nsData == null || call == null) {
            return;
        }
        if (NsUtils.isUber(context)) {
            showUberCallDialog(context, nsData, call);
            return;
        }
        if (NsUtils.isBts(context) || nsData.roleIdentity == NsConstant.RoleIdentity.DRIVER || nsData.roleIdentity == NsConstant.RoleIdentity.HK_DRIVER) {
            showDriverConfirmPhoneDialog(context, nsData, call);
            return;
        }

        NsDialogForChangeNumber.Builder builder = new NsDialogForChangeNumber.Builder(context);
        final String callerTel = call.callerMobileNum;
        final String oid = call.oriderId;
        String showCallerTel = getRealTel(oid, callerTel);
        // This raw stored value, possibly null, is kept in CallInfo and is separate from the
        // number shown.
        String modifyTel = BindDataHelper.getInstance().getModifyTel(oid);

        // A null number becomes empty so that the StringBuilder constructor and startsWith cannot
        // throw.
        if (showCallerTel == null) {
            showCallerTel = "";
        }
        StringBuilder stringBuilder = new StringBuilder(showCallerTel);

        // Splits the number into groups, e.g. "+85212345678" becomes "+852 1234 5678", and
        // "13812345678" becomes "138 1234 5678" after inserts at 3 and then 8.
        try {
            if (showCallerTel.startsWith("+852")) {
                stringBuilder.insert(4, " ");
                stringBuilder.insert(9, " ");
            } else {
                stringBuilder.insert(3, " ");
                stringBuilder.insert(8, " ");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // The buttons report the unspaced number to callDialogTrack, with ctype "0" for call, "1"
        // for cancel and "2" for modify.
        final String finalShowCallerTel = showCallerTel;
        builder.setPhoneNum(stringBuilder.toString());
        builder.setIconTitle(context.getString(R.string.number_security_dialog_title));
        builder.setIconMessage(context.getString(R.string.number_security_dialog_msg));
        builder.setNegativeButton(context.getString(R.string.number_security_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.cancel();
                    mConfirmPhoneDialog = null;
                }
                callDialogTrack(finalShowCallerTel, oid, "1");
            }
        });
        builder.setModifyPhoneClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.cancel();
                    mConfirmPhoneDialog = null;
                }
                // tracelog(false) sends the _d_ edit id, which OmegaTracker rewrites to _p_ when
                // the passenger flag is set.
                tracelog(false);
                callDialogTrack(finalShowCallerTel, oid, "2");
                // CallInfo is not cleared on this path or on cancel, so a later clickCall can
                // still dial with this dialog's data.
                NumSecuritySDK.showRebindDialog(context, call);
            }
        });
        builder.setPositiveButton(context.getString(R.string.number_security_dialog_call_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                    mConfirmPhoneDialog = null;
                }
                // Type "0" with means "2" marks a call from a confirm dialog; the edit dialog logs
                // means "3" with type "1" or "2".
                Map map = new HashMap<String, Object>();
                map.put("type", "0");
                map.put("means", "2");

                if (OmegaTracker.isPassenger()) {
                    OmegaTracker.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                } else {
                    OmegaTracker.trackEvent("tone_d_x_mmodify_mcall_ck", "", map, true);
                }
                // Dials from the CallInfo stash rather than the captured arguments, then clears it
                // so that clickCall returns false afterwards.
                systemDialOrCall(context, CallInfo.nsData, CallInfo.call, CallInfo.modifyTel);
                CallInfo.clearInfo();
                callDialogTrack(finalShowCallerTel, oid, "0");
            }
        });

        // CallInfo is filled after create and before show, so the stash is ready before any button
        // can be pressed.
        mConfirmPhoneDialog = builder.create();
        CallInfo.nsData = nsData;
        CallInfo.call = call;
        CallInfo.modifyTel = modifyTel;
        mConfirmPhoneDialog.show();
    }

    /**
     * Dials the stashed call from outside the dialog. It returns false only when all three
     * CallInfo fields are null, meaning nothing is pending. Otherwise it logs the call event,
     * dials, clears CallInfo and closes any confirm dialog still held in the slot.
     */
    public static boolean clickCall(final Context mContext) {
        if (CallInfo.nsData == null && CallInfo.call == null && CallInfo.modifyTel == null) {
            return false;
        }
        Map map = new HashMap<String, Object>();
        map.put("type", "0");
        map.put("means", "2");
        if (OmegaTracker.isPassenger()) {
            OmegaTracker.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
        } else {
            OmegaTracker.trackEvent("tone_d_x_mmodify_mcall_ck", "", map, true);
        }
        systemDialOrCall(mContext, CallInfo.nsData, CallInfo.call, CallInfo.modifyTel);
        CallInfo.clearInfo();
        if (mConfirmPhoneDialog != null) {
            mConfirmPhoneDialog.cancel();
            mConfirmPhoneDialog.dismiss();
            mConfirmPhoneDialog = null;
        }
        return true;
    }

    /**
     * Static hand-off between the confirm dialog show methods and the call actions; there is one
     * pending call at a time, and each new confirm dialog overwrites it.
     */
    static class CallInfo {
        static void clearInfo() {
            modifyTel = null;
            call = null;
            nsData = null;
        }

        public static NsCall call;
        public static String modifyTel;
        public static NsBindData nsData;
    }

    private static void hideSoftInput(final Context context, final Dialog dialog) {
        if (dialog != null && context != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            Window window = dialog.getWindow();
            if (inputManager.isActive() && window != null) {
                inputManager.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * biz is already in the map and isCallComeIn is false, so trackEvent does not add it again.
     * With firstcall false the id is tone_d_x_mmodify_medit_ck, which becomes the _p_ form for
     * passengers.
     */
    private static void tracelog(boolean firstcall) {
        Map map = new HashMap<String, Object>();
        map.put("biz", OmegaTracker.biz);
        if (firstcall) {
            OmegaTracker.trackEvent("tone_p_x_mmodify_medit_ck", "", map, false);
        } else {
            OmegaTracker.trackEvent("tone_d_x_mmodify_medit_ck", "", map, false);
        }
    }

    /**
     * Returns on a null or finishing activity. The first NsUtils check wins, then Bts apps or the
     * DRIVER and HK_DRIVER roles get the driver teaching dialog, and everyone else gets
     * NsTeachDialog built here.
     */
    public static void showTeachDialog(Activity activity, String tel, NsConstant.RoleIdentity roleIdentity, String orderId, int cityId) {
        if (activity == null) return;
        if (activity.isFinishing()) return;

        if (NsUtils.isUber(activity)) {
            showUberTeachDialog(activity, tel, orderId);
        } else if (NsUtils.isBts(activity) || roleIdentity == NsConstant.RoleIdentity.DRIVER || roleIdentity == NsConstant.RoleIdentity.HK_DRIVER) {
            showNewDriverTeachDialog(activity, tel, orderId, cityId, roleIdentity == NsConstant.RoleIdentity.HK_DRIVER);
        } else {
            NsTeachDialog.Builder builder = new NsTeachDialog.Builder(activity);
            builder.setPhone(tel);
            if (OmegaTracker.isPassenger()) {
                builder.setTitle(activity.getString(R.string.ns_dialog_title_tip));
            } else {
                builder.setTitle(activity.getString(R.string.ns_dialog_title_tip_driver));
            }
            builder.setContentMessage(activity.getString(R.string.ns_dialog_content_hint));
            String titleKey = "guide_alert_title";
            String subtiKey = "guide_alert_subtitle";
            // cityId 310 switches to the _hk keys inside the same ApolloKey_Config toggle, e.g.
            // guide_alert_title_hk.
            if (310 == cityId) {
                titleKey += "_hk";
                subtiKey += "_hk";
            }
            // These return null when the toggle is off and an empty string when the key is
            // missing; TextUtils.isEmpty covers both cases, leaving the string resources set
            // above.
            String titleValue = getApolloText(ApolloKey_Config, titleKey);
            String subtiValue = getApolloText(ApolloKey_Config, subtiKey);
            if (!TextUtils.isEmpty(titleValue)) {
                builder.setTitle(titleValue);
            }
            if (!TextUtils.isEmpty(subtiValue)) {
                builder.setContentMessage(subtiValue);
            }
            builder.setPositiveButton(activity.getString(R.string.ns_dialog_commit_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.cancel();
                        mTechDialog = null;
                    }
                }
            });
            mTechDialog = builder.create();
            mTechDialog.show();

            // Logged only after the dialog has been shown, with the unformatted number.
            techDialogTrack(tel, orderId);
        }
    }

    public static void showUberTeachDialog(Activity activity, String tel, String oriderId) {
        if (activity == null) return;
        if (activity.isFinishing()) return;
        NsUberTeachDialog.Builder builder = new NsUberTeachDialog.Builder(activity);
        builder.setPhone(tel);
        builder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTechDialog != null) {
                    mTechDialog.cancel();
                    mTechDialog = null;
                }
            }
        });

        // If "new_config" is missing, fails to parse or lacks a text, the builder keeps its own
        // defaults; a parse exception is only logged.
        try {
            String jsonInfo = SpUtills.get("new_config", activity);
            Gson gson = new Gson();
            ConfigInfo info = gson.fromJson(jsonInfo, ConfigInfo.class);
            if (info != null && !TextUtils.isEmpty(info.guideText1)) {
                builder.setTitle(info.guideText1);
            }
            if (info != null && !TextUtils.isEmpty(info.guideText3)) {
                builder.setContent(info.guideText3);
            }
        } catch (Exception e) {
            LogUtil.E(e.toString());
        }
        mTechDialog = builder.create();
        mTechDialog.show();
        techDialogTrack(tel, oriderId);
    }

    /**
     * There is no null check, so call and context must be non-null. isCallBack false means the
     * user came from the call dialog, and cancelling or re-entering the same number reopens it.
     */
    public static void showUberEditDialog(final Context context, final NsBindData nsData, final NsCall call, final boolean isCallBack) {
        final String callerTel = call.callerMobileNum;
        final String original = getRealTel(call.oriderId, callerTel);
        final NsUberEditDialog.Builder builder = new NsUberEditDialog.Builder(context);
        try {
            String jsonInfo = SpUtills.get("new_config", context);
            Gson gson = new Gson();
            ConfigInfo info = gson.fromJson(jsonInfo, ConfigInfo.class);
            if (info != null && !TextUtils.isEmpty(info.modifyText2)) {
                builder.setHint(info.modifyText2);
            }
        } catch (Exception e) {
            LogUtil.E(e.toString());
        }

        builder.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditDialog != null) {
                            mEditDialog.cancel();
                            mEditDialog = null;
                        }
                        if (!isCallBack) {
                            showUberCallDialog(context, nsData, call);
                        }
                    }
                });
        builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spaces are stripped so a formatted entry compares with stored numbers,
                        // e.g. " 138 1234 5678 " becomes "13812345678".
                        String result = builder.getEditTextString().trim().replaceAll(" ", "");
                        Map map = new HashMap<String, Object>();
                        // Only a number equal to getRealTel closes the dialog; any other input
                        // leaves it open, and the event below is logged either way.
                        if (result.equals(original)) {
                            mEditDialog.dismiss();
                            mEditDialog = null;
                            if (!isCallBack) {
                                showUberCallDialog(context, nsData, call);
                            }
                        }

                        // Type "1" means the entry matched the order's original caller number, and
                        // type "2" means any other number.
                        if (result.equals(callerTel)) {
                            map.put("type", "1");
                            map.put("means", "3");
                            OmegaTracker.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                        } else {
                            map.put("type", "2");
                            map.put("means", "3");
                            OmegaTracker.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                        }
                    }
                });
        mEditDialog = builder.create();
        mEditDialog.show();
        // The keyboard is requested only after show, once the dialog's window exists.
        builder.showSoftPan();
    }

    public static void showUberCallDialog(final Context context, final NsBindData nsData, final NsCall call) {
        if (context == null || nsData == null || call == null) {
            return;
        }
        final NsUberCallDialog.Builder builder = new NsUberCallDialog.Builder(context);
        final String callerTel = call.callerMobileNum;
        final String modifyTel = BindDataHelper.getInstance().getModifyTel(call.oriderId);
        // original, which may be a stored replacement, is what is shown; modifyTel is the raw
        // stored value passed to dialing.
        final String original = getRealTel(call.oriderId, callerTel);
        // Unlike the other confirm dialogs, there is no "+852" handling: a null real tel is shown
        // as empty, and numbers are always split after 3 and 7 digits.
        StringBuilder stringBuilder = new StringBuilder(original == null ? "" : original);
        try {
            stringBuilder.insert(3, " ");
            stringBuilder.insert(8, " ");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        builder.setPhone(stringBuilder.toString());
        builder.setTipTxt(context.getString(R.string.number_security_dialog_msg));
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmPhoneDialog != null) {
                    mConfirmPhoneDialog.cancel();
                    mConfirmPhoneDialog = null;
                }
            }
        });
        // Opens the edit dialog with isCallBack false, so cancelling it comes back to a fresh call
        // dialog.
        builder.setTipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmPhoneDialog != null) {
                    mConfirmPhoneDialog.cancel();
                    mConfirmPhoneDialog = null;
                }
                tracelog(false);
                showUberEditDialog(context, nsData, call, false);
            }
        });
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmPhoneDialog != null) {
                    mConfirmPhoneDialog.dismiss();
                    mConfirmPhoneDialog = null;
                }
                Map map = new HashMap<String, Object>();
                map.put("type", "0");
                map.put("means", "2");
                OmegaTracker.trackEvent("tone_p_x_mmodify_mcall_ck", "", map, true);
                // Dials with the captured arguments; this path never fills CallInfo, so clickCall
                // returns false for it.
                systemDialOrCall(context, nsData, call, modifyTel);
            }
        });
        mConfirmPhoneDialog = builder.create();
        mConfirmPhoneDialog.show();
    }

    /**
     * Shows a plain call dialog for a given number, held in the teaching slot so that
     * dismissTechDialog closes it.
     */
    public static void showUberCallDialog(Activity activity, String tel) {
        if (activity == null) return;
        if (activity.isFinishing()) return;
        NsUberCallDialog.Builder builder = new NsUberCallDialog.Builder(activity);
        builder.setPhone(tel);
        mTechDialog = builder.create();
        mTechDialog.show();
    }

    /**
     * An edit dialog with no listeners or hint, also held in the teaching slot.
     */
    public static void showUberEditDialog(Activity activity) {
        if (activity == null) return;
        if (activity.isFinishing()) return;
        NsUberEditDialog.Builder builder = new NsUberEditDialog.Builder(activity);
        mTechDialog = builder.create();
        mTechDialog.show();
    }

    public static void dismissTechDialog() {
        if (mTechDialog != null) {
            mTechDialog.dismiss();
            mTechDialog = null;
        }
    }

    public static void dismissEditDialog() {
        if (mEditDialog != null) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }
    }

    public static void dismissConfirmPhoneDialog() {
        if (mConfirmPhoneDialog != null) {
            mConfirmPhoneDialog.dismiss();
            mConfirmPhoneDialog = null;
        }
    }

    /**
     * When isHK is true the HK toggle is read with the plain keys. Otherwise cityId 310 reads the
     * _hk keys from ApolloKey_Config, e.g. isHK false with cityId 310 reads guide_alert_title_hk,
     * and isHK true with cityId 310 reads guide_alert_title.
     */
    public static void showNewDriverTeachDialog(Activity activity, String tel, String orderId, int cityId, boolean isHK) {
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (NsUtils.isUber(activity)) {
            showUberTeachDialog(activity, tel, orderId);
            return;
        }

        NsDriverTeachDialog.Builder builder = new NsDriverTeachDialog.Builder(activity);
        builder.setPhone(tel);
        if (OmegaTracker.isPassenger()) {
            builder.setTitle(activity.getString(R.string.ns_dialog_title_tip));
        } else {
            builder.setTitle(activity.getString(R.string.ns_dialog_title_tip_driver));
        }
        builder.setContentMessage(activity.getString(R.string.ns_dialog_content_hint));
        String key = ApolloKey_Config;
        if (isHK) {
            key = ApolloKeyHK_Config;
        }

        String titleKey = "guide_alert_title";
        String subtKey = "guide_alert_subtitle";
        if (!isHK && cityId == 310) {
            titleKey += "_hk";
            subtKey += "_hk";
        }

        String titleValue = getApolloText(key, titleKey);
        String contentValue = getApolloText(key, subtKey);

        if (!TextUtils.isEmpty(titleValue)) {
            builder.setTitle(titleValue);
        }
        if (!TextUtils.isEmpty(contentValue)) {
            builder.setContentMessage(contentValue);
        }
        builder.setPositiveButton(activity.getString(R.string.ns_dialog_commit_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.cancel();
                    mTechDialog = null;
                }
            }
        });
        mTechDialog = builder.create();
        mTechDialog.show();
        techDialogTrack(tel, orderId);
    }

    /**
     * The empty default means a missing key gives "" while a disabled toggle gives null.
     */
    public static String getApolloText(String apolloKey, String jsonKey) {
        return getApolloExperimentValue(apolloKey, jsonKey, "");
    }

    public static String getApolloExperimentValue(String apolloKey, String jsonKey, String defaultValue) {

        // Returns the value under jsonKey when config.isAllow() is true, or defaultValue if the key is
        // absent. Otherwise it returns null, so callers must check for both empty and null.
        ApolloConfig config = com.didichuxing.apollo.sdk.ApolloClient.getToggle(apolloKey);
        if (config.isAllow()) {
            return config.getExperiment().getParam(jsonKey, defaultValue);
        }
        return null;
    }

    /**
     * The layout, formatting and tracking match showConfirmPhoneDialog, but the call button goes
     * through clickCall, which reads the CallInfo stash set below.
     */
    public static void showDriverConfirmPhoneDialog(final Context context, final NsBindData nsData, final NsCall call) {
        if (context == null || nsData == null || call == null) {
            return;
        }
        NsDriverComfirmDialog.Builder builder = new NsDriverComfirmDialog.Builder(context);
        String modifyTel = BindDataHelper.getInstance().getModifyTel(call.oriderId);
        final String oid = call.oriderId;
        String showCallerTel = getRealTel(oid, call.callerMobileNum);
        if (showCallerTel == null) {
            showCallerTel = "";
        }
        StringBuilder stringBuilder = new StringBuilder(showCallerTel);

        try {
            if (showCallerTel.startsWith("+852")) {
                stringBuilder.insert(4, " ");
                stringBuilder.insert(9, " ");
            } else {
                stringBuilder.insert(3, " ");
                stringBuilder.insert(8, " ");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        final String finalShowCallerTel = showCallerTel;
        builder.setPhoneNum(stringBuilder.toString());
        builder.setIconTitle(context.getString(R.string.number_security_dialog_title));
        builder.setIconMessage(context.getString(R.string.number_security_dialog_msg));
        builder.setNegativeButton(context.getString(R.string.number_security_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.cancel();
                    mConfirmPhoneDialog = null;
                }
                callDialogTrack(finalShowCallerTel, oid, "1");
            }
        });
        builder.setModifyPhoneClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.cancel();
                    mConfirmPhoneDialog = null;
                }
                tracelog(false);
                callDialogTrack(finalShowCallerTel, oid, "2");
                NumSecuritySDK.showRebindDialog(context, call);
            }
        });
        builder.setPositiveButton(context.getString(R.string.number_security_dialog_call_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                    mConfirmPhoneDialog = null;
                }
                // Because CallInfo was filled before show, clickCall dials, clears the stash and
                // returns true here unless it was cleared in between.
                clickCall(context);
                callDialogTrack(finalShowCallerTel, oid, "0");
            }
        });

        mConfirmPhoneDialog = builder.create();
        CallInfo.nsData = nsData;
        CallInfo.call = call;
        CallInfo.modifyTel = modifyTel;
        // An exception from show, if one occurs, is caught and printed; the slot and CallInfo stay
        // set.
        try {
            mConfirmPhoneDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the order's omegaMap when BindDataHelper has one, writing tel and order_id into that
     * same map object so they remain there for later events; otherwise a fresh map is used.
     * trackEvent then adds biz.
     */
    public static void techDialogTrack(String tel, String order_id) {
        NsBindData nsBindData = BindDataHelper.getInstance().getNsBindDatas(order_id);
        Map map = null;
        if (nsBindData != null) {
            map = nsBindData.omegaMap;
        }
        if (map == null) {
            map = new HashMap<String, Object>();
        }

        map.put("tel", tel);
        map.put("order_id", order_id);

        OmegaTracker.trackEvent("num_protection_mfirst_sw", "", map);
    }

    /**
     * Same map handling as techDialogTrack, with ctype added to tell the call, cancel and modify
     * buttons apart.
     */
    public static void callDialogTrack(String tel, String order_id, String ctype) {
        NsBindData nsBindData = BindDataHelper.getInstance().getNsBindDatas(order_id);
        Map map = null;
        if (nsBindData != null) {
            map = nsBindData.omegaMap;
        }
        if (map == null) {
            map = new HashMap<String, Object>();
        }

        map.put("tel", tel);
        map.put("order_id", order_id);
        map.put("ctype", ctype);

        OmegaTracker.trackEvent("num_protection_modify_ck", "", map);
    }
}

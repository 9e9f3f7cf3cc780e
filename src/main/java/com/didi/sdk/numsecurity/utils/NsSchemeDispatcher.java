package com.didi.sdk.numsecurity.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.dial.NumSecurityHelper;
import com.didi.sdk.numsecurity.manger.DialogManager;
import com.didi.sdk.numsecurity.manger.NetRequestManager;
import com.didi.sdk.numsecurity.net.model.BindRes;
import com.didi.sdk.numsecurity.net.util.NsNetServiceUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

/**
 * Routes the SDK's call entry points: calls of a bound order go through the confirm dialog and dial
 * the virtual number; other calls dial the callee's own number.
 */
public class NsSchemeDispatcher {

    public static void makeCall(Context ctx, NsCall nsCall, NetRequestManager.DialogShowListener listener) {
        makeCall(ctx, nsCall, true, listener);
    }

    /**
     * needCheck shows the confirm dialog (own number, change number, call) before dialing.
     */
    public static void makeCall(Context ctx, NsCall nsCall, boolean needCheck, NetRequestManager.DialogShowListener listener) {
        NsBindData nsData = BindDataHelper.getInstance().getNsBindDatas(nsCall.oriderId);
        BindData preCall = BindDataHelper.getInstance().getPreCallMap(nsCall.oriderId);
        if (nsData == null || preCall == null || preCall.status != 0 || TextUtils.isEmpty(preCall.tel)) {
            systemDialOrCall(ctx, nsCall);
            return;
        }
        if (listener != null && ctx instanceof Activity) {
            listener.show((Activity) ctx, nsCall.oriderId, preCall.tel, nsCall.roleIdentity, nsCall.bizId);
        }
        if (needCheck) {
            DialogManager.showConfirmPhoneDialog(ctx, nsData, nsCall);
        } else {
            systemDialOrCall(ctx, nsCall);
        }
    }

    public static void directCall(Context ctx, NsCall nsCall) {
        systemDialOrCall(ctx, nsCall);
    }

    /**
     * Dials the order's virtual number when it is bound (status 0, as the SDK's support check and
     * the app's pre-call read it; 1 is a degraded binding), else the callee's number.
     */
    public static void systemDialOrCall(Context ctx, NsCall nsCall) {
        if (ctx == null || nsCall == null) {
            return;
        }
        BindData preCall = BindDataHelper.getInstance().getPreCallMap(nsCall.oriderId);
        String tel = preCall != null && preCall.status == 0 && !TextUtils.isEmpty(preCall.tel)
                ? preCall.tel : nsCall.calledMobileNum;
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        NumSecurityHelper.getInstance().getCaller().dial(ctx, "", tel);
    }

    /**
     * Binds the order to the driver's new number after the SMS code was verified.
     */
    public static void rebindNewNumber(final Context ctx, final NsBindData nsData, final String tel, String code, String callingCode) {
        if (ctx == null || nsData == null) {
            return;
        }
        HashMap<String, String> params = NsNetServiceUtil.createSubBindParams(ctx, nsData, tel, code, callingCode);
        if (params == null) {
            return;
        }
        NsNetServiceUtil.getNewSubBindFromNet(ctx, params, new RpcService.Callback<BindRes>() {
            @Override
            public void onSuccess(BindRes bindRes) {
                if (bindRes != null && bindRes.code == 0) {
                    BindDataHelper.getInstance().putModifyTel(nsData.oid, tel);
                    if (bindRes.data != null && nsData.bindData != null) {
                        BindDataHelper.getInstance().putPreCallMap(nsData.oid, new BindData(bindRes.data.status, bindRes.data.tel,
                                nsData.bindData.encodeData, nsData.bindData.surplusCnt, nsData.bindData.callTel));
                    }
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).finish();
                    }
                } else {
                    ToastUtil.show(ctx, bindRes != null && !TextUtils.isEmpty(bindRes.msg) ? bindRes.msg
                            : ctx.getString(R.string.number_security_service_unavail));
                }
            }

            @Override
            public void onFailure(IOException e) {
                ToastUtil.show(ctx, ctx.getString(R.string.number_security_service_unavail));
            }
        });
    }

    private static class ToastUtil {
        static void show(Context ctx, String text) {
            android.widget.Toast.makeText(ctx, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}

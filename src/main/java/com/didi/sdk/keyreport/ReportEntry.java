package com.didi.sdk.keyreport;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.ReportParamProvider;
import com.didi.sdk.keyreport.reportparameter.input.ReportPopupParam;
import com.didi.sdk.keyreport.tools.ReportNetHelper;
import com.didi.sdk.keyreport.ui.widge.popupdialog.ReportPopupDialog;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didi.sdk.keyreport.verification.VerificationListener;
import com.didi.sdk.keyreport.verify.VerifyDialog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One-key report for one Activity: sends a report of the current spot with the user's FixInfo and the
 * trip values of the ReportParamProvider, shows the report popup and the road-event verification.
 */
public class ReportEntry {

    private final Activity activity;
    private final FixInfo fixInfo;
    private final ReportParamProvider paramProvider;
    private VerificationEventParam verificationParam;
    private VerifyDialog verifyDialog;
    private ReportPopupDialog popupDialog;
    private volatile boolean reporting;
    private boolean paused;

    public ReportEntry(Activity activity, FixInfo fixInfo, ReportParamProvider paramProvider) {
        this.activity = activity;
        this.fixInfo = fixInfo;
        this.paramProvider = paramProvider;
    }

    public FixInfo getFixInfo() {
        return fixInfo;
    }

    /**
     * Sends the report; navConfig and mapSettingConfig are the host's map settings (not read here).
     */
    public void startReport(Object navConfig, Object mapSettingConfig) {
        if (paused || reporting || fixInfo == null || activity == null) {
            return;
        }
        reporting = true;
        final String reportType = paramProvider == null ? "" : paramProvider.getReportType();
        ReportNetHelper.submitReport(activity, reportParams(), new RpcService.Callback<VerificationEventResult>() {
            @Override
            public void onSuccess(VerificationEventResult result) {
                reporting = false;
                ReportCallback callback = fixInfo.getReportCallback();
                if (callback == null) {
                    return;
                }
                if (result != null && result.errno == 0) {
                    callback.onReportSuccess(reportType);
                } else {
                    callback.onReportFail(reportType, result == null ? null : result.errmsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                reporting = false;
                ReportCallback callback = fixInfo.getReportCallback();
                if (callback != null) {
                    callback.onReportFail(reportType, e == null ? null : e.getMessage());
                }
            }
        });
    }

    private Map<String, Object> reportParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", fixInfo.getUserId());
        params.put("user_type", fixInfo.getUserType());
        params.put("phone", fixInfo.getPhone());
        params.put("token", fixInfo.getToken());
        params.put("imei", TextUtils.isEmpty(fixInfo.getImei()) ? fixInfo.getDeviceId() : fixInfo.getImei());
        params.put("app_version", fixInfo.getAppVersion());
        params.put("product_id", fixInfo.getProductId());
        params.put("acckey", fixInfo.getAccKey());
        params.put("source_type", fixInfo.getSourceType());
        params.put("requester_type", fixInfo.getRequesterType());
        params.put("sdk_version", fixInfo.getSdkVersion());
        if (paramProvider != null) {
            params.put("city_id", paramProvider.getCityId());
            params.put("route_id", paramProvider.getRouteId());
            params.put("driver_id", paramProvider.getDriverId());
            params.put("order_id", paramProvider.getOrderId());
            params.put("accuracy", paramProvider.getLocationAccuracy());
            params.put("passenger_id", paramProvider.getPassengerId());
            params.put("order_type", paramProvider.getOrderType());
            params.put("order_status", paramProvider.getOrderStatus());
            params.put("report_type", paramProvider.getReportType());
            params.put("has_order", paramProvider.getHasOrder());
            params.put("biz_type", paramProvider.getBizType());
        }
        return params;
    }

    public void setVerificationParam(VerificationEventParam param) {
        this.verificationParam = param;
    }

    /**
     * Shows the verification of the mission set by setVerificationParam; the listener hears show,
     * the answer and dismiss.
     */
    public void startVerification(final VerificationListener listener) {
        if (paused || verificationParam == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        verifyDialog = new VerifyDialog(activity, verificationParam);
        verifyDialog.setCallback(listener);
        verifyDialog.show();
    }

    public void showPopup(View anchorView, ReportPopupParam param) {
        if (paused || activity == null) {
            return;
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        popupDialog = new ReportPopupDialog();
        popupDialog.show(activity, param, new ReportPopupDialog.OnChoiceListener() {
            @Override
            public void onChoice(boolean report) {
                if (report) {
                    startReport(null, null);
                }
            }
        });
    }

    public boolean isShowing() {
        return (popupDialog != null && popupDialog.isShowing()) || (verifyDialog != null && verifyDialog.isShowing());
    }

    public boolean isActive() {
        return reporting || isShowing();
    }

    public boolean isReporting() {
        return reporting;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Closes what is showing; code is the close reason (-1 when the host cancels).
     */
    public void close(int code) {
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        verifyDialog = null;
    }

    public void stop() {
        close(-1);
    }

    public void release(Activity owner) {
        if (owner == activity) {
            close(-1);
        }
    }
}

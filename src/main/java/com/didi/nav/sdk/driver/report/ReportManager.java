/*
 * Keeps one shared ReportEntry from the key-report SDK for three entry points: a plain report, a
 * verification report with navigation mission data, and a report popup. Each entry point first
 * builds the InfoProvider on demand. It then reuses the existing entry unless the Activity differs
 * or no entry exists, in which case createEntry builds a new one. The provider either forwards
 * every call to RouterBridge.reportInfoProvider or, when that is absent, answers from
 * NavUserContext, SystemUtil and this manager's fields. releaseEntry drops the entry and Activity,
 * and release also drops the provider so the next call picks its source again.
 */
package com.didi.nav.sdk.driver.report;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.didi.map.setting.sdk.config.MapSettingConfig;
import com.didi.nav.sdk.common.NavUserContext;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.NavConfig;
import com.didi.nav.sdk.common.util.SystemUtil;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.verify.ButtonInfo;
import com.didi.sdk.keyreport.verification.VerificationListener;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouterBridge;

public class ReportManager {

    /**
     * Created on the first getInstance call and shared by all callers.
     */
    public static ReportManager instance;

    private ReportEntry reportEntry;

    private Activity activity;

    /**
     * Distinct from the bizType parameters of report and reportPopupShow: those become the entry's
     * route id, while this field is what the entry reports as its biz type.
     */
    private String bizType = "3";

    /**
     * Read through getReportType on every request, so setReportType also affects an entry that
     * already exists.
     */
    private int reportType = 1;

    /**
     * Copied into the FixInfo only in createEntry, so a change applies from the next created
     * entry.
     */
    private boolean enableCheck = true;
    /**
     * Used by the fallback FixInfo and, when non-empty, preferred over the FixInfo's own values
     * when building verification parameters.
     */
    private String productId = "260";
    private String accKey = "YOUR_ACC_KEY";
    /**
     * Built once and kept; the fallback variant keeps the Activity passed on the first call until
     * release clears it.
     */
    private InfoProvider infoProvider;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes effect only when createEntry next runs.
     */
    public void setEnableCheck(boolean enable) {
        enableCheck = enable;
    }

    /**
     * The verification path reads these on every call; the fallback FixInfo reads them each time
     * it is built.
     */
    public void setProductInfo(String product, String acckey) {
        productId = product;
        accKey = acckey;
    }

    public void setInfoProvider(InfoProvider infoProvider) {
        this.infoProvider = infoProvider;
    }

    /**
     * Releases the entry before nulling the provider, because releaseEntry asks the provider for
     * the Activity to release with.
     */
    public void release() {
        releaseEntry();
        infoProvider = null;
    }

    /**
     * SDK调用, 启动举报功能。
     *
     * @param activity 管理举报界面的Activity
     */
    public void report(Activity activity, String bizType, boolean nightMode, com.didi.sdk.keyreport.ReportCallback reportListener) {
        if (infoProvider == null) {
            initInfoProvider(activity);
        }
        LogHelper.info("ReportManagerV2", " call report!");
        // With the same Activity the old entry is reused, so a different bizType here is ignored
        // and the entry keeps the route id it was created with.
        if (this.activity != activity || reportEntry == null) {
            this.activity = activity;
            reportEntry = createEntry(activity, bizType);
        }

        // Without a FixInfo the report is only logged and never started.
        if (reportEntry.getFixInfo() == null) {
            LogHelper.warn("ReportManagerV2", " report mReportEntry.getFixInfo() == null");
        } else {
            // A null listener leaves whatever callback the FixInfo already holds.
            if (reportListener != null) {
                reportEntry.getFixInfo().setReportCallback(reportListener);
            }
            reportEntry.getFixInfo().setNightMode(nightMode);
            reportEntry.startReport(NavConfig.getInstance(), MapSettingConfig.getInstance());
        }
    }

    /**
     * SDK调用，启动举报功能。
     *
     * @param activity 管理举报界面的Activity
     */
    public void report(Activity activity, String routeId, boolean nightMode,
                       NaviMissionListener.NaviMissionInfo info, VerificationListener reportListener) {
        if (infoProvider == null) {
            initInfoProvider(activity);
        }
        LogHelper.info("ReportManagerV2", " call report!");
        // The routeId becomes the entry's route id only when a new entry is created here.
        if (this.activity != activity || reportEntry == null) {
            this.activity = activity;
            reportEntry = createEntry(activity, routeId);
        }

        if (reportEntry.getFixInfo() == null) {
            LogHelper.warn("ReportManagerV2", " report mReportEntry.getFixInfo() == null");
        } else {
            FixInfo fixInfo = reportEntry.getFixInfo();
            VerificationEventParam eventParam = new VerificationEventParam();
            eventParam.route_id = routeId;
            eventParam.order_id = "";
            eventParam.userId = fixInfo.getUserId();
            // A null or non-numeric user type leaves userType at its default; the fallback
            // provider's "-1" parses to -1.
            try {
                eventParam.userType = Integer.valueOf(fixInfo.getUserType());
            } catch (Exception e) {
                //do nothing
            }

            if (info != null) {
                if (info.missionPos != null) {
                    eventParam.userLocLat = info.missionPos.latitude;
                    eventParam.userLocLng = info.missionPos.longitude;
                }

                // Narrowing casts from long keep only the low 32 bits.
                eventParam.mid = (int) info.missionId;
                eventParam.mType = info.missionType;
                eventParam.mDialogTitilValue = info.missionTitle;
                eventParam.mDialogTitileIconUrl = info.missionTitlePicUrl;

                if (info.buttonList != null) {
                    // Cleared first so the list holds only this mission's buttons.
                    eventParam.buttonList.clear();
                    for (NaviMissionListener.Button button : info.buttonList) {
                        ButtonInfo buttonInfo = new ButtonInfo();
                        buttonInfo.title = button.buttonTitle;
                        buttonInfo.type = (int) button.buttonType;
                        buttonInfo.picUrl = button.buttonPicUrl;
                        buttonInfo.value = (int) button.buttonValue;
                        eventParam.buttonList.add(buttonInfo);
                    }
                }
            }

            eventParam.phone = fixInfo.getPhone();
            // The manager's value wins when set: by default "260" is sent, and only after
            // setProductInfo with an empty value does the FixInfo's product id apply.
            eventParam.productId = !TextUtils.isEmpty(productId) ? productId : fixInfo.getProductId();
            eventParam.accKey = !TextUtils.isEmpty(accKey) ? accKey : fixInfo.getAccKey();
            eventParam.appVersion = fixInfo.getAppVersion();
            eventParam.requesterType = fixInfo.getRequesterType();
            eventParam.token = fixInfo.getToken();
            eventParam.imei = fixInfo.getImei();
            eventParam.isNightMode = nightMode;

            // The parameters must be set on the entry before startVerification reads them.
            reportEntry.setVerificationParam(eventParam);
            reportEntry.startVerification(reportListener);
        }
    }

    public void cancel() {
        if (reportEntry != null) {
            // Keeps the entry, so isActive, isShowing and isReporting still ask it afterwards.
            reportEntry.close(-1);
        }
    }

    public boolean isActive() {
        return reportEntry != null && reportEntry.isActive();
    }

    public void stop() {
        if (reportEntry != null) {
            reportEntry.stop();
        }
    }

    private void initInfoProvider(final Activity activity) {
        // Each forwarding method checks RouterBridge.reportInfoProvider again on every call,
        // because it can become null after the provider is built; it then returns null, "" or -1.
        if (RouterBridge.reportInfoProvider != null) {
            infoProvider = new InfoProvider() {
                @Override
                public Activity getActivity() {
                    return RouterBridge.reportInfoProvider == null ? null : RouterBridge.reportInfoProvider.getActivity();
                }

                @Override
                public FixInfo getFixInfo() {
                    return RouterBridge.reportInfoProvider == null ? null : RouterBridge.reportInfoProvider.getFixInfo();
                }

                @Override
                public String getCityId() {
                    return RouterBridge.reportInfoProvider == null ? "" : RouterBridge.reportInfoProvider.getCityId();
                }

                @Override
                public String getDriverId() {
                    return RouterBridge.reportInfoProvider == null ? "" : RouterBridge.reportInfoProvider.getDriverId();
                }

                @Override
                public int getOrderStatus() {
                    return RouterBridge.reportInfoProvider == null ? -1 : RouterBridge.reportInfoProvider.getOrderStatus();
                }

                @Override
                public String getOrderId() {
                    return RouterBridge.reportInfoProvider == null ? "" : RouterBridge.reportInfoProvider.getOrderId();
                }

                @Override
                public String getPassengerId() {
                    return RouterBridge.reportInfoProvider == null ? "" : RouterBridge.reportInfoProvider.getPassengerId();
                }

                @Override
                public String getOrderType() {
                    return RouterBridge.reportInfoProvider == null ? "" : RouterBridge.reportInfoProvider.getOrderType();
                }
            };
        } else {
            // Captures the Activity given on the first call; getFixInfo builds a new FixInfo from
            // the current user context each time it is called.
            infoProvider = new InfoProvider() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public FixInfo getFixInfo() {
                    return new FixInfo.Builder()
                            .setAppVersion(SystemUtil.getAppVersion(activity))
                            .setUserType("-1")
                            .setImei(SystemUtil.getImei(activity))
                            .setOrderId("")
                            .setPhone(NavUserContext.getInstance().getPhone())
                            .setUserId(NavUserContext.getInstance().getUserId())
                            .setSourceType("1")
                            .setRequesterType("2")
                            .setProductId(productId)
                            .setAccKey(accKey)
                            .setToken(NavUserContext.getInstance().getToken())
                            .build();
                }

                @Override
                public String getCityId() {
                    return "";
                }

                @Override
                public String getDriverId() {
                    return "";
                }

                @Override
                public int getOrderStatus() {
                    // Reports 0 here, while the forwarding provider reports -1 when its delegate
                    // is gone.
                    return 0;
                }

                @Override
                public String getOrderId() {
                    return "";
                }

                @Override
                public String getPassengerId() {
                    return "";
                }

                @Override
                public String getOrderType() {
                    return "";
                }
            };
        }
    }

    /**
     * 上报弹窗请求
     *
     * @param isShowReportLayout 是否需要添加举报卡片
     */
    public void reportPopupShow(Activity activity,
                                View anchorView,
                                boolean isShowReportLayout,
                                int triggerType,
                                long orderId, String bizType,
                                com.didi.sdk.keyreport.ui.widge.popupdialog.ReportPopupDialog.ExtraInfoParam extraInfoParam, boolean nightMode) {
        if (infoProvider == null) {
            initInfoProvider(activity);
        }
        LogHelper.info("ReportManagerV2", " call report!");
        // Same reuse rule as report: an existing entry for this Activity keeps its original route
        // id.
        if (this.activity != activity || reportEntry == null) {
            this.activity = activity;
            reportEntry = createEntry(activity, bizType);
        }
        com.didi.sdk.keyreport.reportparameter.input.ReportPopupParam reportPopupParam
                = new com.didi.sdk.keyreport.reportparameter.input.ReportPopupParam();
        reportPopupParam.orderId = String.valueOf(orderId);
        reportPopupParam.triggerType = triggerType;
        reportPopupParam.showReportLayout = isShowReportLayout;
        reportPopupParam.extraInfo = extraInfoParam;
        // The popup parameters are built even when no FixInfo exists, but then no popup is shown.
        if (reportEntry.getFixInfo() == null) {
            LogHelper.warn("ReportManagerV2", "reportPopupShow mReportEntry.getFixInfo() == null");
        } else {
            reportEntry.getFixInfo().setNightMode(nightMode);
            reportEntry.showPopup(anchorView, reportPopupParam);
        }
    }

    public boolean isShowing() {
        return reportEntry != null && reportEntry.isShowing();
    }

    public void setReportPaused(boolean paused) {
        if (reportEntry != null) {
            reportEntry.setPaused(paused);
        }
    }

    public void releaseEntry() {
        // Prefers the provider's Activity and falls back to the stored one; with no provider the
        // entry is dropped without release being called.
        if (infoProvider != null && reportEntry != null) {
            if (infoProvider.getActivity() == null) {
                if (activity != null) {
                    reportEntry.release(activity);
                }
            } else {
                reportEntry.release(infoProvider.getActivity());
            }
        }

        // Always cleared, so the next report or popup call creates a fresh entry.
        reportEntry = null;
        activity = null;
    }

    private ReportEntry createEntry(Activity activity, final String bizType) {
        // Sampled once, so the accuracy reported stays the one seen when the entry was created.
        final DIDILocation lastLocation = DIDILocationManager.getInstance(activity).getLastKnownLocation();
        FixInfo fixInfo = null;
        if (infoProvider != null) {
            fixInfo = infoProvider.getFixInfo();
        }

        if (fixInfo != null) {
            // A null FixInfo is passed on as is; every later report or popup then only logs a
            // warning.
            fixInfo.setEnableCheck(enableCheck);
            fixInfo.setSdkVersion("1.0");
        }

        return new ReportEntry(
                activity,
                fixInfo,
                new com.didi.sdk.keyreport.reportparameter.input.ReportParamProvider() {
                    @Override
                    public String getCityId() {
                        return infoProvider == null ? null : infoProvider.getCityId();
                    }

                    @Override
                    public String getRouteId() {
                        // Returns the string given to createEntry: a route id from the
                        // verification report, a biz type string from the other callers.
                        return bizType;
                    }

                    @Override
                    public String getDriverId() {
                        if (infoProvider == null) {
                            // Sends the literal text "null" when no driver id is available.
                            return "null";
                        } else if (TextUtils.isEmpty(infoProvider.getDriverId())) {
                            return "null";
                        } else {
                            return infoProvider.getDriverId();
                        }
                    }

                    @Override
                    public String getOrderId() {
                        return infoProvider == null ? null : infoProvider.getOrderId();
                    }

                    @Override
                    public String getLocationAccuracy() {
                        // A missing location gives "0.0"; otherwise the accuracy value is
                        // converted to text.
                        return String.valueOf(lastLocation == null ? "0.0" : lastLocation.getAccuracy());
                    }

                    @Override
                    public String getPassengerId() {
                        return infoProvider == null ? null : infoProvider.getPassengerId();
                    }

                    @Override
                    public String getOrderType() {
                        return infoProvider == null ? null : infoProvider.getOrderType();
                    }

                    @Override
                    public String getOrderStatus() {
                        return infoProvider == null ? "0" : String.valueOf(infoProvider.getOrderStatus());
                    }

                    @Override
                    public String getReportType() {
                        return String.valueOf(reportType);
                    }

                    @Override
                    public String getHasOrder() {
                        // "1" only when the provider returns a non-empty order id.
                        return infoProvider == null
                                || TextUtils.isEmpty(infoProvider.getOrderId()) ? "0" : "1";
                    }

                    @Override
                    public String getBizType() {
                        // Uses the field, not the bizType parameter captured for getRouteId.
                        return ReportManager.this.bizType;
                    }
                }
        );
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isReporting() {
        return reportEntry != null && reportEntry.isReporting();
    }
}

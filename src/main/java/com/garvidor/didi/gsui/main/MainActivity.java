/*
 * Drives the app's home screen. onCreate sets up the main view and registers two local broadcast
 * receivers. It also starts messaging, the upgrade check, audio recording, map-router identity and
 * a floating view, and defers more setup by 4 seconds through initRunnable. A running-order
 * broadcast whose result is not 1 fetches the course message and, at most once, a banner; the
 * banner's failure and close paths lead to requestDriverSolicitude and a possible privacy consent
 * dialog. onResume finishes the activity when no token is stored, otherwise restarting push. A
 * static soft reference exposes the live instance, and onDestroy unregisters receivers and
 * releases the view.
 */
package com.garvidor.didi.gsui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.beatles.im.api.entity.IMTransBody;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.entity.IMMessage;
import com.didi.common.navigation.data.MapRouterParam;
import com.didi.map.sdk.maprouter.MapRouterConfig;
import com.didi.one.netdiagnosis.DetectionTaskManager;
import com.didi.one.netdiagnosis.callback.ParamsSigner;
import com.didi.one.netdiagnosis.model.DetectionParams;
import com.didi.sdk.tpush.core.TpushManager;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.homepage.manager.HomeStateManager;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.NetworkUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.util.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.homepage.component.HomepageSkin;
import com.garvidor.didi.gsui.request.DriverSolicitudeRequest;
import com.garvidor.didi.gsui.request.DynamicConfigRequest;
import com.garvidor.didi.gsui.request.SplashRequest;
import com.garvidor.didi.gsui.request.NewerGuideRequest;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.mainmore.MoreManager;
import com.garvidor.didi.gsui.widget.FloatingWakeView;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.nmodel.NBannerResponse;
import com.garvidor.didi.nmodel.NDriverSolicitudeResponse;
import com.garvidor.didi.nmodel.NDynamicConfigResponse;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.push2.PushConnector;
import com.garvidor.didi.receiver.ReceiverRegistry;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.ui.BannerDialogFragment;
import com.garvidor.didi.ui.dialog.DialogListener;
import com.garvidor.didi.ui.dialog.PrivacyAdDialog;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.NewerGuideHelper;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.PermissionDialogHelper;
import com.garvidor.didi.util.PhoneProtectHelper;
import com.garvidor.didi.util.helper.CourseMessageHelper;
import com.garvidor.didi.util.update.UpgradeManager;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.Map;

public class MainActivity extends RawActivity {

    /**
     * Assigned in onCreate and held softly, so the static field alone does not keep the activity
     * alive. getInstance returns null before the first onCreate or once the referent is collected.
     */
    private static SoftReference<MainActivity> instance;
    /**
     * Created on the thread that builds the activity and used to run initRunnable 4 seconds after
     * onCreate. onResume removes that callback on a forced logout.
     */
    Handler handler = new Handler();
    private MainView mainView;

    /**
     * Created lazily on the first banner and reused afterwards. isAdded on it stops a second
     * banner from being added while one is showing.
     */
    private BannerDialogFragment adBannerDialog;
    /**
     * Stays true until the banner fetch starts or the activity first pauses. If a pause comes
     * before the first qualifying running-order result, no banner is fetched for this instance.
     */
    private boolean bannerPending = true;
    /**
     * Latch that limits the newcomer-guide check in onResume to the first resume that gets past
     * the token check.
     */
    private boolean solicitudeChecked = false;

    /**
     * Set in onCreate. onResume reads phone and token from it, which relies on the lifecycle
     * calling onCreate first.
     */
    private ImConfig configManager;

    /**
     * Registered in initRunnable for three actions. Only the TTS action leads to speech; the two
     * link-state actions pass the null check and then do nothing here.
     */
    private BroadcastReceiver ttsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            if ("receive_message_to_tts_action".equals(action)) {
                speakImMessage(intent);
            }
        }
    };

    /**
     * Registered in onCreate. A missing extra yields the default -1, which counts as "not 1" just
     * like a 0 does. A result of exactly 1 is ignored and the receiver stays registered for the
     * next broadcast.
     */
    private BroadcastReceiver runningOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Example: an extra of 0 triggers the course message and possibly the banner; an
                // extra of 1 leaves everything untouched.
                int msgCount = intent.getIntExtra("param_running_order_result", -1);
                if (msgCount != 1) {
                    new CourseMessageHelper().fetchCourseMessage(MainActivity.this, StringUtils.getString(DriverApplication.getInstance(), com.garvidor.didi.gsui.R.string.baichuan_edu));
                    if (bannerPending) {
                        // Either the error path or a non-zero error code goes straight to
                        // requestDriverSolicitude. Only a zero error code hands the data to
                        // showAdBanner, which handles a null payload the same way.
                        new SplashRequest().fetchBanner(new ResponseListener<NBannerResponse>() {
                            @Override
                            public void onError(String msg, NBaseResponse response) {
                                requestDriverSolicitude();
                            }

                            @Override
                            public void onSuccess(String msg, NBannerResponse response) {
                                if (response != null && response.getErrorCode() == 0) {
                                    showAdBanner(response.mData);
                                } else {
                                    requestDriverSolicitude();
                                }
                            }
                        });
                        // Cleared right after the request starts, so later broadcasts never start
                        // a second banner fetch.
                        bannerPending = false;
                    }
                    // Unregistering here makes this whole branch run once per activity. onDestroy
                    // unregisters it again inside its try block.
                    LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(this);
                }
            }
        }
    };

    /**
     * Latch so the display URL opens at most once per instance, whether the trigger is onCreate or
     * the link-open broadcast. onDestroy resets it.
     */
    private boolean displayUrlOpened = false;
    private BroadcastReceiver linkOpenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits delivery to this action; the check repeats that.
            if (intent != null && intent.getAction().equals("action_link_open_display_url")) {
                openDisplayUrl();
            }
        }
    };

    /**
     * Deferred setup posted 4000 ms after onCreate. If onResume forces a logout before then, the
     * callback is removed and none of this runs.
     */
    private Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            ReceiverRegistry.register();
            AppUtils.enableAutoTime();
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(ttsReceiver, new IntentFilter() {
                {
                    addAction("action_link_state_offline");
                    addAction("action_link_state_online");
                    addAction("receive_message_to_tts_action");
                }
            });

            // Asks the registry for a check 2000 ms from now, with the boolean passed as false.
            ReceiverRegistry.scheduleCheck(false, 2000L);
            Logger.getInstance().flush();
            MoreManager.getInstance(MainActivity.this).syncFromServer();

            new DynamicConfigRequest().fetchDynamicConfig(new ResponseListener<NDynamicConfigResponse>() {
                @Override
                public void onSuccess(String msg, NDynamicConfigResponse response) {
                    if (response != null && response.getErrorCode() == 0) {
                        // Only a zero error code stores the openGs value. Errors and non-zero
                        // codes leave any previously stored value in place.
                        ImConfig.getInstance().putInt("flag_traffic_look_all_or_special", response.openGs);
                    }
                }

                @Override
                public void onError(String msg, NBaseResponse response) {
                }
            });
        }
    };

    /**
     * Spoken text prefers the translation body when it is non-null and non-empty, and otherwise
     * falls back to the raw content. With no message in the intent, null is handed to TTS. The log
     * line below is written whether or not playback is enabled.
     */
    private void speakImMessage(Intent intent) {
        IMMessage content = intent.getParcelableExtra(IMEventDispatcher.IM_MESSAGE_EXTRA);
        if (ImConfig.getInstance().isImNormalPlay()) {
            String text = null;
            if (content != null) {
                IMTransBody imTransBody = content.getMessageExtendInfo().trans;
                if (imTransBody != null && !StringUtils.isEmpty(imTransBody.text)) {
                    text = imTransBody.text;
                } else {
                    text = content.getContent();
                }
            }
            TtsFacade.speakWithPriority(text, Priority.PUSH_MSG);
        }
        String msg = content == null ? null : content.getContent();
        Logger.getInstance().info("IMEventDispatcher.RECEIVE_MESSAGE_TO_TTS_ACTION ==" + msg);
    }

    /**
     * Returns the activity last registered in onCreate, or null if none was registered or the soft
     * reference has been cleared.
     */
    public static MainActivity getInstance() {
        if (instance != null) {
            return instance.get();
        } else {
            return null;
        }
    }

    /**
     * Order matters here: the layout must be set before initMainView looks up the view, and
     * mainView must exist before setFragmentManager. configManager is assigned before any onResume
     * can read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar = false;
        HomepageSkin.applySkin();
        setContentView(R.layout.main_activity_layout);
        CollectLocationInfoManager.getInstance().startUpload();
        initMainView();
        mainView.setFragmentManager(getSupportFragmentManager());
        mainView.setVisibility(View.VISIBLE);

        configManager = ImConfig.getInstance();
        configManager.setAppVer(DriverApplication.getInstance().getVersionName());

        // Published only after the view is ready, so callers of getInstance see an initialised
        // activity.
        instance = new SoftReference<MainActivity>(this);

        IMUtils.initIM();

        UpgradeManager.getInstance().checkUpdate(false);
        // Registered before the deferred setup runs, because the course-message and banner flow
        // starts only from this broadcast.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(runningOrderReceiver,
                new IntentFilter("action_running_order_result"));

        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(linkOpenReceiver,
                new IntentFilter("action_link_open_display_url"));

        // Tapping this button sets the same driver flag that is already set a few lines below.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderServingClient.setDriverFlag(true);
            }
        });

        OrderServingClient.setDriverFlag(true);
        ListenModeManager.getInstance().fetchListenMode(null);
        ListenModeManager.getInstance().syncOnlineStatus();


        // 4 * 1000 = 4000 ms before initRunnable runs on the main handler.
        handler.postDelayed(initRunnable, 4 * 1000);
        scheduleNetDiagnosis();

        AudioRecordHelper.getInstance().startInit(new AudioRecordHelper.InitCallback() {
            @Override
            public void onInitialized(AudioRecordHelper helper) {
                helper.start();
            }
        });

        initMapRouter();
        initExtra();
        FloatingWakeView.getInstance().show(this);
        // First attempt at the display URL, using whatever index-menu JSON is already stored. The
        // link-open broadcast retries it later.
        openDisplayUrl();
    }

    /**
     * An empty or null URL returns without setting the latch, so a later broadcast can still open
     * the page once the data arrives. Once it opens, further calls do nothing until onDestroy
     * resets the flag.
     */
    private void openDisplayUrl() {
        String displayUrl = getDisplayUrl();
        if (!TextUtils.isEmpty(displayUrl) && !displayUrlOpened) {
            displayUrlOpened = true;
            WebUtils.openWebView(this, displayUrl, true, false);
        }
    }

    /**
     * Copies driver id, phone and ticket from ImConfig into a fresh MapRouterParam and then into
     * MapRouterConfig. extraInfo is whatever a new MapRouterParam holds. The device, version and
     * tracking values come straight from the facades, then the server sync follows.
     */
    private void initMapRouter() {
        MapRouterParam mapRouterParam = new MapRouterParam();
        mapRouterParam.driverId = ImConfig.getInstance().getDriverIdString();
        mapRouterParam.phone = ImConfig.getInstance().getDriverPhone();
        mapRouterParam.ticket = ImConfig.getInstance().getDriverTicket();
        MapRouterConfig.setDriverId(mapRouterParam.driverId);
        MapRouterConfig.setPhone(mapRouterParam.phone);
        MapRouterConfig.setTicket(mapRouterParam.ticket);
        MapRouterConfig.setExtraInfo(mapRouterParam.extraInfo);
        MapRouterConfig.setDeviceId(DeviceInfoFacade.getInstance().getDeviceId());
        MapRouterConfig.setDeviceModel(DeviceInfoFacade.getInstance().getDeviceModel());
        MapRouterConfig.setAppVersion(DriverApplication.getInstance().getVersionName());
        MapRouterConfig.setTrackingId(SessionInfoFacade.getInstance().getTrackingSnapshot().trackingId);

        syncServerConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to the running activity re-runs the phone binding helper with
        // this activity.
        PhoneProtectHelper.bindAfterLocationUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.getInstance().log(tag, "Server time dValue " + ServerConfigAccess.getInstance().getServerTimeOffset());
        // When the skip check holds, the redirect is handled and every later step, including the
        // token check, is bypassed for this resume.
        if (shouldSkipResume()) {
            handleResumeRedirect();
            return;
        }

        checkDriverState();
        PermissionDialogHelper.scheduleLocationPermissionCheck();

        String phone = configManager.getDriverPhone();
        String token = configManager.getUserToken();
        // With no token, the pending deferred setup is cancelled so it cannot run against a
        // finishing activity, and the activity closes.
        if (StringUtils.isEmpty(token)) {
            Logger.getInstance().error("Mainactivity----------token is null,force logout");
            handler.removeCallbacks(initRunnable);
            ActivityLifecycleFacade.getInstance().onSaveInstanceState(null);
            MainActivity.this.finish();
            return;
        }
        // The token is known to be non-empty at this point, so in practice the phone decides
        // whether push may start. Push starts only when it is not already running.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
            if (!TpushManager.getInstance().isRunning()) {
                Logger.getInstance().error("mainActivity onResume|Push_N_run:startPush");
                PushConnector.getInstance(AppContextHolder.getApplication()).startPush(phone, token);
            }
        }
        if (!solicitudeChecked) {
            solicitudeChecked = true;

            if (NewerGuideHelper.shouldShowGuide()) {
                NewerGuideRequest guideRequest = new NewerGuideRequest();
                guideRequest.requestGuide(this);
            }
        }
        // Paired with cancelTips in onPause.
        mainView.maybeShowPersonalTips();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tips started in onResume from showing while the activity is hidden.
        mainView.cancelTips();
        Logger.getInstance().error("------mainactivity onPause--");
        // A pause ends the banner's chance for this instance, even if no running-order result has
        // arrived yet.
        bannerPending = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.getInstance().log(tag, ">> onWindowFocusChanged " + hasFocus);
    }

    @Override
    protected void onDestroy() {
        Logger.getInstance().error("------mainactivity onDestroy--");
        // Mirrors ReceiverRegistry.register in initRunnable.
        ReceiverRegistry.unregister();
        mainView.release();
        // Nulled so openIovService becomes a no-op after destruction.
        mainView = null;
        // The catch keeps an exception from unregistering from skipping the manager release, view
        // dismissal and super.onDestroy below.
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(ttsReceiver);
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(runningOrderReceiver);
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(linkOpenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomeStateManager.getInstance().release();
        FloatingWakeView.getInstance().dismiss();
        // Reset so a new instance of the activity can open the display URL again.
        displayUrlOpened = false;
        super.onDestroy();
    }

    // 应用程序后退处理
    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the whole task to the background instead of finishing only
        // this activity.
        try {
            // 执行后退操作，把本应用放入后台
            moveTaskToBack(true);
        } catch (NullPointerException ne) {
            Logger.getInstance().error("------MainActivity onBackPressed exception");
        }
        // An online driver stays in the background. Otherwise exitApp runs 100 ms later, after the
        // task has been moved back.
        if (ListenModeManager.getInstance().isOnline()) {
            return;
        }
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitApp();
            }
        }, 100);
    }

    /**
     * 车生活: 切到后市场选项卡
     */
    public void openIovService() {
        // After onDestroy mainView is null, so the call is ignored.
        if (mainView != null) {
            mainView.showAfterMarket();
        }
    }

    /**
     * Runs on every resume that passes the skip check. The follow-up happens only when the
     * location manager reports its service available.
     */
    private void checkDriverState() {
        LocationManager locationManager = LocationManager.getInstance();
        if (locationManager.isLocationServiceAvailable()) {
            refreshSession();
        }
    }

    /**
     * The session is checked again when mock locations are on (isLocationServiceAvailable): the
     * driver is told to turn them off before serving with it.
     */
    private void refreshSession() {
        // The only step is showing the mock dialog.
        showMockDialog();
    }

    /**
     * Brings the server's view of the driver up to date: the stored session signs in again, so
     * the server keeps the business the driver works in.
     */
    private void syncServerConfig() {
        // The only step is autoLogin, run from initMapRouter during onCreate.
        autoLogin();
    }

    private void initMainView() {
        mainView = (MainView) findViewById(R.id.main_view);
    }

    /**
     * A null payload skips the dialog and goes straight to the solicitude request. An item click
     * opens the banner link and dismisses the dialog without requesting solicitude; only the close
     * listener moves on to it.
     */
    private void showAdBanner(final NBannerResponse.BannerData bannerData) {
        if (bannerData == null) {
            requestDriverSolicitude();
            return;
        }

        if (adBannerDialog == null) {
            adBannerDialog = new BannerDialogFragment();
        }
        if (adBannerDialog.isAdded()) {
            return;
        }
        adBannerDialog.addBanner(bannerData);
        adBannerDialog.setOnItemClickListener(new BannerDialogFragment.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //jump to webview
                WebUtils.openWebView(MainActivity.this, "", bannerData.to_page_link, false);
                OmegaEventTracker.trackHomePopupClick(bannerData.logData);
                // dismissAllowingStateLoss lets the dismissal go through even if state has already
                // been saved.
                adBannerDialog.dismissAllowingStateLoss();
            }
        }).setOnCloseListener(new BannerDialogFragment.OnBannerCloseListener() {
            @Override
            public void onClose() {
                OmegaEventTracker.trackHomePopupCloseClick(bannerData.logData);
                requestDriverSolicitude();
            }
        });

        // show can throw once the fragment manager has saved state. The exception is printed and
        // the show event is not tracked.
        try {
            adBannerDialog.show(getSupportFragmentManager(), "AdBannerDialog");
            OmegaEventTracker.trackHomePopupShow(bannerData.logData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the display with the argument 1 and no extra data. A dialog appears only
     * when the call succeeds with a zero error code and carries boxinfo. Agreeing records consent
     * keys; disagreeing closes the dialog and exits the app.
     */
    public void requestDriverSolicitude() {
        DriverSolicitudeRequest request = new DriverSolicitudeRequest();
        request.startAppDisplay(1, null, new ResponseListener<NDriverSolicitudeResponse>() {
            @Override
            public void onSuccess(String msg, NDriverSolicitudeResponse response) {
                if (response != null && response.getErrorCode() == 0 && response.data != null) {
                    Logger.getInstance().debug("sendDriverSolicitudeReq   suc");
                    if (response.data.boxinfo != null) {
                        final PrivacyAdDialog dialog = new PrivacyAdDialog(MainActivity.this, response.data.boxinfo);
                        dialog.setLinkListener(new PrivacyAdDialog.LinkClickListener() {
                            @Override
                            public void onLinkClick(String privacyUrl) {
                                WebUtils.openWebView(MainActivity.this, privacyUrl, false);
                            }
                        });
                        dialog.setListener(new DialogListener() {
                            @Override
                            public void onAgree(boolean isTwoCbChecked) {
                                PassengerEventTracker.trackHomePrivacyButtonClick(1);
                                DriverSolicitudeRequest request = new DriverSolicitudeRequest();
                                ResponseListener<NDriverSolicitudeResponse> l = new ResponseListener<NDriverSolicitudeResponse>() {
                                    @Override
                                    public void onSuccess(String msg, NDriverSolicitudeResponse response) {
                                    }

                                    @Override
                                    public void onError(String msg, NBaseResponse response) {
                                    }
                                };

                                // Example: with the second checkbox ticked the keys become
                                // "hk_privacy_auth,hk_promote_auth"; otherwise only
                                // "hk_privacy_auth" is sent. The listener ignores the result
                                // either way.
                                String keys = "hk_privacy_auth";
                                if (isTwoCbChecked) {
                                    keys = keys + "," + "hk_promote_auth";
                                }
                                request.setLegalEmpowerment(l, keys);
                                dialog.closeDialog();
                            }

                            @Override
                            public void onDisagree() {
                                PassengerEventTracker.trackHomePrivacyButtonClick(0);
                                dialog.closeDialog();
                                exitApp();
                            }
                        });
                        dialog.show();
                        PassengerEventTracker.trackHomePrivacySw();
                    }
                }
            }

            @Override
            public void onError(String msg, NBaseResponse response) {
                Logger.getInstance().debug("sendDriverSolicitudeReq  error");
            }
        });
    }

    /**
     * Every call replaces the resource configuration with Configuration defaults, such as a font
     * scale of 1, before returning it. Any exception is swallowed and the resources are returned
     * unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Any touch suppresses the newcomer guide before dispatch. An exception during dispatch is
     * swallowed and reported as consumed by returning true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NewerGuideHelper.suppressGuide();
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Does nothing unless the "driver_net_detect" feature is enabled. Foreground state 1 resumes
     * detection and 2 pauses it; other values are ignored. The detection task itself starts 180 *
     * 1000 = 180000 ms after onCreate.
     */
    private void scheduleNetDiagnosis() {
        Handler handler = new Handler();

        if (ApolloClient.getFeature("driver_net_detect").isEnabled()) {
            ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == 1) {
                        DetectionTaskManager.getInstance().resume();
                    } else if (state == 2) {
                        DetectionTaskManager.getInstance().pause();
                    }
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DetectionParams deviceInfo = new DetectionParams();
                    deviceInfo.detectKey = "driver_net_detect";
                    deviceInfo.networkType = NetworkUtil.getNetworkType(MainActivity.this.getApplicationContext());
                    // parseInt needs the city id to be numeric text.
                    deviceInfo.accessToken = Integer.parseInt(SessionInfoFacade.getInstance().getCityId());
                    deviceInfo.sourceType = "5";
                    deviceInfo.deviceId = SecurityLib.getDeviceId(MainActivity.this.getApplicationContext());
                    deviceInfo.latitude = LocationManager.getInstance().getLatitude();
                    deviceInfo.longitude = LocationManager.getInstance().getLongitude();
                    deviceInfo.userId = SessionInfoFacade.getInstance().getDriverPhone();
                    deviceInfo.osVersion = SystemUtils.getOsVersion();
                    deviceInfo.nickName = SessionInfoFacade.getInstance().getDriverIdString();

                    DetectionTaskManager.getInstance().init(MainActivity.this.getApplicationContext(), deviceInfo,
                            new ParamsSigner() {
                                @Override
                                public String sign(Map<String, String> extras) {
                                    return null;
                                }
                            });
                    DetectionTaskManager.getInstance().start();
                }
            }, 180 * 1000);//3分钟
        }
    }

    /**
     * Returns null when nothing is stored, an empty string when parsing fails or the field is
     * empty, and otherwise the stored displayUrl. openDisplayUrl treats both null and "" as
     * nothing to open.
     */
    private String getDisplayUrl() {
        String indexMenuJson = ImConfig.getInstance().getIndexMenuInfo();
        if (TextUtils.isEmpty(indexMenuJson)) {
            return null;
        }
        String displayUrl = "";
        try {
            Type type = new TypeToken<NIndexMenuResponse>() {}.getType();
            Gson gson = new Gson();
            NIndexMenuResponse indexMenuResponse = gson.fromJson(indexMenuJson, type);
            if (indexMenuResponse != null && indexMenuResponse.data != null) {
                if (!TextUtils.isEmpty(indexMenuResponse.data.displayUrl)) {
                    displayUrl = indexMenuResponse.data.displayUrl;
                }
            }
        } catch (Exception e) {
            Logger.getInstance().error("deserialize jsonString to indexMenuResponse has error");
        }
        return displayUrl;
    }

    private void initExtra() {
    }
}

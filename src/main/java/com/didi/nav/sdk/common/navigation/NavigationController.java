/*
 * Runs the navigation screen. The constructor creates a NavigationAdapter, and startNavigation
 * registers the controller's listener objects with it. The adapter's guidance, reroute,
 * dynamic-route, mission and TTS callbacks are then turned into NavView updates, map padding
 * changes, statistics and calls to outside listeners. Shared flags (fullAllMode, bigMode,
 * dynamicViewShown, mjoVisible, voiceAssistMode, roadYawShown, operationActive) record which
 * overlay is up, and many callbacks check them before showing another one. Bottom padding comes
 * from currentBottom, which overlays raise and defaultBottom restores, while fullScreen switches
 * between the 2D overview and the 3D view. setCurrentNavView must supply a view first, since many
 * UI paths return early without one; destroy releases the adapter, view, timer and helpers.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.hawiinav.core.model.CrossingPicDrawable;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.BaseNavigation;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.assistant.VoiceAssistCallback;
import com.didi.nav.sdk.common.assistant.VoiceAssistant;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.navigation.NavView;
import com.didi.nav.sdk.common.navigation.Presenter;
import com.didi.nav.sdk.common.util.BitmapCache;
import com.didi.nav.sdk.common.util.RouteMarkerLayer;
import com.didi.nav.sdk.common.util.DisplayUtil;
import com.didi.nav.sdk.common.util.FullAgainListener;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.NavConfig;
import com.didi.nav.sdk.common.util.NavStatistics;
import com.didi.nav.sdk.common.util.ToastUtil2;
import com.didi.nav.sdk.common.util.TrafficEventManager2;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.r;
import com.didi.navi.outer.navigation.y;
import com.didi.navi.outer.navigation.search.RouteSearchCallback;
import com.didi.navi.outer.route.RouteParam.PassPoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

public class NavigationController extends BaseNavigation implements Presenter {

    private static final String TAG = "DiDiNavigation ";

    /**
     * dynamicViewShown is true while the dynamic-route panel opened by dynamicRouteListener is up,
     * and roadYawShown while the road-yaw view from handleRoadYaw is up. Together with
     * fullAllMode, mjoVisible, operationActive and bigMode, these flags decide whether hints,
     * crossing pictures, MJO, missions and other panels may appear.
     */
    private boolean dynamicViewShown;
    private boolean roadYawShown;
    private boolean fullAllMode;
    private boolean mjoVisible;
    private boolean operationActive;
    private boolean keepBigModeOnHide;
    /**
     * Last parallel-road states stored by the ParallelRoadInfo callback, readable through the
     * getters. The value is 0 when hidden, otherwise 1 or 2 according to the road type that set
     * it. The upper state comes from types 3 and 4, the lower state from types 1 and 2.
     */
    private int upperParallelRoadState;
    private int lowerParallelRoadState;
    /**
     * defaultBottom is the bottom padding given to setLineMarginBottom. currentBottom is the value
     * every padding call actually uses: it becomes 165dp while the dynamic-route panel shows and
     * 148dp while the road-yaw view shows. It is reset to defaultBottom when the route is chosen,
     * on close, or by resetToDefaultZoomBack.
     */
    private int defaultBottom;
    private int currentBottom;

    private BooleanListener stateListener;
    private com.didi.map.outer.map.g mapView;
    private LocationListener arriveListener;
    private VisibilityListener settingWindow;
    private ModeSwitchListener reportWindow;
    private boolean voiceNavOpen;
    private NavMessageListener messageListener;
    private RoadEventListener routeResultListener;
    private GuidanceListener crossingPicListener;
    /**
     * 记录的动一动类型
     */
    private int dynamicRouteType;
    /**
     * When non-null, this listener receives every dynamic-route callback first, before the gating
     * that dynamicRouteListener applies to its own UI.
     */
    private com.didi.navi.outer.navigation.b externalRouteListener;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener settingClickListener;
    private ArrivalListener arrivedInfoListener;
    /**
     * These fields hold road-condition data that arrived while the NavView had no
     * RoadConditionView. applyPendingRoadCondition sends them again on the next setViewMode call;
     * when a rollbar is present on arrival, the field is set back to null.
     */
    private List<LatLng> pendingRoadPoints;
    private NavigationTrafficResult pendingTrafficResult;
    private TrafficEventManager2 trafficEventManager;
    private IntListener distanceListener;
    private BooleanCallback operationListener;
    private int orderType;
    private NaviMissionListener missionListener;
    private NavView navView;
    private boolean bigMode;
    private boolean voiceAssistMode;
    private boolean paused;

    /**
     * 路径规划意图
     */
    private RouteListener routeSearch = new RouteListener() {
        // Turns an outside route request into an adapter search. A usable first route is reported
        // as selected, while an empty result or error text becomes onError. The search-start
        // signal reaches the caller as onCancel.
        @Override
        public void onRouteRequested(NaviPoi start, NaviPoi end, List<PassPoint> timePoints,
                final RouteEventListener eventListener) {
            requestRoute(start, end, timePoints, new RouteCallback() {
                @Override
                public void onRoutesReady(List<NavEventListener> routes) {
                    // The list is never empty here, because requestRoute calls onRoutesReady only
                    // when size is above 0; the error path is reached only when the first entry
                    // itself is null.
                    if (routes.get(0) != null) {
                        eventListener.onRouteSelected(routes.get(0));
                    } else {
                        eventListener.onError("Route is empty or null.");
                    }
                }

                @Override
                public void onMessage(String message) {
                    eventListener.onError(message);
                }

                @Override
                public void onStart() {
                    eventListener.onCancel();
                }
            });
        }

        public void requestRoute(NaviPoi sp, NaviPoi ep, List<PassPoint> midPos,
                final RouteCallback callback) {
            // Once destroy has nulled the adapter, the request is dropped and no callback fires,
            // so the caller's event listener gets no answer at all.
            if (adapter == null) {
                return;
            }

            // A null start or end is passed on as a null point rather than rejected, so validating
            // the endpoints is left to the adapter.
            adapter.searchRoute(sp == null ? null : sp.point, ep == null ? null : ep.point, midPos, NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV,
                    new RouteSearchCallback() {
                @Override
                public void onRouteResult(final ArrayList<NavEventListener> routes, final String errMessage) {
                    // A null or empty route list counts as failure, and the adapter's error text,
                    // which may itself be null, is handed to onMessage.
                    if (routes != null && routes.size() > 0) {
                        callback.onRoutesReady(routes);
                    } else {
                        callback.onMessage(errMessage);
                    }
                }

                @Override
                public void onSearchStart() {
                    callback.onStart();
                }

                @Override
                public void onSearchFinish() {

                }
            });
        }
    };

    /**
     * Caches the flag from e(boolean) so that resetNavViewState can apply it again to the view
     * after a view-mode change.
     */
    private boolean firstFullScreenFlag = false;
    /**
     * With the default -1 and useRouteIndex true, b(int) keeps the distance the engine passed in;
     * any other index makes it read the adapter's remaining distance for that index.
     */
    private int routeIndex = -1;
    /**
     * Set by enterNavigation and cleared to 0 by startNavigation when a real route is given. A
     * value of -1 makes setViewMode call arriveListener.onClose, and 1 is tracked as an explicit
     * entry.
     */
    private int entryMode = 0;
    private String orderId = "";
    /**
     * When this is 2, newly received route points move the marker layer to the first point. The
     * value is also handed to the road-yaw view.
     */
    private int cameraMode = 3;
    /**
     * LIGHT is the only mode isInFullNav treats as outside full navigation, so the default start
     * state is outside it until setViewMode or fullScreen changes the mode.
     */
    private NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;

    /**
     * 最后一次 偏航提示
     */
    private long lastOffRouteToastTime = 0;

    /**
     * The reroute-failure message and tip (lastOffRouteToastTime) and the timeout tip (this field)
     * are each limited to one per 12000 ms. For example, a failure at 0 ms shows, one at 5000 ms
     * is suppressed, and one at 12000 ms shows again.
     */
    private long lastTimeoutToastTime = 0;

    /**
     * Comes from f(boolean). When false, isNeedEffect returns false and the road-yaw view is
     * cleared, so parallel-road effects stop until the car is near the road again.
     */
    private boolean nearRoad = true;

    /**
     * When false, the passenger-reroute tip, the timeout tip and the road-yaw middle view are all
     * suppressed. It is updated only when a NavView exists.
     */
    private boolean mapVisible = true;

    /**
     * At most one countdown is pending; startAutoResetTimer cancels the old one. Operation status,
     * state reset, arrival, close and destroy cancel it, so the map returns to the 3D view only
     * after an undisturbed wait.
     */
    private CountDownTimer autoResetTimer = null;

    /**
     * Stays true until the first full-screen entry of a session has set up the panels. Arrival and
     * onCloseClick set it back to true, so the next entry sets the panels up again.
     */
    private boolean firstFullScreen = true;
    private ViewGroup mainView = null;

    private com.didi.navi.outer.navigation.d.b routeSearchListener = new com.didi.navi.outer.navigation.d.b() {

        // Error codes are checked first. "30000" and "30012" log a reset and, when shouldPlayTts,
        // show their own tip and message; "30009" and "31005" only log a reset. All four return
        // before routeResultListener is told. Any other code, or an empty one, falls through to
        // the route handling below.
        @Override
        public void a(ArrayList<NavEventListener> routes, String errorCode, boolean shouldPlayTts) {
            LogHelper.log(TAG, "onFinishToSearch "
                    + (routes == null ? "null" : String.valueOf(routes.size()))
                    + ", " + errorCode + ", " + shouldPlayTts);
            boolean needToResetUI;
            if (TextUtils.isEmpty(errorCode)) {
                needToResetUI = false;
            } else {
                final int offRouteErrorType;
                switch (errorCode) {
                    case "30000":
                        offRouteErrorType = 0;
                        break;
                    case "30009":
                        offRouteErrorType = 2;
                        break;
                    case "30012":
                        offRouteErrorType = 1;
                        break;
                    case "31005":
                        offRouteErrorType = 3;
                        break;
                    default:
                        offRouteErrorType = -1;
                        break;
                }
                if (offRouteErrorType == 0) {
                    needToResetUI = true;
                    if (shouldPlayTts) {
                        final String textFor30000
                                = context.getResources().getString(R.string.nav_off_route_for30000);
                        if (navView != null) {
                            navView.showTip(textFor30000);
                        }

                        if (messageListener != null) {
                            messageListener.onMessage(new NavMessage(textFor30000));
                        }
                    }
                } else if (offRouteErrorType == 1) {
                    needToResetUI = true;
                    if (shouldPlayTts) {
                        final String offRouteErrorDetail
                                = context.getResources().getString(R.string.nav_off_route_close_failed);
                        if (navView != null) {
                            navView.showTip(offRouteErrorDetail);
                        }

                        if (messageListener != null) {
                            messageListener.onMessage(new NavMessage(offRouteErrorDetail));
                        }
                    }
                } else if (offRouteErrorType == 2 || offRouteErrorType == 3) {
                    needToResetUI = true;
                } else {
                    needToResetUI = false;
                }
            }

            // For example, code "30009" maps to type 2, which sets needToResetUI, so only the
            // reset statistic is recorded and neither onRouteFound nor onRouteFailed is called.
            if (needToResetUI) {
                resetOffRouteNotice();
                return;
            }

            // The result is -1 unless the one-way switch is on and the code is 31010 or 31011.
            // When set, its tip replaces the normal tip or message in both the success and the
            // failure branch.
            int oneWayYawTextId = getOneWayYawTextId(errorCode);

            if (routes != null
                    && routes.size() > 0
                    && routes.get(0) != null) {
                // Success path. The one-way tip wins; otherwise a message is sent only when
                // routeNavi.a() is true, using routeNavi.b() as text. Success statistics are
                // recorded and the same error code goes to onRouteFound.
                final NavEventListener routeNavi = routes.get(0);
                if (oneWayYawTextId != -1 && navView != null) {
                    // 逆行
                    navView.showTip(context.getResources().getString(oneWayYawTextId));
                } else if (routeNavi.a() && messageListener != null) {
                    messageListener.onMessage(new NavMessage(routeNavi.b()));
                }

                showOffRouteNotice();
                if (routeResultListener != null) {
                    routeResultListener.onRouteFound(routeNavi, errorCode);
                }
            } else {
                if (oneWayYawTextId != -1 && navView != null) {
                    // 逆行
                    navView.showTip(context.getResources().getString(oneWayYawTextId));
                } else {
                    // With no one-way tip, the failure voice message and the "try later" tip are
                    // both limited by the shared 12000 ms window, and only when shouldPlayTts is
                    // true.
                    final long currentMills = System.currentTimeMillis();
                    if (shouldPlayTts
                            && currentMills - lastOffRouteToastTime >= 12000) {
                        lastOffRouteToastTime = currentMills;
                        if (messageListener != null) {
                            messageListener.onMessage(new NavMessage(
                                    context.getResources().getString(R.string.nav_off_route_failed)));
                        }
                        if (navView != null) {
                            navView.showTip(context.getResources().getString(R.string.nav_off_route_failed_later));
                        }
                    }
                }

                // A failed reroute always records the reset statistic and then reports
                // onRouteFailed with the code, whether or not any tip was shown.
                resetOffRouteNotice();

                if (routeResultListener != null) {
                    routeResultListener.onRouteFailed(errorCode);
                }
            }
        }

        @Override
        public void b(ArrayList<NavEventListener> routes, String routesParam) {
            LogHelper.log(TAG, " onFinishPassengerSyncRoud");

            // The passenger-sync reroute is only announced by a tip, and only while the map is
            // visible; the routes and parameters are not used here.
            if (mapVisible && navView != null) {
                navView.showTip(context.getResources().getString(R.string.nav_off_route_by_passenger));
            }
        }

        @Override
        public void d() {
            // The 12000 ms window also covers the log line, so repeated timeouts inside the window
            // leave no trace at all.
            long currentMills = System.currentTimeMillis();
            if (currentMills - lastTimeoutToastTime >= 12000) {
                lastTimeoutToastTime = currentMills;
                if (mapVisible && navView != null) {
                    navView.showTip(context.getResources().getString(R.string.nav_off_route_failed_net));
                }
                LogHelper.log(TAG, " onOffRouteRequestTimeOut");
            }
        }

        @Override
        public void a() {
            resetOffRouteNotice();
        }

        @Override
        public void a(int type) {
            LogHelper.log(TAG, "onBeginToSearch " + type);
        }

        // Touches no UI; it only records a reset statistic, choosing the in-navigation or
        // out-of-navigation event by isInFullNav.
        private void resetOffRouteNotice() {
            if (isInFullNav()) {
                // 导航中
                NavStatistics.trackOffRouteResetInNav(orderId, context);
            } else {
                // 导航外
                NavStatistics.trackOffRouteResetOutNav(orderId);
            }
        }

        // Records a reroute success with the current route id, again split between in-navigation
        // and out-of-navigation by isInFullNav.
        private void showOffRouteNotice() {
            if (isInFullNav()) {
                // 导航中
                NavStatistics.trackOffRouteSuccessInNav(orderId, getRouteId());
            } else {
                // 导航外
                NavStatistics.trackOffRouteSuccessOutNav(orderId, getRouteId());
            }
        }

        private int getOneWayYawTextId(String errNo) {
            if (NavConfig.isOneWayYawEnabled() // 单行道逆行提示开关开启
                    && !TextUtils.isEmpty(errNo) // 错误号不为空
                    // 匹配逆行提示的错误号
                    && (errNo.equalsIgnoreCase("31010") || errNo.equalsIgnoreCase("31011"))) {
                return R.string.nav_roadyaw_toast_one_way_yaw;
            } else {
                return -1;
            }
        }

        @Override
        public void a(ArrayList<NavEventListener> routes, String errorCode) {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }
    };

    /**
     * A null ttsInfo is dropped. Otherwise crossingPicListener always gets it, while the statistic
     * and the NavMessage built from its fields are produced only when voiceNavOpen is true.
     */
    private y ttsListener = new y() {
        @Override
        public void a() {
            LogHelper.log(TAG, " initTts");

        }

        @Override
        public void a(r ttsInfo) {
            if (ttsInfo == null) {
                return;
            }

            if (crossingPicListener != null) {
                crossingPicListener.onTts(ttsInfo);
            }
            if (!TextUtils.isEmpty(ttsInfo.a) && voiceNavOpen) {
                NavStatistics.trackTtsText(ttsInfo.a);
            }
            LogHelper.log(TAG, "textToSpeech  ttsInfo.text:" + ttsInfo.b + "ttsInfo.type:" + ttsInfo.f
                    + "isNavVoiceOpen:" + voiceNavOpen);
            if (voiceNavOpen && messageListener != null) {
                messageListener.onMessage(new NavMessage(ttsInfo.f, ttsInfo.b, ttsInfo.c, ttsInfo.a, ttsInfo.g));
            }
        }
    };

    /**
     * Start of the 9-second window in handleRoadYaw. It is refreshed whenever the confidence falls
     * in the middle band and the window has passed, even if the view ends up blocked.
     */
    private long lastYawToastTime = 0;

    /**
     * 设置为 正北向上
     */
    private boolean northUp = false;

    /**
     * Restores the full overview. Padding is 73dp on the left and top, and the right side is 266dp
     * when the crossing picture (bigMode) is up or 188dp otherwise. The bottom keeps currentBottom
     * so any raised panel stays clear.
     */
    private FullAgainListener fullAgainListener = new FullAgainListener() {
        @Override
        public void onFullAgain() {
            if (adapter == null) {
                return;
            }
            int top = DisplayUtil.dp2px(context, 73);
            int left = DisplayUtil.dp2px(context, 73);
            LogHelper.log(TAG, String.format("onFullAgain currentBottom:%s", currentBottom));
            if (bigMode) {
                adapter.setPadding(left, top, DisplayUtil.dp2px(context, 266), currentBottom);
            } else {
                adapter.setPadding(left, top, DisplayUtil.dp2px(context, 188), currentBottom);
            }
            // Setting fullAllMode here holds back dynamic routes, crossing enlargements and MJO
            // until a state reset clears it. The listener then closes itself through dismiss, the
            // same call onCancel makes.
            fullAllMode = true;
            viewMode = NavigationAdapter.ViewMode.FULL_2D_SECOND;
            adapter.setViewMode(NavigationAdapter.ViewMode.FULL_2D_SECOND);
            if (navView != null) {
                navView.setViewModeButton(true, 2);
                navView.onFullViewMode();
            }
            NavStatistics.trackFullAgain(orderId, getRouteId());
            dismiss();
        }

        @Override
        public void onCancel() {
            dismiss();
        }
    };

    private com.didi.navi.outer.navigation.b dynamicRouteListener = new com.didi.navi.outer.navigation.b() {

        @Override
        public void a(long time, int routeType, int toastType) {
            // Forwarding happens before any check, so the outside listener also sees events this
            // class ignores outside full navigation or while other overlays are up.
            if (externalRouteListener != null) {
                externalRouteListener.a(time, routeType, toastType);
            }
            if (!isInFullNav()) {
                return;
            }
            if (navView == null) {
                return;
            }
            LogHelper.log(TAG, "OnDynamicRouteFound time:" + time + ", type:" + routeType);
            // The panel is refused while the settings window, full overview, crossing picture, MJO
            // or voice assistant is showing; the route still reaches externalRouteListener.
            if (settingWindow != null && settingWindow.isShowing()) {
                LogHelper.log(TAG, "OnDynamicRouteFound butback cause SettingWindow is showing");
                return;
            }
            if (fullAllMode || bigMode || mjoVisible || voiceAssistMode) {
                LogHelper.log(TAG, "OnDynamicRouteFound butback cause isFullAllMode:" + fullAllMode
                        + ", isBigMode:" + bigMode + ", isMJOVisible:" + mjoVisible + ", isVoiceAssistMode" + voiceAssistMode);
                return;
            }
            // Any mission card is hidden and the route type is stored before the panel is shown,
            // so later statistics in fullScreen can report dynamicRouteType.
            if (missionListener != null) {
                missionListener.needHideMission();
            }
            dynamicRouteType = routeType;
            dynamicViewShown = true;
            navView.prepareDynamicRoute();
            if (reportWindow != null) {
                reportWindow.onDynamicRouteShown();
            }
            // The road-yaw view is cleared because it shares the bottom area. currentBottom is
            // raised to 165dp before fullScreen(1), because fullScreen reads currentBottom when it
            // sets the padding.
            clearRoadYaw();
            //显示 动一动界面
            navView.showDynamicRoute(mainView, time, routeType, isNightMode(), toastType);
            currentBottom = DisplayUtil.dp2px(context, 165);
            LogHelper.log(TAG, String.format("OnDynamicRouteFound currentBottom:%s", currentBottom));

            fullScreen(1);
            navView.onDynamicRouteShown();
        }

        @Override
        public void a(int routeId, int mapLevel) {
            if (externalRouteListener != null) {
                externalRouteListener.a(routeId, mapLevel);
            }
            if (!isInFullNav()) {
                return;
            }
            if (navView == null) {
                return;
            }
            // Only a choice that closes a panel this controller opened is handled; other choices
            // are just forwarded.
            if (!dynamicViewShown) {
                return;
            }
            dynamicViewShown = false;
            LogHelper.log(TAG, String.format("onRouteChoosed currentBottom:%s, defaultBottom:%s", currentBottom, defaultBottom));
            // currentBottom is restored before fullScreen(2), so the 3D view comes back with the
            // normal bottom padding.
            currentBottom = defaultBottom;
            navView.hideDynamicRoute();
            navView.restoreGuidePanels();
            navView.onDynamicRouteHidden();
            fullScreen(2);

            NavStatistics.trackRouteChosen(orderId, mapLevel, routeId, orderType);
        }

        @Override
        public void a(long eta, int distance) {
            if (externalRouteListener != null) {
                externalRouteListener.a(eta, distance);
            }
        }

        @Override
        public void a(long eta, List<NavEventListener> routeFuture) {
            if (externalRouteListener != null) {
                externalRouteListener.a(eta, routeFuture);
            }
        }

        @Override
        public void a(int code) {
            if (externalRouteListener != null) {
                externalRouteListener.a(code);
            }
            // Error codes are forwarded in every mode, but the statistic is recorded only in full
            // navigation.
            if (!isInFullNav()) {
                return;
            }
            NavStatistics.trackDynamicRouteCode(orderId);

        }
    };

    /**
     * 使用 意图的回调
     */
    private NaviMissionListener missionHandler = new NaviMissionListener() {
        // A mission is passed to missionListener unless the dynamic-route panel, crossing picture
        // or MJO is up. In that case it is tracked as dropped, with its id or an empty string when
        // the info is null. Hide requests are always forwarded.
        @Override
        public void needShowMission(NaviMissionInfo naviMissionInfo) {
            LogHelper.log(TAG, "needShowMission naviMissionInfo:" + naviMissionInfo);
            if (dynamicViewShown || bigMode || mjoVisible) {
                NavStatistics.trackMissionDropped(getRouteId(),
                        naviMissionInfo != null ? String.valueOf(naviMissionInfo.missionId) : "", true, "other");
                LogHelper.log(TAG, "needShowMission but return !");
                return;
            }
            //到意图的输出层
            if (missionListener != null) {
                LogHelper.log(TAG, "needShowMission to out");
                missionListener.needShowMission(naviMissionInfo);
            }

        }

        @Override
        public void needHideMission() {
            LogHelper.log(TAG, "needHideMission call back");
            if (missionListener != null) {
                missionListener.needHideMission();
            }
        }
    };

    /**
     * Cached last values used to skip repeated view updates. resetGuidanceState restores these
     * start values, and a later update reaches the view only when it differs from what is cached.
     */
    private int lastGpsSpeed = -100;
    private int lastSpeedIconKind = -1;
    private int lastAverSpeedIconKind = -1;
    /**
     * Small value buffers for batched logging; each is written out and cleared once it is longer
     * than 60 characters.
     */
    private StringBuilder speedLog = new StringBuilder();
    private String lastDistanceText = "-103";
    private StringBuilder distanceLog = new StringBuilder();
    private int lastTotalTime = -101;
    private String lastTimeText = "-102";

    private com.didi.navi.outer.navigation.d.a_2 navigationEventListener = new com.didi.navi.outer.navigation.d.a_2() {
        // On full-screen entry in full navigation, the first call of a session sets up the panels
        // and opens the overview through fullScreen(1). Every call restarts the auto-reset timer:
        // 13000 ms when the dynamic panel is up, 8000 ms otherwise.
        @Override
        public void j() {
            if (!isInFullNav()) {
                LogHelper.log(TAG, "onFullScreen is not isInFullNav return:");
                return;
            }
            LogHelper.log(TAG, "onFullScreen is in Nav:" + isInFullNav() + ",isFirst:" + firstFullScreen);
            if (firstFullScreen) {
                firstFullScreen = false;
                LogHelper.log(TAG, "onFullScreen isFirst:" + firstFullScreen);
                if (navView != null) {
                    navView.setEntryMode(entryMode);
                    navView.setOrderInfo(orderId, voiceNavOpen);
                    navView.setViewModeButton(true, 2);
                    navView.setTopPanelVisible(true);
                    navView.setBottomPanelVisible(true);
                }
                fullScreen(1);
            }
            if (dynamicViewShown) {
                startAutoResetTimer(13000L);
            } else {
                startAutoResetTimer(8000L);
            }
            // This runs after fullScreen(1), so its padding with defaultBottom replaces the
            // padding that fullScreen applied with currentBottom.
            if (adapter != null) {
                adapter.setPadding(DisplayUtil.dp2px(context, 13), DisplayUtil.dp2px(context, 13),
                        DisplayUtil.dp2px(context, 188), defaultBottom);
            }
        }

        @Override
        public void a(int type) {
            if (isInFullNav()) {
                NavStatistics.trackRecalcInNav(orderId, getRouteId());
            } else {
                NavStatistics.trackRecalcOutNav(orderId, getRouteId());
            }
        }

        @Override
        public void d(String roadName) {
            if (navView != null) {
                // The entrance icon is shown for any non-null road name and hidden for null;
                // e(String) does the same with the exit icon.
                navView.setHighwayIcon(roadName != null, R.drawable.nav_high_way_entrance_icon);
            }
        }

        @Override
        public void m() {
            if (navView != null) {
                navView.setHintText(false, "", canShowHint());
            }
        }

        @Override
        public void f(boolean isNearRoad) {
            // Leaving the road also clears any road-yaw view, since that view only makes sense
            // while near the road.
            nearRoad = isNearRoad;
            if (navView != null) {
                navView.setNearRoadTip(nearRoad, canShowHint());
            }
            if (!nearRoad) {
                clearRoadYaw();
            }
        }

        @Override
        public void a(String routeId, List<LatLng> points) {
            // Points go to the rollbar when it exists; otherwise they are kept in
            // pendingRoadPoints for applyPendingRoadCondition. When no NavView exists, both steps
            // are skipped.
            if (navView != null) {
                RoadConditionView rollbar = navView.getRoadConditionView();
                if (rollbar != null) {
                    rollbar.setRoutePoints(routeId, points);
                    pendingRoadPoints = null;
                } else {
                    pendingRoadPoints = points;
                }
                // Only with cameraMode 2 and at least one point does the marker layer animate to
                // the first point, with 70 as the second argument.
                if (cameraMode == 2 && points != null && points.size() > 0) {
                    LatLng first = points.get(0);
                    if (first != null) {
                        destroyable.animateTo(first, 70);
                    }
                }
            }
        }

        @Override
        public void e(boolean flag) {
            firstFullScreenFlag = flag;
            if (navView != null) {
                navView.updateFullScreenFlag(flag);
            }
        }

        // Resets state in full navigation. The pending timer is cancelled and fullAllMode is
        // cleared, which lets dynamic routes, crossings and MJO show again. The remaining steps
        // need a NavView.
        @Override
        public void k() {
            if (!isInFullNav()) {
                LogHelper.log(TAG, "onResetState is not isInFullNav return ");
                return;
            }
            if (autoResetTimer != null) {
                autoResetTimer.cancel();
                autoResetTimer = null;
            }
            fullAllMode = false;
            if (navView == null) {
                LogHelper.log(TAG, "onResetState navView is null return ");
                return;
            }
            LogHelper.log(TAG, "onResetState is in Nav:" + isInFullNav() + ",isFirst:" + firstFullScreen);
            // firstFullScreen is cleared only once the adapter has a route, so a reset before any
            // route keeps the first-entry setup for later. The mode button becomes 2 for FULL_2D
            // and 1 for both 3D modes; other modes leave it unchanged.
            if (firstFullScreen) {
                if (adapter.getNavRoute() != null) {
                    firstFullScreen = false;
                    LogHelper.log(TAG, "onResetState isFirst:" + firstFullScreen);
                }
                switch (viewMode) {
                    case FULL_2D:
                        navView.setViewModeButton(true, 2);
                        break;
                    case FULL_3D:
                    case FULL_3D_NORTH:
                        navView.setEntryMode(entryMode);
                        navView.setOrderInfo(orderId, voiceNavOpen);
                        navView.setViewModeButton(true, 1);
                        break;
                    default:
                        break;
                }
                navView.setTopPanelVisible(true);
                navView.setBottomPanelVisible(true);
            }
            // Under voice assist the rollbar stays hidden; otherwise it is reset.
            if (voiceAssistMode) {
                if (navView.getRoadConditionView() != null) {
                    navView.getRoadConditionView().hideRollbar();
                }
            } else if (navView.getRoadConditionView() != null) {
                navView.getRoadConditionView().resetRollbar();
            }
        }

        @Override
        public void a(String event, NavArrivedEventBackInfo info) {
            // The arrived event is always tracked, even when no listener is set.
            NavStatistics.trackArrivedEvent(orderId, event);
            if (arrivedInfoListener != null) {
                arrivedInfoListener.onArrivedEvent(event, info);
            }
        }

        @Override
        public void g(boolean showCurLocation) {
            // The same visibility goes to the view and to stateListener, so outside code can
            // mirror the current-location button.
            if (navView != null) {
                navView.setCurrentLocationVisible(showCurLocation);
            }
            if (stateListener != null) {
                stateListener.onChanged(showCurLocation);
            }
        }

        @Override
        public void b() {
            // Hiding the crossing picture leaves big mode only when it is on, which also resumes
            // the voice assistant when keepBigModeOnHide is set.
            if (crossingPicListener != null) {
                crossingPicListener.onHideCrossing();
            }
            if (bigMode && navView != null) {
                navView.exitCrossingView(true);
                updateBigMode(false);
            }
            LogHelper.log(TAG, "onHideCrossingEnlargement");
        }

        @Override
        public void a(int iconId, long[] iconIds) {
            if (navView != null && bitmapCache != null) {
                // The first id in iconIds overrides iconId. For example, iconIds {60} with iconId
                // 5 gives 60, which uses the bitmap named nav_icon_end, while iconId 12 without
                // iconIds uses "12". The icon changes only when both the normal and the big bitmap
                // are cached.
                if (iconIds != null && iconIds.length > 0) {
                    iconId = (int) iconIds[0];
                }
                String iconName = String.valueOf(iconId);
                if (iconId == 60 || iconId == 61 || iconId == 62) {
                    iconName = "nav_icon_end";
                }
                Bitmap normalBitmap = bitmapCache.getNormalBitmap(iconName);
                Bitmap bigBitmap = bitmapCache.getBigBitmap(iconName);
                if (normalBitmap != null && bigBitmap != null && navView != null) {
                    navView.setTurnIcon(normalBitmap, bigBitmap);
                }
                LogHelper.log(TAG, "onTurnDirection " + iconId + " normalBitmap" + normalBitmap + " bigBitmap " + bigBitmap);
            }
        }

        @Override
        public void a(String picUrl, Drawable drawable, int type) {
            if (navView != null && adapter != null) {
                // The crossing listener and the statistics get the picture even when it will not
                // be shown. The settings window and report window then block display.
                if (crossingPicListener != null && drawable instanceof CrossingPicDrawable) {
                    CrossingPicDrawable crossingDrawable = (CrossingPicDrawable) drawable;
                    String frontPicUrl = crossingDrawable.getFrontPicUrl();
                    String backPicUrl = crossingDrawable.getBackPicUrl();
                    crossingPicListener.onCrossingPicture(frontPicUrl, backPicUrl);
                }
                if (NavConfig.isGuidanceTrackEnabled()) {
                    NavStatistics.trackGuidanceShown("2");
                    NavStatistics.trackCrossingShown(orderId, type);
                }
                if (settingWindow != null && settingWindow.isShowing()) {
                    LogHelper.log(TAG, "onShowCrossingEnlargement setting show return");
                    return;
                }
                if (reportWindow != null && reportWindow.isShowing()) {
                    LogHelper.log(TAG, "onShowCrossingEnlargement report show return");
                    return;
                }
                // Display needs no dynamic panel, voice assistant or full overview. The mission is
                // hidden, and the right padding widens to 266dp with about 74dp extra. The picture
                // and big mode are set only for a non-null drawable, and big mode only when it is
                // not already on.
                if (!dynamicViewShown && !voiceAssistMode && !fullAllMode) {
                    if (missionListener != null) {
                        missionListener.needHideMission();
                    }
                    LogHelper.log(TAG, String.format("onShowCrossingEnlargement currentBottom:%s", currentBottom));
                    adapter.setPadding(DisplayUtil.dp2px(context, 13), DisplayUtil.dp2px(context, 13),
                            DisplayUtil.dp2px(context, 266), currentBottom);
                    adapter.setExtraPadding(0, 0, DisplayUtil.dp2pxExact(context, 73.97959F), 0);
                    if (drawable != null) {
                        navView.setCrossingPicture(drawable);
                        if (!bigMode) {
                            navView.showCrossingPicture();
                            updateBigMode(true);
                        }
                        navView.onCrossingShown();
                    }
                    LogHelper.log(TAG, " onShowCrossingEnlargement ");
                    return;
                }
                LogHelper.log(TAG, "onShowCrossingEnlargement return, isDynamic:" + dynamicViewShown
                        + ", isVoiceAssist:" + voiceAssistMode + ", isFullAll:" + fullAllMode);
            }
        }

        @Override
        public void onSetDistanceToNextEvent(int dist) {
            String distance;
            String label;
            // Formats the distance. For example, 850 gives "850" 米后; 1250 gives kil 1 and m
            // (1250-1000)/100 = 2, so "1.2" 公里后; 3040 gives m 0, so just "3".
            if (dist < 1000) {
                distance = String.valueOf(dist);
                label = "米后";
            } else {
                int kil = dist / 1000;
                int m = (dist - 1000 * kil) / 100; // 米数点后一位
                if (m > 0) {
                    distance = kil + "." + m;
                } else {
                    distance = String.valueOf(kil);
                }
                label = "公里后";
            }
            // The view is updated only when the text changes, so 1250 and 1290, both "1.2", cause
            // a single update. The first argument is true only below 10 m.
            if (navView != null && !lastDistanceText.equalsIgnoreCase(distance)) {
                lastDistanceText = distance;
                navView.setDistanceToNextEvent(dist < 10, distance, label);
                // Values under 1000 m are collected into distanceLog and written as a batch. A
                // kilometre value writes out any batch and is logged on its own at once.
                if (dist < 1000) {
                    if (distanceLog.length() > 60) {
                        LogHelper.log(TAG, "onSetDistanceToNextEvent distance " + distanceLog.toString());
                        distanceLog.delete(0, distanceLog.length());
                    } else {
                        distanceLog.append(distance).append(label).append(",");
                    }
                } else {
                    if (distanceLog.length() > 0) {
                        LogHelper.log(TAG, "onSetDistanceToNextEvent distance " + distanceLog.toString());
                        distanceLog.delete(0, distanceLog.length());
                    }
                    LogHelper.log(TAG, "onSetDistanceToNextEvent distance " + distance + label);
                }
            }
        }

        @Override
        public void a(int totalLaneNum, int emptyCount, long linkId) {
            LogHelper.log(TAG, "onHideLanePicture: totalLaneNum=" + totalLaneNum + ", emptyCount=" + emptyCount
                    + ", linkId = " + linkId);
            if (navView != null) {
                navView.setLaneInfo(false, (com.didi.navi.outer.navigation.l) null);
            }
            // Lanes are always hidden, and only a positive empty-lane count is tracked, together
            // with the link id and lane total.
            if (emptyCount > 0) {
                NavStatistics.trackEmptyLanes(orderId, linkId, totalLaneNum, emptyCount);
            }
        }

        @Override
        public void a(NavArrivedEventBackInfo info) {
            NavStatistics.trackArriveDestination(info, orderId, getOrderTypeName());
            NavStatistics.trackArrive(orderId);
            // In full navigation the arrival TTS is sent. Outside it, the remaining-time display
            // is zeroed, unless the adapter has no route.
            if (isInFullNav()) {
                if (messageListener != null) {
                    messageListener.onMessage(new NavMessage(
                            context.getResources().getString(R.string.nav_arrive_destination_tts)));
                }
            } else {
                // This early return skips adapter.onArrived, the arrive listener, the timer cancel
                // and the firstFullScreen reset.
                if (adapter != null && adapter.getNavRoute() == null) {
                    return;
                }
                if (navView != null) {
                    navView.setTotalLeft(0, 0);
                }
            }
            if (adapter != null) {
                adapter.onArrived();
            }
            if (arriveListener != null) {
                arriveListener.onArrived(info == null ? null : info.getMatchedPoint(), isInFullNav());
            }
            // The pending auto-reset is cancelled and firstFullScreen is set, so a later
            // full-screen entry sets up the panels again.
            if (autoResetTimer != null) {
                autoResetTimer.cancel();
                autoResetTimer = null;
            }
            firstFullScreen = true;
            LogHelper.log(TAG, "onArriveDestination isFirst:" + firstFullScreen);
        }

        @Override
        public void a(NavigationTrafficResult result) {
            // Like the route points, the traffic result is kept as pending when the rollbar is
            // missing, and dropped entirely when there is no NavView.
            if (navView != null) {
                RoadConditionView rollbar = navView.getRoadConditionView();
                if (rollbar != null) {
                    rollbar.setTrafficResult(result);
                    pendingTrafficResult = null;
                } else {
                    pendingTrafficResult = result;
                }
            }
        }

        @Override
        public void j(boolean operating) {
            // In full navigation, a map operation leaves big mode without the exit animation flag
            // and cancels the auto-reset. It updates the view unless voice assist is on, and when
            // the operation ends only the viewMode field becomes FULL_3D, not the adapter. Outside
            // full navigation, operationListener receives the status.
            if (isInFullNav()) {
                if (navView == null) {
                    return;
                }
                operationActive = operating;
                if (bigMode) {
                    navView.exitCrossingView(false);
                    updateBigMode(false);
                }
                if (!voiceAssistMode) {
                    navView.setOperationStatus(operating, isNeedEffect());
                }
                if (autoResetTimer != null) {
                    autoResetTimer.cancel();
                    autoResetTimer = null;
                }
                if (navView.getRoadConditionView() != null) {
                    navView.getRoadConditionView().setOperationStatus(operating);
                }
                if (!operating) {
                    viewMode = NavigationAdapter.ViewMode.FULL_3D;
                }
                LogHelper.log(TAG, String.format("onOperationStatus currentBottom:%s", currentBottom));
            } else if (operationListener != null) {
                operationListener.onOperationStatus(operating);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> currentLinkIds) {
            if (trafficEventManager != null) {
                trafficEventManager.onSetTrafficEvent(currentLinkIds, orderId);
            }
        }

        @Override
        public void b(int distance) {
            // Nothing happens until the adapter has a route. For example, with useRouteIndex true
            // and routeIndex -1 the passed distance is kept; with routeIndex 0, or useRouteIndex
            // false, it is replaced by the adapter's remaining distance for routeIndex.
            if (adapter != null && adapter.getNavRoute() != null) {
                if (!useRouteIndex || routeIndex != -1) {
                    distance = adapter.getRemainingDistance(routeIndex);
                }
                String distanceText = DisplayUtil.formatDistance(distance);
                // The remaining time always comes from routeIndex and is converted to minutes. The
                // view updates only when the minutes or the formatted distance text change, while
                // distanceListener receives every value.
                int time = DisplayUtil.toMinutes((long) adapter.getRemainingTime(routeIndex));
                if (navView != null && (lastTotalTime != time || !lastTimeText.equalsIgnoreCase(distanceText))) {
                    lastTotalTime = time;
                    lastTimeText = distanceText;
                    navView.setTotalLeft(time, distance);
                    LogHelper.log(TAG, "onSetDistanceTotalLeft time $finalTime dist " + distanceText + "  time:" + time);
                }
                if (distanceListener != null) {
                    distanceListener.onDistanceLeft(distance);
                }
            }
        }

        @Override
        public void a(String roadName) {
            // An empty or null name leaves the previous next-road name on screen, but it is still
            // logged.
            if (!TextUtils.isEmpty(roadName) && navView != null) {
                navView.setNextRoadName(roadName);
            }
            LogHelper.log(TAG, "onSetNextRoadName " + roadName);
        }

        @Override
        public void e(String roadName) {
            if (navView != null) {
                navView.setHighwayIcon(roadName != null, R.drawable.nav_high_way_exit_icon);
            }
        }

        @Override
        public void a(ParallelRoadInfo info) {
            // Runs only in full navigation with a view, an adapter and non-null info. needEffect
            // checks whether other overlays are free, and a non-zero carpool type marks a carpool
            // order.
            if (navView != null && adapter != null && isInFullNav() && info != null) {
                boolean show = info.isShow();
                boolean needEffect = isNeedEffect();
                boolean isCarpoolOrder = adapter.getCarpoolType() != 0;
                LogHelper.log(TAG, "onParallelRoad, " + info.toString() + ",isNeedEffect:" + needEffect
                        + ", isCarpool:" + isCarpoolOrder);
                int roadType = info.getRoadType();
                // Types 1 and 2 drive the bridge tip (1 or 2) and the lower state, with shown and
                // effective statistics. Types 3 and 4 drive the main/side-road tip and the upper
                // state. Other types change nothing.
                if (roadType == 1) {
                    lowerParallelRoadState = show ? 1 : 0;
                    boolean roadConditions = checkBridgeCondition(isCarpoolOrder);
                    NavStatistics.trackBridgeShown(context, show, orderId, getRoadInfoId(), true, isCarpoolOrder);
                    NavStatistics.trackBridgeEffective(context, show && needEffect && roadConditions, orderId,
                            getRoadInfoId(), true);
                    navView.setBridgeTip(show && roadConditions, 1, needEffect);
                } else if (roadType == 2) {
                    lowerParallelRoadState = show ? 2 : 0;
                    boolean roadConditions = checkBridgeCondition(isCarpoolOrder);
                    NavStatistics.trackBridgeShown(context, show, orderId, getRoadInfoId(), false, isCarpoolOrder);
                    NavStatistics.trackBridgeEffective(context, show && needEffect && roadConditions, orderId,
                            getRoadInfoId(), false);
                    navView.setBridgeTip(show && roadConditions, 2, needEffect);
                } else if (roadType == 3) {
                    upperParallelRoadState = show ? 1 : 0;
                    boolean roadConditions = checkRoadCondition(isCarpoolOrder);
                    navView.setParallelRoadTip(show && roadConditions, 1, needEffect);
                    // The road-yaw view is considered only for non-carpool orders, and type 3 is
                    // passed as the main road. Its effect flag needs both show and needEffect.
                    if (!isCarpoolOrder) {
                        handleRoadYaw(info.getConfidence(), show && needEffect, true);
                    }
                } else if (roadType == 4) {
                    upperParallelRoadState = show ? 2 : 0;
                    boolean roadConditions = checkRoadCondition(isCarpoolOrder);
                    navView.setParallelRoadTip(show && roadConditions, 2, needEffect);
                    if (!isCarpoolOrder) {
                        handleRoadYaw(info.getConfidence(), show && needEffect, false);
                    }
                }
            }
        }

        @Override
        public void f(String text) {
            // The hint text is always handed over; canShowHint decides whether it may actually
            // appear over the other overlays.
            if (navView != null) {
                navView.setHintText(true, text, canShowHint());
            }
            NavStatistics.trackHintText(orderId, text, context);
        }

        @Override
        public void a(String picUrl, com.didi.navi.outer.navigation.l laneInfo) {
            if (navView == null) {
                return;
            }
            if (NavConfig.isGuidanceTrackEnabled()) {
                NavStatistics.trackGuidanceShown("1");
            }
            // Lane info goes to the view when present, and a missing lane bitmap is tracked. A
            // null laneInfo is only tracked and leaves the current lanes as they are.
            if (laneInfo != null) {
                LogHelper.log(TAG, "onShowLanePicture " + new StringBuilder().append("LaneInfo:").append("startIndex=")
                        .append(laneInfo.a).append(",mapPoint=").append(laneInfo.b).append(",flag=").append(laneInfo.c)
                        .append(",lane=").append(laneInfo.d).append(",laneBitmap=").append(laneInfo.f != null)
                        .append(",laneCount=").append(laneInfo.e).append(",emptyCount=").append(laneInfo.g));
                navView.setLaneInfo(true, laneInfo);
                if (laneInfo.f == null) {
                    NavStatistics.trackLaneBitmapMissing();
                }
            } else {
                LogHelper.log(TAG, "onShowLanePicture laneInfo:null");
                NavStatistics.trackLaneInfoMissing();
            }
        }

        @Override
        public void a(int type, String message) {
            // Only type 1 messages become toasts; every other type is ignored.
            if (type == 1 && context != null) {
                ToastUtil2.showMessage(context, message);
            }
        }

        @Override
        public void a(int first, int second, float value) {
            if (navView == null) {
                return;
            }
            navView.updateCarState(first, second, value);
        }

        @Override
        public void a(NavSpeedInfo info) {
            if (navView == null) {
                return;
            }
            if (info != null) {
                // The speed view is updated only when the GPS speed or either icon kind differs
                // from the cached values; the speed is still added to the log batch on every call.
                if (lastGpsSpeed != info.getGpsSpeed() || lastSpeedIconKind != info.getSpeedIconKind()
                        || lastAverSpeedIconKind != info.getAverSpeedIconKind()) {
                    lastGpsSpeed = info.getGpsSpeed();
                    lastSpeedIconKind = info.getSpeedIconKind();
                    lastAverSpeedIconKind = info.getAverSpeedIconKind();
                    navView.setSpeedInfo(true, info);
                }
                if (speedLog.length() > 60) {
                    LogHelper.log(TAG, "onShowSpeedIcon speed:" + speedLog.toString());
                    speedLog.delete(0, speedLog.length());
                } else {
                    speedLog.append(info.getGpsSpeed()).append(",");
                }
            }
        }

        // Decides on behalf of the engine whether MJO may appear, using checkNeedVisibleMJO.
        @Override
        public boolean n() {
            return checkNeedVisibleMJO();
        }

        @Override
        public void o() {
            //显示精彩看点
            LogHelper.log(TAG, "onShowMJO,in-" + String.valueOf(viewMode));
            setMjoVisible(true);
        }

        @Override
        public void p() {
            //隐藏精彩看点
            LogHelper.log(TAG, "onHideMJO,in-" + String.valueOf(viewMode));
            setMjoVisible(false);
        }

        // q and r forward arrival-panel show and hide to arrivedInfoListener when one is set.
        @Override
        public void q() {
            if (arrivedInfoListener != null) {
                arrivedInfoListener.onPanelShow();
            }
        }

        @Override
        public void r() {
            if (arrivedInfoListener != null) {
                arrivedInfoListener.onPanelHide();
            }
        }

        // The callbacks from here to the end of this listener do nothing in this class.
        @Override
        public void a() {
        }

        @Override
        public void a(com.didi.navi.outer.navigation.p info) {
        }

        @Override
        public void a(String picUrl, Drawable drawable) {
        }

        @Override
        public void a(String text, com.didi.navi.outer.navigation.e event, com.didi.navi.outer.navigation.h icon) {
        }

        @Override
        public void a(String nextRoadName, ArrayList<com.didi.navi.outer.navigation.f> numbers) {
        }

        @Override
        public void a(ArrayList<Integer> values, ArrayList<LatLng> points) {
        }

        @Override
        public void a(boolean isShow) {
        }

        @Override
        public void b(String text) {
        }

        @Override
        public void b(boolean isShow) {
        }

        @Override
        public void c() {
        }

        @Override
        public void c(String text) {
        }

        @Override
        public void c(boolean isShow) {
        }

        @Override
        public void d() {
        }

        @Override
        public void d(boolean isShow) {
        }

        @Override
        public void e() {
        }

        @Override
        public void f() {
        }

        @Override
        public void g() {
        }

        @Override
        public void h() {
        }

        @Override
        public void h(boolean isShow) {
        }

        @Override
        public void i() {
        }

        @Override
        public void i(boolean isShow) {
        }

        @Override
        public void l() {
        }
    };

    /**
     * Read together with routeIndex in b(int) to choose between the engine's distance and the
     * adapter's.
     */
    private boolean useRouteIndex = true;
    protected NavigationAdapter adapter;
    private BitmapCache bitmapCache;
    /**
     * Receives the first point of newly received route points when cameraMode is 2, and is
     * destroyed and nulled in destroy.
     */
    private RouteMarkerLayer destroyable;

    /**
     * Only creates the adapter and bitmap cache; the adapter's callbacks are not connected to this
     * controller until startNavigation.
     */
    public NavigationController(Context context, MapController map, RouteListener.RouteParams options,
            RouteMarkerLayer destroyable) {
        super(context);
        adapter = new NavigationAdapter(context, map, options);
        bitmapCache = new BitmapCache(context);
        this.destroyable = destroyable;
    }

    /**
     * Restores the cached start values so that the next speed, distance and time updates reach the
     * view, then writes out and clears any partly filled log batch.
     */
    public void resetGuidanceState() {
        lastGpsSpeed = -100;
        lastSpeedIconKind = -1;
        lastAverSpeedIconKind = -1;
        lastTotalTime = -101;
        lastTimeText = "-102";
        lastDistanceText = "-103";
        if (speedLog != null && speedLog.length() > 0) {
            LogHelper.log(TAG, "onShowSpeedIcon speed:" + speedLog.toString());
            speedLog.delete(0, speedLog.length());
        }
        if (distanceLog != null && distanceLog.length() > 0) {
            LogHelper.log(TAG, "onSetDistanceToNextEvent distance " + distanceLog.toString());
            distanceLog.delete(0, distanceLog.length());
        }
    }

    /**
     * Gives the full-again listener the map view, the projection from setMapProjection and a panel
     * height, which is 188dp in big mode and 266dp otherwise, then attaches it to the NavView. It
     * does nothing without a view or adapter.
     */
    private void updateFullAgain() {
        if (navView != null && fullAgainListener != null && adapter != null) {
            fullAgainListener.setMapView(adapter.getMapView());
            fullAgainListener.setProjection(mapView);
            if (bigMode) {
                fullAgainListener.setPanelHeight(DisplayUtil.dp2px(context, 188));
            } else {
                fullAgainListener.setPanelHeight(DisplayUtil.dp2px(context, 266));
            }
            navView.setFullAgainListener(fullAgainListener);
        }
    }

    /**
     * Replaces any pending countdown with a new one. Ticks are ignored, and only onFinish matters:
     * after millis ms, for example 8000, it calls fullScreen(2) if the adapter still exists.
     */
    private void startAutoResetTimer(long millis) {
        if (autoResetTimer != null) {
            autoResetTimer.cancel();
        }
        autoResetTimer = null;
        autoResetTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onFinish() {
                if (adapter != null) {
                    fullScreen(2);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * While the user is operating the map with the crossing picture up, a return to map view
     * leaves big mode and records the click.
     */
    @Override
    public void onMapViewChanged(final boolean isInMapView) {
        if (operationActive && isInMapView && bigMode) {
            exitBigMode();
            NavStatistics.trackClick("9");
        }
    }

    @Override
    public void setDestination(LatLng point) {
        if (adapter == null) {
            return;
        }
        adapter.setDestination(point);
    }

    @Override
    public boolean isRouteReady() {
        if (adapter == null) {
            return false;
        }
        return adapter.isRouteReady();
    }

    @Override
    public void setNavMessageListener(NavMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void setLocationListener(LocationListener listener) {
        this.arriveListener = listener;
    }

    @Override
    public void setDistanceListener(IntListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.refresh();
    }

    @Override
    public void setCarDirection(int degree) {
        if (adapter == null) {
            return;
        }
        adapter.setCarDirection(degree);
    }

    @Override
    public void setNavigating(boolean navigating) {
        if (adapter == null) {
            return;
        }
        adapter.setNavigating(navigating);
    }

    /**
     * Stored only; it takes effect at the next b(int) callback, where -1 has a special meaning
     * together with useRouteIndex.
     */
    @Override
    public void setRouteIndex(int index) {
        routeIndex = index;
    }

    @Override
    public void setUseRouteIndex(boolean useRouteIndex) {
        this.useRouteIndex = useRouteIndex;
    }

    @Override
    public void setRouteId(String rid) {
        if (adapter == null) {
            return;
        }
        adapter.setRouteId(rid);
    }

    @Override
    public void setStateListener(BooleanListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPassPoints(List<PassPoint> passPointList) {
        if (adapter == null) {
            return;
        }
        adapter.setPassPoints(passPointList);
    }

    @Override
    public void setMissionListener(NaviMissionListener missionListener) {
        this.missionListener = missionListener;
    }

    /**
     * Mission dialogs are refused while the voice-assist card is up.
     */
    @Override
    public void showMissionDialog(long missionId) {
        if (voiceAssistMode) {
            LogHelper.log(TAG, "naviMissionDialogShow:" + missionId + ", but in vamode");
            return;
        }
        if (adapter != null) {
            adapter.showMissionDialog(missionId);
        }
    }

    @Override
    public void dismissMission() {
        if (adapter != null) {
            adapter.dismissMission();
        }
    }

    @Override
    public void setArrivalListener(ArrivalListener arrivedInfoListener) {
        this.arrivedInfoListener = arrivedInfoListener;
    }

    @Override
    public void setCarPosition(LatLng point) {
        if (adapter != null) {
            adapter.setCarPosition(point);
        }
    }

    @Override
    public void setOperationListener(BooleanCallback operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    @Override
    public void setSettingWindow(VisibilityListener settingWindow) {
        this.settingWindow = settingWindow;
    }

    @Override
    public void setReportWindow(ModeSwitchListener switchListener) {
        reportWindow = switchListener;
    }

    @Override
    public void setSettingClickListener(View.OnClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    @Override
    public void setVoiceNavOpen(boolean isOpen) {
        this.voiceNavOpen = isOpen;
        if (navView != null) {
            navView.setVoiceNavOpen(isOpen);
        }
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    @Override
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public NavView getNavView() {
        return navView;
    }

    @Override
    public void setMainView(ViewGroup mainView) {
        this.mainView = mainView;
    }

    @Override
    public void setCurrentNavView(ViewGroup mainView, NavView navView) {
        // The old view is removed from the mainView given now, so the same parent must be passed
        // each time. A null navView is replaced by a DefaultNavView, which is added full size and
        // bound to this presenter.
        if (this.navView != null) {
            LogHelper.log(TAG, "setCurrentNavView  this.navView not  null remove !");
            mainView.removeView(this.navView.getView());
        }
        this.navView = navView;
        if (navView == null) {
            LogHelper.log(TAG, "setCurrentNavView  this.navView is null and new!");
            this.navView = new DefaultNavView(context);
        }
        mainView.addView(this.navView.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.navView.setPresenter(this);
    }

    @Override
    public void onRefreshRouteClick() {
        if (adapter == null) {
            return;
        }
        // The refresh statistic is recorded only when the adapter reports that a refresh started.
        if (adapter.refreshRoute()) {
            NavStatistics.trackRouteRefresh(orderId);
        }
    }

    @Override
    public void setMapProjection(com.didi.map.outer.map.g projection) {
        this.mapView = projection;
    }

    /**
     * Closes the crossing picture with the exit flag set to true and clears big mode, which may
     * resume the voice assistant.
     */
    @Override
    public void exitBigMode() {
        if (navView == null) {
            return;
        }
        navView.exitCrossingView(true);
        updateBigMode(false);
    }

    /**
     * Both car-follow methods work only in full navigation, and both return to the 3D view through
     * fullScreen(2).
     */
    @Override
    public void enableCarFollow() {
        if (adapter != null && isInFullNav()) {
            adapter.setCarFollow(true);
            fullScreen(2);
            NavStatistics.trackClick("6_2");
        }
    }

    @Override
    public void disableCarFollow() {
        if (adapter != null && isInFullNav()) {
            adapter.setCarFollow(false);
            fullScreen(2);
            NavStatistics.trackClick("6_3");
        }
    }

    @Override
    public void setTrafficEnabled(boolean enable) {
        if (adapter == null) {
            return;
        }
        adapter.setTrafficEnabled(enable);
    }

    @Override
    public boolean switchBridgeRoad(int id) {
        if (adapter == null) {
            return false;
        }
        boolean result = false;
        // Id 1 switches to UPSTAIRS and id 2 to DOWNSTAIRS; any other id switches nothing and
        // returns false. The statistic is still recorded, labelled "2" for id 1 and "1" otherwise.
        if (id == 1) {
            result = adapter.switchRoad(NavigationAdapter.RoadType.UPSTAIRS);
        } else if (id == 2) {
            result = adapter.switchRoad(NavigationAdapter.RoadType.DOWNSTAIRS);
        }
        boolean isCarpoolOrder = adapter.getCarpoolType() != 0;
        NavStatistics.trackBridgeSwitch(orderId, getRoadInfoId(), context, id == 1 ? "2" : "1", isCarpoolOrder);
        return result;
    }

    @Override
    public boolean switchMainSideRoad(int id) {
        if (adapter == null) {
            return false;
        }
        boolean result = false;
        // Id 1 selects the main road and id 2 the serving road; other ids return false. The id
        // string and the click are tracked either way.
        if (id == 1) {
            result = adapter.switchRoad(NavigationAdapter.RoadType.MAIN_ROAD);
        } else if (id == 2) {
            result = adapter.switchRoad(NavigationAdapter.RoadType.SERVING_ROAD);
        }
        boolean isCarpoolOrder = adapter.getCarpoolType() != 0;
        NavStatistics.trackMainSideSwitch(String.valueOf(id), orderId, isCarpoolOrder);
        NavStatistics.trackClick("10_3");
        return result;
    }

    /**
     * Padding is set first for any mode, using 13dp, 13dp, 188dp and currentBottom. Mode 1 opens
     * the 2D overview and sets fullAllMode. Mode 2 returns to the 3D view, north-up when northUp
     * is set. Other modes only change the padding.
     */
    @Override
    public void fullScreen(int mode) {
        if (navView != null && adapter != null) {
            LogHelper.log(TAG, String.format("fullScreen currentBottom:%s", currentBottom));
            adapter.setPadding(DisplayUtil.dp2px(context, 13), DisplayUtil.dp2px(context, 13),
                    DisplayUtil.dp2px(context, 188), currentBottom);
            switch (mode) {
                case 1:
                    fullAllMode = true;
                    viewMode = NavigationAdapter.ViewMode.FULL_2D;
                    adapter.setViewMode(NavigationAdapter.ViewMode.FULL_2D);
                    navView.setViewModeButton(true, 2);
                    navView.onFullViewMode();
                    if (navView.getRoadConditionView() != null) {
                        navView.getRoadConditionView().onFullView();
                    }
                    // Entering the overview also refreshes the full-again listener, so it uses the
                    // current map view and panel height.
                    updateFullAgain();
                    NavStatistics.trackMapButton("com_map_fullView_ck", orderId, dynamicViewShown,
                            dynamicViewShown ? dynamicRouteType : -1, orderType);
                    break;
                case 2:
                    // Mode 2 does not clear fullAllMode; only the state reset in k() does that.
                    if (northUp) {
                        viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                        adapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                    } else {
                        viewMode = NavigationAdapter.ViewMode.FULL_3D;
                        adapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
                    }
                    navView.setViewModeButton(true, 1);
                    navView.onResetViewMode();
                    if (NavConfig.isMapButtonTrackEnabled()) {
                        NavStatistics.trackMapButton("com_map_reset_ck", orderId, dynamicViewShown,
                                dynamicViewShown ? dynamicRouteType : -1, orderType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void resetToDefaultZoomBack() {
        LogHelper.log(TAG, String.format("resetToDefaltZoomBack currentBottom:%s , defaultBottom:%s", currentBottom,
                defaultBottom));

        // currentBottom is restored before fullScreen(2), so the 3D view uses the normal bottom
        // padding again.
        currentBottom = defaultBottom;
        fullScreen(2);
    }

    /**
     * Closes every overlay this controller tracks: MJO, the dynamic panel (with car follow turned
     * back on), road yaw and the rollbar. It notifies arriveListener, rearms the first-entry setup
     * and cancels the auto-reset.
     */
    @Override
    public void onCloseClick() {
        if (navView == null) {
            return;
        }
        if (mjoVisible) {
            setMjoVisible(false);
        }
        if (dynamicViewShown && adapter != null) {
            dynamicViewShown = false;
            currentBottom = defaultBottom;
            navView.hideDynamicRoute();
            adapter.setCarFollow(true);
        }
        if (roadYawShown) {
            clearRoadYaw();
        }
        if (arriveListener != null) {
            arriveListener.onClose();
        }
        firstFullScreen = true;
        LogHelper.log(TAG, "onCloseClick isFirst:" + firstFullScreen);

        if (navView.getRoadConditionView() != null) {
            navView.getRoadConditionView().onClose();
        }
        if (autoResetTimer != null) {
            autoResetTimer.cancel();
            autoResetTimer = null;
        }

        NavStatistics.trackClose(orderId);
        NavStatistics.trackClick("4");

    }

    @Override
    public void onMoreClick() {
        if (arriveListener != null) {
            arriveListener.onMoreClick();
        }
        NavStatistics.trackMoreClick(orderId);
    }

    /**
     * The close listener is called with a null view, so it must not depend on the view argument.
     */
    @Override
    public void onExitClick() {
        if (closeClickListener != null) {
            closeClickListener.onClick(null);
        }
        clearRoadYaw();
    }

    @Override
    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    @Override
    public void startVoiceAssist() {
        // Voice assist cannot start while MJO is up, when permission is forbidden (a toast
        // explains that), or when already active. Otherwise the shared VoiceAssistant starts, and
        // the card is shown later through showVoiceAssistCard.
        if (mjoVisible) {
            return;
        }

        if (VoiceAssistant.getInstance().isPermissionForbidden()) {
            //不能开启
            ToastUtil2.show(context, R.string.nav_toast_voiceassist_permissionforbiden);
            return;
        }
        if (voiceAssistMode) {
            return;
        }

        VoiceAssistant.getInstance().start();

    }

    @Override
    public void showVoiceAssistCard(String text, boolean isHoldOnHomeHome,
            com.didi.map.sdk.assistant.b_2 timeoutListener) {
        if (navView == null || adapter == null) {
            return;
        }
        LogHelper.log(TAG, "onShowVoiceAssistCard isMJOVisible:" + mjoVisible + ", isBigMode:" + bigMode);
        // The card is refused while MJO or the crossing picture is up.
        if (mjoVisible || bigMode) {
            return;
        }

        // Before the card appears, road condition is turned off, both windows are told, road yaw
        // and missions are cleared, and the dynamic panel view is hidden. The dynamicViewShown
        // flag itself is left as it is.
        setRoadConditionOpen(false);

        if (reportWindow != null) {
            reportWindow.onVoiceAssistShown();
        }
        if (settingWindow != null) {
            settingWindow.onVoiceAssistShown();
        }
        clearRoadYaw();
        dismissMission();
        if (dynamicViewShown) {
            navView.hideDynamicRoute();
        }
        // Voice mode is set before the card, so the rollbar follows it. Follow state 1 is used
        // while the card is up, and closing the card runs closeVoiceAssist with its reason.
        setVoiceAssistMode(true);
        adapter.setFollowState(1);
        navView.showVoiceAssistCard(isNightMode(), text, new VoiceAssistCallback() {
            @Override
            public void onCardClosed(com.didi.map.sdk.assistant.ui.d view, int reason) {
                super.onCardClosed(view, reason);
                closeVoiceAssist(reason);
            }
        }, isHoldOnHomeHome, timeoutListener);

        // The map goes back to the 3D view, north-up when northUp is set, without the padding
        // change that fullScreen would make.
        if (northUp) {
            viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
            adapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
        } else {
            viewMode = NavigationAdapter.ViewMode.FULL_3D;
            adapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
        }

        navView.onVoiceAssistShown();
    }

    /**
     * Undoes voice mode only when it is active, restoring road condition from the settings window
     * and follow state 0. fullScreen(2) is called either way.
     */
    @Override
    public void hideVoiceAssistCard() {
        if (adapter != null && navView != null) {
            if (voiceAssistMode) {
                setVoiceAssistMode(false);
                boolean roadConditionOpen = settingWindow != null && settingWindow.isRoadConditionOpen();
                setRoadConditionOpen(roadConditionOpen);

                adapter.setFollowState(0);//恢复底盘跟随
                navView.onVoiceAssistHidden();
            }
            fullScreen(2);
        }
    }

    /**
     * Runs when the card closes itself. Unlike hideVoiceAssistCard, it undoes voice mode without
     * checking it, skips fullScreen, and passes the reason to VoiceAssistant.
     */
    private void closeVoiceAssist(int reason) {
        if (adapter != null && navView != null) {
            setVoiceAssistMode(false);
            boolean roadConditionOpen = settingWindow != null && settingWindow.isRoadConditionOpen();
            setRoadConditionOpen(roadConditionOpen);

            adapter.setFollowState(0);//恢复底盘跟随
            navView.onVoiceAssistHidden();

            VoiceAssistant.getInstance().notifyClosed(reason);
        }
    }

    @Override
    public void onSettingClick() {
        if (settingClickListener != null) {
            settingClickListener.onClick(null);
        }
    }

    @Override
    public void moveToCurrentLocation() {
        if (navView != null && adapter != null) {
            adapter.moveToCurrentLocation();
        }
    }

    @Override
    public void setCarProjection(boolean isCarProjection, boolean repeateLocation) {
        if (adapter == null) {
            return;
        }
        adapter.setCarProjection(isCarProjection, repeateLocation);

    }

    @Override
    public void setLineMarginBottom(int lineMarginBottom) {
        // Without an adapter the value is not even stored. Both bottoms are set to the same value,
        // so later overlays can restore currentBottom to it.
        if (adapter == null) {
            return;
        }

        defaultBottom = lineMarginBottom;
        currentBottom = lineMarginBottom;
        LogHelper.log(TAG, String.format("setLineMarginBottom currentBottom:%s , defaultBottom:%s", lineMarginBottom,
                defaultBottom));
        // The same base padding as fullScreen, plus about 74dp extra on the right, the same extra
        // padding the crossing enlargement uses.
        adapter.setPadding(DisplayUtil.dp2px(context, 13), DisplayUtil.dp2px(context, 13),
                DisplayUtil.dp2px(context, 188), currentBottom);
        adapter.setExtraPadding(0, 0, DisplayUtil.dp2pxExact(context, 73.97959f), 0);
    }

    @Override
    public boolean startNavigation(NavEventListener route) {
        if (adapter == null) {
            return false;
        }
        // All five listeners are registered before setRoute, so callbacks caused by setting the
        // route already reach this controller.
        adapter.setEventListener(navigationEventListener);
        adapter.setSearchRouteListener(routeSearchListener);
        adapter.setDynamicRouteListener(dynamicRouteListener);
        adapter.setMissionListener(missionHandler);
        adapter.setTtsListener(ttsListener);

        adapter.setRoute(route);
        if (settingWindow != null) {
            adapter.setRoadConditionOpen(settingWindow.isRoadConditionOpen());
        }

        // Only a real route resets entryMode to 0 and gives the full-again listener its points and
        // end point.
        if (route != null && fullAgainListener != null) {
            entryMode = 0;
            fullAgainListener.setRoutePoints(route.getRoutePoints());
            fullAgainListener.setEndPoint(lastPointOf(route.getRoutePoints()));
        }
        // The traffic event manager is created once per controller. Order type -1 starts it for
        // waiting, 4 for trip, and 2, 3 or any other type for pickup.
        if (trafficEventManager == null) {
            TrafficEventManager2 manager = new TrafficEventManager2();
            trafficEventManager = manager;
            if (orderType == -1) {
                manager.startForWaiting();
            } else if (orderType == 2 || orderType == 3) {
                trafficEventManager.startForPickup();
            } else if (orderType == 4) {
                manager.startForTrip();
            } else {
                manager.startForPickup();
            }
        }

        return true;
    }

    @Override
    public boolean enterNavigation(int entryMode) {
        // Calls startNavigation with a null route, so entryMode keeps the value given here and the
        // adapter receives a null route. Entry mode 1 is tracked, and the method returns false.
        this.entryMode = entryMode;
        startNavigation((NavEventListener) null);
        if (entryMode == 1) {
            NavStatistics.trackEnterNav(orderId);
        }
        return false;
    }

    @Override
    public void setViewMode(NavigationAdapter.ViewMode viewMode) {
        if (adapter == null) {
            return;
        }

        // Entry mode -1 closes through arriveListener before the new mode is applied.
        if (entryMode == -1) {
            if (arriveListener != null) {
                arriveListener.onClose();
            }
        }
        this.viewMode = viewMode;
        // northUp is recomputed from the new mode, so a later fullScreen(2) keeps north-up only
        // when FULL_3D_NORTH was chosen.
        northUp = viewMode == NavigationAdapter.ViewMode.FULL_3D_NORTH;
        // Entering a full mode hides both parallel-road tips, and the guidance cache is reset so
        // the new view receives fresh values.
        if (isInFullNav()) {
            if (navView != null) {
                navView.setParallelRoadTip(false, -1, true);
                navView.setBridgeTip(false, -1, true);
            }
        }
        resetGuidanceState();
        adapter.setViewMode(viewMode);

        // Pending road data is replayed and lanes are cleared after the adapter switches mode.
        // FULL_2D also sets fullAllMode, as fullScreen(1) does.
        applyPendingRoadCondition();
        resetNavViewState();
        if (viewMode == NavigationAdapter.ViewMode.FULL_2D) {
            fullAllMode = true;
        }

    }

    /**
     * 补发视图未就绪时收到的路况数据
     */
    private void applyPendingRoadCondition() {
        // Works only in full navigation and uses the current route id rather than the one the
        // points arrived with. The pending fields keep their values after the replay.
        if (isInFullNav()) {
            if (pendingRoadPoints != null && navView != null) {
                RoadConditionView rollbar = navView.getRoadConditionView();
                if (rollbar != null) {
                    rollbar.setRoutePoints(getRouteId(), pendingRoadPoints);
                }
            }

            if (pendingTrafficResult != null && navView != null) {
                RoadConditionView rollbar = navView.getRoadConditionView();
                if (rollbar != null) {
                    rollbar.setTrafficResult(pendingTrafficResult);
                }
            }
        }
    }

    private void resetNavViewState() {
        if (navView == null) {
            return;
        }
        // Applies the last full-screen flag from the engine again and hides the lane picture.
        navView.updateFullScreenFlag(firstFullScreenFlag);
        navView.setLaneInfo(false, (com.didi.navi.outer.navigation.l) null);

    }

    @Override
    public void setNorthUp(boolean isNorthUp) {
        northUp = isNorthUp;
    }

    //销毁
    @Override
    public void destroy() {
        // The guidance logs are written out first, and the timer is cancelled before the adapter
        // goes, so onFinish cannot call fullScreen. After this, the null checks on the adapter
        // make most calls do nothing.
        resetGuidanceState();
        if (autoResetTimer != null) {
            autoResetTimer.cancel();
            autoResetTimer = null;
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }

        if (navView != null) {
            navView.destroy();
            navView = null;
        }
        if (fullAgainListener != null) {
            fullAgainListener.destroy();
            fullAgainListener = null;
        }

        if (destroyable != null) {
            destroyable.destroy();
            destroyable = null;
        }
        if (trafficEventManager != null) {
            trafficEventManager.destroy();
            trafficEventManager = null;
        }

        // The listener fields are nulled after the adapter that held them has been destroyed.
        dynamicRouteListener = null;
        routeSearch = null;
        navigationEventListener = null;
        ttsListener = null;
        fullAgainListener = null;
        bitmapCache = null;
        routeSearchListener = null;

    }

    @Override
    public void setMapVisible(boolean isVisable) {
        // Without a NavView the call is ignored and mapVisible keeps its old value.
        if (navView == null) {
            return;
        }
        mapVisible = isVisable;
        navView.setMapVisible(isVisable);
        if (adapter != null) {
            adapter.setMapVisible(isVisable);
        }

    }

    @Override
    public void setRollbarFrontEnd(boolean isFrontEndV) {
        if (navView == null) {
            return;
        }

        RoadConditionView rollbar = navView.getRoadConditionView();
        if (rollbar != null) {
            rollbar.setFrontEnd(isFrontEndV);
        }
    }

    /**
     * Shows or hides the rollbar; it needs both a NavView and its road condition view.
     */
    public void setRollbarVisible(boolean visible) {
        if (navView == null) {
            return;
        }

        RoadConditionView rollbar = navView.getRoadConditionView();
        if (rollbar != null) {
            if (visible) {
                rollbar.showRollbar();
            } else {
                rollbar.hideRollbar();
            }
        }
    }

    @Override
    public void setKeepBigModeOnHide(boolean keep) {
        if (navView == null) {
            return;
        }
        // Storing the flag changes how big mode and MJO affect the voice button and assistant. The
        // rollbar is also made visible.
        keepBigModeOnHide = keep;
        navView.setKeepBigModeOnHide(keep);
        setRollbarVisible(true);
    }

    @Override
    public void refreshRollbar() {
        if (navView == null) {
            return;
        }

        RoadConditionView rollbar = navView.getRoadConditionView();
        if (rollbar != null) {
            rollbar.refresh();
        }
    }

    @Override
    public boolean isNightMode() {
        if (adapter == null) {
            return false;
        }
        return adapter.isNightMode();
    }

    @Override
    public void set3dMode(boolean is3d) {
        if (adapter == null) {
            return;
        }
        adapter.set3dMode(is3d);
    }

    @Override
    public boolean isDynamicViewShown() {
        return dynamicViewShown;
    }

    @Override
    public boolean isBigMode() {
        return bigMode;
    }

    @Override
    public boolean isVoiceAssistMode() {
        return voiceAssistMode;
    }

    private void updateBigMode(boolean isBigMode) {
        if (navView == null) {
            return;
        }
        // The rollbar follows big mode. With keepBigModeOnHide set, the voice button is hidden and
        // the shared assistant paused while big mode is on, and both are restored when it ends.
        bigMode = isBigMode;
        if (navView.getRoadConditionView() != null) {
            navView.getRoadConditionView().setBigMode(isBigMode);
        }
        if (keepBigModeOnHide) {
            if (isBigMode) {
                navView.setVoiceButtonVisible(false);
                VoiceAssistant.getInstance().pause("bigmode show");
            } else {
                navView.setVoiceButtonVisible(true);
                VoiceAssistant.getInstance().resume("bigmode hide");
            }
        }
    }

    /**
     * navView is dereferenced without a check, so callers must make sure a view exists, as the
     * voice-assist methods do.
     */
    private void setVoiceAssistMode(boolean isVoiceAssistMode) {
        voiceAssistMode = isVoiceAssistMode;
        if (navView.getRoadConditionView() != null) {
            navView.getRoadConditionView().setVoiceAssistMode(voiceAssistMode);
        }
    }

    @Override
    public RouteListener getRouteListener() {
        return routeSearch;
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        if (adapter == null) {
            return;
        }
        adapter.setPadding(left, top, right, bottom);
    }

    @Override
    public void zoomToSpan(List<com.didi.map.outer.model.k> markers, List<LatLng> points, int defPadding) {
        if (adapter == null) {
            return;
        }
        adapter.zoomToSpan(markers, points, defPadding);
    }

    @Override
    public float getZoomLevel() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getZoomLevel();
    }

    @Override
    public void setRoadConditionVisibility(int visibility) {
        if (adapter == null) {
            return;
        }
        adapter.setRoadConditionVisibility(visibility);
    }

    @Override
    public void setRoadConditionOpen(boolean openRoadCondition) {
        if (adapter == null) {
            return;
        }
        adapter.setRoadConditionOpen(openRoadCondition);
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        if (adapter == null) {
            return;
        }
        adapter.onLocationChanged(location);
    }

    @Override
    public boolean isInFullNav() {
        return viewMode != NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public String getCurrentRouteId() {
        return getRouteId();
    }

    @Override
    public String getNavTitle() {
        return navView.getTitle();
    }

    @Override
    public String getNavSubtitle() {
        return navView.getSubtitle();
    }

    @Override
    public boolean isFullAllMode() {
        return fullAllMode;
    }

    @Override
    public String getNavInfo() {
        return adapter.getNavInfo();
    }

    @Override
    public int getUpperParallelRoadState() {
        return upperParallelRoadState;
    }

    @Override
    public int getLowerParallelRoadState() {
        return lowerParallelRoadState;
    }

    @Override
    public void setRouteResultListener(RoadEventListener listener) {
        this.routeResultListener = listener;
    }

    @Override
    public void setCrossingPicListener(GuidanceListener listener) {
        this.crossingPicListener = listener;
    }

    /**
     * Only type 2 maps to "pickup" and type 4 to "trip"; every other type, including 3, is
     * reported as "unknown".
     */
    private String getOrderTypeName() {
        if (orderType == 2) {
            return "pickup";
        }
        if (orderType == 4) {
            return "trip";
        }
        return "unknown";
    }

    /**
     * A hint may show only outside big mode, the FULL_2D overview, the dynamic panel, MJO and
     * voice assist. isNeedEffect adds the near-road condition to the same list.
     */
    private boolean canShowHint() {
        return !bigMode && viewMode != NavigationAdapter.ViewMode.FULL_2D && !dynamicViewShown && !mjoVisible
                && !voiceAssistMode;
    }

    private boolean isNeedEffect() {
        LogHelper.log(TAG, String.format(
                "isNeedEff ParaR:isBigMode:%b, " +
                        "navMode:%d, " +
                        "isDynamicViewShow:%b, " +
                        "isNearRoad:%b, " +
                        "isMJOVisible:%b, " +
                        "isVoiceAssistMode:%b",
                bigMode, viewMode.getCode(), dynamicViewShown, nearRoad, mjoVisible, voiceAssistMode));
        // For example, with no overlays and FULL_3D the result is true, but it becomes false as
        // soon as f(false) reports the car is off the road.
        return !bigMode
                && viewMode != NavigationAdapter.ViewMode.FULL_2D
                && !dynamicViewShown && nearRoad
                && !mjoVisible && !voiceAssistMode;
    }

    private boolean checkNeedVisibleMJO() {
        // MJO may show only when no dynamic panel, full overview, map operation or road-yaw view
        // is active and the settings window is closed.
        if (!dynamicViewShown && !fullAllMode && !operationActive && !roadYawShown
                && (settingWindow == null || !settingWindow.isShowing())) {
            LogHelper.log(TAG, String.format("checkNeedVisibleMJO, return true"));
            return true;
        }

        LogHelper.log(TAG, String.format(
                "checkNeedVisibleMJO, return false, " +
                        "isDynamicViewShow:%b," +
                        "isFullAllMode:%b, " +
                        "isOperation:%b, " +
                        "isWindowShowing:%b",
                dynamicViewShown, fullAllMode, operationActive, settingWindow != null && settingWindow.isShowing()));
        return false;
    }

    /**
     * 设置MJO 显示隐藏
     *
     * @param visible
     */
    private void setMjoVisible(boolean visible) {
        // The MJO flag, the view and the rollbar change together. With keepBigModeOnHide set, the
        // voice button and assistant are handled the same way as in big mode.
        if (navView == null) {
            return;
        }
        mjoVisible = visible;
        navView.setMjoVisible(visible);
        if (keepBigModeOnHide) {
            if (mjoVisible) {
                navView.setVoiceButtonVisible(false);
                VoiceAssistant.getInstance().pause("mjo show");
            } else {
                navView.setVoiceButtonVisible(true);
                VoiceAssistant.getInstance().resume("mjo hide");
            }
        }
        RoadConditionView rollbar = navView.getRoadConditionView();
        if (rollbar != null) {
            if (mjoVisible) {
                rollbar.onMjoShown();
            } else {
                rollbar.onMjoHidden();
            }
        }

    }

    private String getRouteId() {
        if (adapter == null) {
            return "";
        }
        return adapter.getRouteId();
    }

    private String getTraceId() {
        if (adapter == null) {
            return "";
        }
        return adapter.getTraceId();
    }

    /**
     * 弹出主辅路低置信路况视图
     *
     * @param confidence 置信度
     */
    private void handleRoadYaw(int confidence, boolean isNeedEff, boolean isMainRoad) {
        // Confidence above confidenceHigh shows a main or side toast when enabled and effective. A
        // value above confidenceLow is the middle band, with the view limited to once every 9 s.
        // Anything else, or a disabled config, clears the view. For example, with a high threshold
        // of 80 and a low one of 50, 65 is in the middle band.
        if (navView == null) {
            return;
        }
        NavConfig.NavRoadConfig config = NavConfig.getRoadConfig();
        boolean debugToast = NavConfig.isDebugToastEnabled();
        boolean needClear = true;
        // The debug toast shows the confidence and both thresholds and is independent of the
        // enabled switch.
        if (debugToast) {
            ToastUtil2.showText(context, "\u7f6e\u4fe1\u5ea6 = " + confidence + ", conf1 = " + config.confidenceHigh
                    + ", conf2 = " + config.confidenceLow, 1);
        }
        if (config.enabled) {
            // The high band leaves needClear true, so any shown road-yaw view is cleared even
            // though a toast may appear.
            if (confidence > config.confidenceHigh) {
                if (config.highToastSwitch == 1 && isNeedEff) {
                    LogHelper.log(TAG, String.format("showRoadYawToast isMainRoad:%b", isMainRoad));
                    if (isMainRoad) {
                        ToastUtil2.show(context, R.string.nav_toast_roadyaw_toast_main);
                    } else {
                        ToastUtil2.show(context, R.string.nav_toast_roadyaw_toast_side);
                    }
                }
            } else if (confidence > config.confidenceLow) {
                long currentTimeMs = System.currentTimeMillis();
                // Within 9000 ms of the last middle-band check nothing is shown. Otherwise the
                // time is refreshed first, and the view is still blocked when the map is hidden, a
                // window is showing or the dynamic panel is up.
                if (currentTimeMs - lastYawToastTime > 9 * 1000) {
                    LogHelper.log(TAG, "onYawRoad over 9s");
                    lastYawToastTime = currentTimeMs;

                    if (config.middleViewSwitch == 1 && isNeedEff) {
                        if (!mapVisible) {
                            LogHelper.log(TAG, "onYawRoad Map is not Visible");
                        } else if (settingWindow != null && settingWindow.isShowing()) {
                            LogHelper.log(TAG, "onYawRoad middle setting show");
                        } else if (reportWindow != null && reportWindow.isShowing()) {
                            LogHelper.log(TAG, "onYawRoad middle report show");
                        } else if (dynamicViewShown) {
                            LogHelper.log(TAG, "onYawRoad middle dyroad show");
                        } else {
                            LogHelper.log(TAG, "onYawRoad middle show true");
                            // The voice message is sent only when voice navigation is on and the
                            // config TTS switch is 1.
                            if (voiceNavOpen && config.ttsSwitch == 1) {
                                if (messageListener != null) {
                                    messageListener.onMessage(DisplayUtil.createRoadYawMessage());
                                }
                            }
                            roadYawShown = true;

                            // currentBottom is raised to 148dp before fullScreen(2), so the 3D
                            // view leaves room for the road-yaw view shown next.
                            currentBottom = DisplayUtil.dp2px(context, 148);
                            LogHelper.log(TAG, String.format("handleRoadYaw currentBottom:%s", currentBottom));
                            fullScreen(2);
                            navView.showRoadYaw(mainView, confidence, isNightMode(),
                                    cameraMode, isMainRoad, config.viewStyle, orderId, getRouteId(), getTraceId());
                        }
                    }
                } else {
                    LogHelper.log(TAG, "onYawRoad in 9s");
                }
                // The middle band never clears, so a view shown earlier stays up while the
                // confidence remains between the thresholds.
                needClear = false;
            }
        }
        if (needClear) {
            clearRoadYaw();
        }
    }

    /**
     * Clears the flag that blocks MJO and hides the view; currentBottom is not restored here.
     */
    private void clearRoadYaw() {
        if (navView == null) {
            return;
        }
        roadYawShown = false;
        navView.hideRoadYaw();
    }

    /**
     * Returns the adapter's current road value, or an empty string when there is no adapter or no
     * current road, so statistics never receive null.
     */
    private String getRoadInfoId() {
        if (adapter != null && adapter.getCurrentRoad() != null) {
            return adapter.getCurrentRoad();
        }

        return "";
    }

    private LatLng lastPointOf(List<LatLng> points) {
        LatLng end = null;
        if (points != null) {
            // The last index is used, clamped at 0; for a single-point list the index is 0, and a
            // null list gives null.
            int index = points.size() - 1;
            if (index <= 0) {
                index = 0;
            }
            end = points.get(index);
        }
        return end;
    }

    /**
     * Carpool orders depend on the carpool switch, and other orders on the non-carpool bridge
     * switch. A false result hides the bridge tip and marks the statistic as not effective.
     */
    private boolean checkBridgeCondition(boolean isCarpoolOrder) {
        boolean result = true;
        if (isCarpoolOrder) {
            if (NavConfig.isCarpoolAllowed()) {
                LogHelper.log(TAG, "setOtherConditionForBridge:isCarpool and allow");
            } else {
                LogHelper.log(TAG, "setOtherConditionForBridge:isCarpool not allow");
                result = false;
            }
        } else {
            if (NavConfig.isNonCarpoolBridgeAllowed()) {
                LogHelper.log(TAG, "setOtherConditionForBridge:isnotCarpool and allow");
            } else {
                LogHelper.log(TAG, "setOtherConditionForBridge:isnotCarpool not allow");
                result = false;
            }
        }
        return result;

    }

    /**
     * Unlike the bridge check, non-carpool orders always pass; only carpool orders depend on the
     * carpool switch.
     */
    private boolean checkRoadCondition(boolean isCarpoolOrder) {
        boolean result = true;
        if (isCarpoolOrder) {
            if (NavConfig.isCarpoolAllowed()) {
                LogHelper.log(TAG, "setOtherConditionForRoad:isCarpool and allow");
            } else {
                LogHelper.log(TAG, "setOtherConditionForRoad:isCarpool not allow");
                result = false;
            }
        } else {
            LogHelper.log(TAG, "setOtherConditionForRoad:isnotCarpool and allow");
        }
        return result;
    }

    @Override
    public void onExtraAction() {
    }

}

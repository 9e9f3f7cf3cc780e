package com.didi.nav.sdk.common.navigation;

import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.route.RouteParam.PassPoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;

/**
 * Presenter of the full navigation: the page and the nav view drive the navigation through it, and
 * the page hears the navigation through the listeners set here.
 */
public interface Presenter {
    void onMapViewChanged(boolean isInMapView);
    void setDestination(LatLng point);
    boolean isRouteReady();
    void setNavMessageListener(NavMessageListener messageListener);
    void setLocationListener(LocationListener listener);
    void setDistanceListener(IntListener distanceListener);
    void refresh();
    void setCarDirection(int degree);
    void setNavigating(boolean navigating);
    void setRouteIndex(int index);
    void setUseRouteIndex(boolean useRouteIndex);
    void setRouteId(String rid);
    void setStateListener(BooleanListener listener);
    void setPassPoints(List<PassPoint> passPointList);
    void setMissionListener(NaviMissionListener missionListener);
    void showMissionDialog(long missionId);
    void dismissMission();
    void setArrivalListener(ArrivalListener arrivedInfoListener);
    void setCarPosition(LatLng point);
    void setOperationListener(BooleanCallback operationListener);
    void setCloseClickListener(View.OnClickListener closeClickListener);
    void setSettingWindow(VisibilityListener settingWindow);
    void setReportWindow(ModeSwitchListener switchListener);
    void setSettingClickListener(View.OnClickListener settingClickListener);
    void setVoiceNavOpen(boolean isOpen);
    void setOrderId(String orderId);
    void setCameraMode(int cameraMode);
    void setOrderType(int orderType);
    NavView getNavView();
    void setMainView(ViewGroup mainView);
    void setCurrentNavView(ViewGroup mainView, NavView navView);
    void onRefreshRouteClick();
    void setMapProjection(com.didi.map.outer.map.g projection);
    void exitBigMode();
    void enableCarFollow();
    void disableCarFollow();
    void setTrafficEnabled(boolean enable);
    boolean switchBridgeRoad(int id);
    boolean switchMainSideRoad(int id);
    void fullScreen(int mode);
    void resetToDefaultZoomBack();
    void onCloseClick();
    void onMoreClick();
    void onExitClick();
    void setPaused(boolean isPaused);
    void startVoiceAssist();
    void showVoiceAssistCard(String text, boolean isHoldOnHomeHome, com.didi.map.sdk.assistant.b_2 timeoutListener);
    void hideVoiceAssistCard();
    void onSettingClick();
    void moveToCurrentLocation();
    void setCarProjection(boolean isCarProjection, boolean repeateLocation);
    void setLineMarginBottom(int lineMarginBottom);
    boolean startNavigation(NavEventListener route);
    boolean enterNavigation(int entryMode);
    void setViewMode(NavigationAdapter.ViewMode viewMode);
    void setNorthUp(boolean isNorthUp);
    void destroy();
    void setMapVisible(boolean isVisable);
    void setRollbarFrontEnd(boolean isFrontEndV);
    void setKeepBigModeOnHide(boolean keep);
    void refreshRollbar();
    boolean isNightMode();
    void set3dMode(boolean is3d);
    boolean isDynamicViewShown();
    boolean isBigMode();
    boolean isVoiceAssistMode();
    RouteListener getRouteListener();
    void setPadding(int left, int top, int right, int bottom);
    void zoomToSpan(List<com.didi.map.outer.model.k> markers, List<LatLng> points, int defPadding);
    float getZoomLevel();
    void setRoadConditionVisibility(int visibility);
    void setRoadConditionOpen(boolean openRoadCondition);
    void onLocationChanged(DIDILocation location);
    boolean isInFullNav();
    String getCurrentRouteId();
    String getNavTitle();
    String getNavSubtitle();
    boolean isFullAllMode();
    String getNavInfo();
    int getUpperParallelRoadState();
    int getLowerParallelRoadState();
    void setRouteResultListener(RoadEventListener listener);
    void setCrossingPicListener(GuidanceListener listener);
    void onExtraAction();

    interface BooleanListener {
        void onChanged(boolean value);
    }

    interface IntListener {
        void onDistanceLeft(int distance);
    }

    interface BooleanCallback {
        void onOperationStatus(boolean operating);
    }

    interface NavMessageListener {
        void onMessage(NavMessage message);
    }

    /** The page: arrival (matched point, in full navigation), close and more of the nav view. */
    interface LocationListener {
        void onArrived(LatLng matchedPoint, boolean inFullNav);

        void onClose();

        void onMoreClick();
    }

    /** The settings window of the page. */
    interface VisibilityListener {
        boolean isShowing();

        boolean isRoadConditionOpen();

        void onVoiceAssistShown();
    }

    /** The report window of the page. */
    interface ModeSwitchListener {
        boolean isShowing();

        void onDynamicRouteShown();

        void onVoiceAssistShown();
    }

    interface RoadEventListener {
        void onRouteFound(NavEventListener route, String errorCode);

        void onRouteFailed(String errorCode);
    }

    interface GuidanceListener {
        void onTts(com.didi.navi.outer.navigation.r ttsInfo);

        void onHideCrossing();

        void onCrossingPicture(String frontPicUrl, String backPicUrl);
    }

    interface ArrivalListener {
        void onArrivedEvent(String event, NavArrivedEventBackInfo info);

        void onPanelShow();

        void onPanelHide();
    }
}

package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.didi.nav.sdk.common.assistant.VoiceAssistCallback;
import com.didi.nav.sdk.common.util.FullAgainListener;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.core.model.NavSpeedInfo;

/**
 * View of the full navigation as {@link NavigationController} drives it: guidance, tips, overlays
 * (crossing picture, dynamic route, road yaw, voice assist card) and the panels around them.
 */
public interface NavView {
    void setPresenter(Presenter presenter);

    View getView();

    void destroy();

    RoadConditionView getRoadConditionView();

    String getTitle();

    String getSubtitle();

    void showTip(String text);

    void setNextRoadName(String roadName);

    void setDistanceToNextEvent(boolean arriving, String distance, String label);

    void setTotalLeft(int minutes, int distance);

    void setTurnIcon(Bitmap normal, Bitmap big);

    void setSpeedInfo(boolean success, NavSpeedInfo info);

    void setLaneInfo(boolean show, com.didi.navi.outer.navigation.l laneInfo);

    void setHighwayIcon(boolean show, int iconRes);

    void setHintText(boolean show, String text, boolean canShow);

    void setNearRoadTip(boolean nearRoad, boolean canShow);

    void setBridgeTip(boolean show, int type, boolean needEffect);

    void setParallelRoadTip(boolean show, int type, boolean needEffect);

    void setOperationStatus(boolean operating, boolean needEffect);

    void updateCarState(int first, int second, float value);

    void updateFullScreenFlag(boolean flag);

    void setEntryMode(int entryMode);

    void setOrderInfo(String orderId, boolean voiceNavOpen);

    void setVoiceNavOpen(boolean open);

    void setViewModeButton(boolean show, int mode);

    void setTopPanelVisible(boolean visible);

    void setBottomPanelVisible(boolean visible);

    void setCurrentLocationVisible(boolean visible);

    void setMapVisible(boolean visible);

    void setKeepBigModeOnHide(boolean keep);

    void setVoiceButtonVisible(boolean visible);

    void setMjoVisible(boolean visible);

    void setFullAgainListener(FullAgainListener listener);

    void onFullViewMode();

    void onResetViewMode();

    void setCrossingPicture(Drawable drawable);

    void showCrossingPicture();

    void onCrossingShown();

    void exitCrossingView(boolean animate);

    void prepareDynamicRoute();

    void showDynamicRoute(ViewGroup parent, long time, int routeType, boolean night, int toastType);

    void onDynamicRouteShown();

    void hideDynamicRoute();

    void restoreGuidePanels();

    void onDynamicRouteHidden();

    void showRoadYaw(ViewGroup parent, int confidence, boolean night, int cameraMode, boolean mainRoad,
                     int viewStyle, String orderId, String routeId, String traceId);

    void hideRoadYaw();

    void showVoiceAssistCard(boolean night, String text, VoiceAssistCallback callback, boolean holdOn,
                             com.didi.map.sdk.assistant.b_2 timeoutListener);

    void onVoiceAssistShown();

    void onVoiceAssistHidden();
}

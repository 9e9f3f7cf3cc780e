/*
 * Declares the contract between a navigation view and its presenter. NavView lists the calls that
 * drive the on-screen guidance panels, and Presenter lists the calls made on the presenter side,
 * including registration of small callback interfaces nested inside it. BaseNavView implements the
 * setListener that NavView inherits through BaseView by storing the Presenter, and DefaultNavView
 * implements the remaining NavView methods by forwarding to one full-screen panel view. This
 * interface holds no method bodies, so behaviour comes from the implementing class.
 */
package com.didi.nav.sdk.common.navigation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.Projection;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.sdk.assistant.AssistantTips;
import com.didi.nav.sdk.common.BaseView;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.assistant.AssistantInfo;
import com.didi.nav.sdk.common.model.NavMessage;
import com.didi.nav.sdk.common.util.FullAgainListener;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.mission.MissionInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavEventListener;
import com.didi.navi.outer.navigation.NavigationInfo;
import com.didi.navi.outer.navigation.RouteChangeInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;

/**
 * View层接口类
 */
public interface NavViewContract {

    /**
     * In DefaultNavView, flag-style setters such as setVisibleIndexFlag, setSubIndexFlag and
     * setTextVisible both change a panel now and remember the request for later restores.
     * Parameter names therefore do not fully describe the effect.
     */
    interface NavView extends BaseView<Presenter> {

        void setDrawable(Drawable drawable);

        /**
         * DefaultNavView uses this for the distance line that setDistanceToNextEvent builds.
         */
        void setTextFlag(String text, boolean distant);

        void setTitle(String text);

        /**
         * In DefaultNavView this shows a toast and is not what getSubtitle returns.
         */
        void setSubtitle(String text);

        void setTrafficLevel(int type, int value);

        /**
         * In DefaultNavView, flag1 switches the road-condition holder on or off, and flag2 lets
         * the remembered secondary and camera panels reappear.
         */
        void setTwoFlags(boolean flag1, boolean flag2);

        void setInfo(FullAgainListener listener);

        void setAssistant(boolean isAssistant, String rawData,
                          AssistantInfo assistantInfo, boolean isNeedGuide, AssistantTips tips);

        void setNaviInfo(boolean success, NavigationInfo naviInfo);

        /**
         * DefaultNavView ignores the given data and sends false and null when its showSpeedInfo
         * option is off.
         */
        void setSpeedInfo(boolean success, NavSpeedInfo speedInfo);

        void setSkin(boolean night);

        /**
         * principle is remembered as the assistant request, while truth decides only whether it
         * shows right now.
         */
        void setTextVisible(boolean principle, String values, boolean truth);

        void setVisibleFlag(boolean show);

        void setSubFlag(boolean show);

        /**
         * flag false hides the secondary and camera panels. flag true with any true re-applies
         * their remembered states. Component visibility follows flag.
         */
        void setSubTwoFlags(boolean flag, boolean any);

        void setProgress(int max, int progress, float distance);

        /**
         * DefaultNavView reorders these arguments when forwarding, so a change to this list must
         * be matched at the forwarding call.
         */
        void showDetailed(ViewGroup parent, double distanceToFinish,
                          boolean searchBar, int naviType, boolean naviIconReset,
                          int searchBarProgress, String content, String naviTextState,
                          String timeToFinish);

        /**
         * DefaultNavView adds its stored presenter when forwarding to the timed panel.
         */
        void showTimed(ViewGroup parent, long timeToFinish, int arrowDir,
                       boolean isRemind, int arriveState);

        void setTextPair(boolean principle, String top, String bottom);

        void setBitmaps(Bitmap smallIcon, Bitmap icon);

        void setShowFlag(boolean view);

        void setSubIndex(boolean show, int defValue);

        void setVisibleIndex(boolean show, int defValue);

        /**
         * Secondary panel: show is remembered, and the panel appears only when overlap is also
         * true.
         */
        void setVisibleIndexFlag(boolean show, int resValue, boolean overlap);

        /**
         * Camera panel: show is remembered, and the panel appears only when overlap is also true.
         */
        void setSubIndexFlag(boolean show, int resValue, boolean overlap);

        void show();

        void setHideFlag(boolean overlap);

        void setPauseFlag(boolean view);

        void setStopFlag(boolean isCheckTask);

        void setDestroyFlag(boolean view);

        /**
         * Zero selects the normal card; any other value is treated as an error code.
         */
        void setRoadCondition(int resValue);

        String getEdaText();

        String getEtaText();

        /**
         * In DefaultNavView, true hides all guidance panels behind the mjo layout and false
         * restores the remembered ones.
         */
        void setAllowVoiceAssist(boolean result);

        boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

        RoadConditionView getRoadConditionHolder();

        View getView();

        /**
         * DefaultNavView restores panels and the stop flag only after the hide animation ends.
         */
        void hide();

        void onShow();

        void onStart();

        void onRefresh();

        void onResume();

        void onPause();

        /**
         * In DefaultNavView this hides every panel but keeps the remembered flags, so onDestroy
         * can restore them.
         */
        void onStop();

        /**
         * In DefaultNavView this restores the panels that onStop hid rather than releasing
         * anything.
         */
        void onDestroy();

        /**
         * In DefaultNavView this also hides the top panel and clears the stop flag.
         */
        void onHide();

        void onEnter();

        void onExit();

        void onReset();

        void setResumeFlag(boolean overlap);

        interface NavViewListener {

            void onChange(int defValue);

            void onSelect(int state);

            void onOpen();

        }
    }

    /**
     * DefaultNavView hands the instance it holds as listener to its timed and detailed panels.
     */
    interface Presenter {
        void setViewState(int status);

        String getMessage();

        String getDescription();

        void setBackClickListener(View.OnClickListener onClickListener);

        void setProjection(Projection projection);

        NavViewContract.NavView getView();

        void setLocation(LatLng latLng);

        void setPadding(int dp, int top, int leftMargin, int topMargin);

        void setDelay(long delay);

        void setText(String text);

        void setViewMode(NavigationAdapter.ViewMode viewMode);

        void setClickListener(View.OnClickListener onClickListener);

        void setVisibilityListener(BooleanListener listener);

        void setNavStatusListener(IntListener listener);

        void setFlag(boolean success);

        void setEnabled(boolean enabled);

        void setRoadListener(VisibilityListener roadView);

        void setFlags(boolean flag1, boolean flag2);

        void setLocationListener(LocationListener listener);

        void setArrivalListener(ArrivalListener listener);

        void setNavInfoListener(NavInfoListener listener);

        void setRoadEventListener(RoadEventListener listener);

        boolean isVisibleNow();

        void setSpeedListener(BooleanCallback listener);

        void setModeListener(ModeSwitchListener listener);

        float getZoom();

        void setRouteListener(RouteChangeListener listener);

        void setDidiLocation(DIDILocation location);

        boolean isRouteValid(NavEventListener event);

        void setMissionListener(NaviMissionListener listener);

        void setTargetLocation(LatLng latLng);

        void setAssistantText(String title, boolean is_role_urgent, AssistantTips tips);

        void attachTo(ViewGroup parent);

        void setNavStatus(int navStatus);

        /**
         * Takes both the parent container and the NavView to attach.
         */
        void attachWithView(ViewGroup parent, NavView view);

        void reset();

        void release();

        int getMode();

        boolean isShowing();

        boolean b();

        String getTips();

        int getStatus();

        void setRouteList(List<MissionInfo.Mission> naviMissionList);

        String getSubtitle();

        void setSecondaryFlag(boolean view);

        void setSecondaryText(String text);

        void setRouteOverview(List<MapMarker> markers, List<LatLng> backupPoints, int bottomMargin);

        void dismiss();

        void setIndexFlag(boolean show);

        void setIndex(int defValue);

        void setWidthFlag(boolean show);

        void setWidth(int defValue);

        void setOffsetFlag(boolean show);

        void setOffset(int defValue);

        boolean isIndexValid(int index);

        void setHeightFlag(boolean show);

        void setHeight(int defValue);

        boolean isHeightValid(int height);

        void setStartFlag(boolean view);

        void onStart();

        boolean isOffsetValid(int offset);

        void setAlpha(int defValue);

        void setShowFlag(boolean flag);

        void setRefreshFlag(boolean view);

        void setStopFlag(boolean view);

        void setDestroyFlag(boolean view);

        void show();

        void hide();

        void clearState();

        void clearRoute();

        void clearOverlay();

        void clearAll();

        boolean isNavigating();

        boolean isArrived();

        boolean isRerouting();

        void enterNavigation();

        void exitNavigation();

        /**
         * Returns the RouteListener used for route requests.
         */
        RouteListener getRouteView();

        boolean isBusy();

        void onResume();

        void onPause();

        void onRefresh();

        void onStop();

        void onDestroy();

        /**
         * Registered through setNavInfoListener and receives NavMessage objects.
         */
        interface NavInfoListener {

            void onNavInfo(NavMessage navMessage);

        }

        /**
         * Registered through setRoadListener. It answers visibility and availability queries and
         * is told of road changes.
         */
        interface VisibilityListener {

            boolean isRoadVisible();

            boolean isRoadAvailable();

            void onRoadChanged();

        }

        /**
         * Registered through setVisibilityListener with a single boolean callback.
         */
        interface BooleanListener {

            void onBoolean(boolean value);

        }

        /**
         * Registered through setLocationListener. Updates carry a GeoPoint and an isGPS flag.
         */
        interface LocationListener {

            void onLocationStart();

            void onLocationUpdate(GeoPoint location, boolean isGPS);

            void onLocationStop();

        }

        /**
         * Registered through setModeListener. canSwitch returns a boolean, and the other two
         * callbacks take no arguments.
         */
        interface ModeSwitchListener {

            boolean canSwitch();

            void onSwitched();

            void onSwitchCancel();

        }

        /**
         * Registered through setNavStatusListener with a single int callback.
         */
        interface IntListener {

            void onIntValue(int defValue);

        }

        /**
         * Registered through setRoadEventListener. It receives either an event with a message or a
         * message alone.
         */
        interface RoadEventListener {

            void onRoadEvent(NavEventListener event, String msg);

            void onRoadMessage(String msg);

        }

        /**
         * Registered through setSpeedListener with a single boolean callback.
         */
        interface BooleanCallback {

            void onSpeedToggle(boolean event);

        }

        /**
         * Registered through setArrivalListener. Arrival details come as a string plus a
         * NavArrivedEventBackInfo.
         */
        interface ArrivalListener {

            void onArrive();

            void onArrivalInfo(String naviInfo, NavArrivedEventBackInfo info);

            void onArrivalDone();

        }

        /**
         * Registered through setRouteListener. It receives a start signal, RouteChangeInfo and
         * route text with a status string.
         */
        interface RouteChangeListener {

            void onRouteStart();

            void onRouteChanged(RouteChangeInfo r);

            void onRouteText(String routeInfo, String status);

        }
    }
}

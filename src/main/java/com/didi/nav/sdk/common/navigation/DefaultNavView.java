/*
 * Implements the navigation view by forwarding nearly every call to one NavFullView, which getView
 * returns as the Android view. It remembers the last requested visibility of the secondary, camera
 * and assistant panels, and whether mjo mode is on. Lifecycle hooks such as onStop, onDestroy and
 * onHide, and the ends of the exit and hide animations, use that state to hide panels and restore
 * them later without the caller repeating its requests. DisplayOptions gates road condition, top
 * panel, assistant and speed info. The lower block of methods maps a second set of navigation
 * calls onto the first set, so both paths share the same remembered state.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.AssistantTips;
import com.didi.nav.sdk.common.assistant.AssistantInfo;
import com.didi.nav.sdk.common.assistant.VoiceAssistCallback;
import com.didi.nav.sdk.common.util.AnimationUtil;
import com.didi.nav.sdk.common.util.FullAgainListener;
import com.didi.nav.sdk.common.util.LogHelper;
import com.didi.nav.sdk.common.util.ToastUtil2;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.nav.sdk.common.widget.skin.DaySkin;
import com.didi.nav.sdk.common.widget.skin.NavSkin;
import com.didi.nav.sdk.common.widget.skin.NightSkin;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NavigationInfo;

public class DefaultNavView extends BaseNavView implements NavView {
    /**
     * Fixed at construction, but its public fields are read on each gated call, so changing them
     * later still takes effect.
     */
    private final DisplayOptions options;
    private NavFullView fullView;
    /**
     * Last secondary-panel request from setVisibleIndexFlag, which setBridgeTip also reaches. It
     * is read whenever panels are restored.
     */
    private boolean secondaryVisible = false;
    /**
     * Last camera-panel request from setSubIndexFlag, which setParallelRoadTip also reaches. It is
     * read whenever panels are restored.
     */
    private boolean cameraVisible = false;
    /**
     * Last assistant request from setTextVisible, which setHintText also reaches. Restores show
     * the assistant only when options.showAssistant is also on.
     */
    private boolean assistantVisible = false;
    /**
     * Set by setAllowVoiceAssist. When true at the end of setShowFlag's exit animation, the
     * restore is skipped.
     */
    private boolean mjoMode = false;

    /**
     * Default DisplayOptions turn all four gated features off.
     */
    public DefaultNavView(Context context) {
        this(context, new DisplayOptions());
    }

    /**
     * The full view is built first and then receives the same options object this class keeps.
     */
    public DefaultNavView(Context context, DisplayOptions options) {
        super(context);
        fullView = new NavFullView(context);
        this.options = options;
        fullView.setOption(options);
    }

    /**
     * The presenter is stored both in the base field, which this class passes to the timed and
     * detailed panels, and in the full view.
     */
    @Override
    public void setListener(NavViewContract.Presenter listener) {
        super.setListener(listener);
        fullView.setListener(listener);
    }

    @Override
    public void setTitle(String text) {
        fullView.setTitle(text);
    }

    @Override
    public void setTextFlag(String text, boolean distant) {
        fullView.setTextFlag(text, distant);
    }

    @Override
    public void setTrafficLevel(int type, int value) {
        fullView.setTrafficLevel(type, value);
    }

    /**
     * Example: setTwoFlags(true, true) switches the road-condition holder on, calls
     * setSubIndex(true, 2), shows the road-condition panel if the option allows, then re-shows the
     * remembered panels.
     */
    @Override
    public void setTwoFlags(boolean roadConditionOn, boolean showPanels) {
        if (roadConditionOn) {
            this.showRoadConditionOn();
            setSubIndex(true, 2);
        } else {
            this.showRoadConditionOff();
            setSubIndex(true, 1);
        }
        // Goes through setSubFlag, so this step does nothing when options.showRoadCondition is
        // off.
        this.setSubFlag(true);
        // Secondary and camera need both the remembered flag and showPanels, while the assistant
        // needs only its remembered flag.
        if (secondaryVisible && showPanels)
            fullView.setSecondaryVisible(true, -1);
        if (cameraVisible && showPanels)
            fullView.setCameraVisible(true, -1);
        if (assistantVisible)
            fullView.setAssistantVisible(true, "", -1);
    }

    @Override
    public void setInfo(FullAgainListener listener) {
        fullView.setInfo(listener);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        return fullView.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void setAssistant(boolean isAssistant, String rawData,
                             AssistantInfo assistantInfo, boolean isNeedGuide, AssistantTips tips) {
        fullView.setAssistant(isAssistant, rawData, assistantInfo, isNeedGuide, tips);
    }

    @Override
    public void setNaviInfo(boolean success, NavigationInfo naviInfo) {
        fullView.setNaviInfo(success, naviInfo);
    }

    @Override
    public void setSpeedInfo(boolean success, NavSpeedInfo speedInfo) {
        // With speed info disabled, the view gets false and null instead of the caller's data,
        // whatever success says.
        if (!this.options.showSpeedInfo) {
            fullView.setSpeedInfo(false, (NavSpeedInfo)null);
            return;
        }
        fullView.setSpeedInfo(success, speedInfo);
    }

    /**
     * Night and day skins are shared instances obtained through getInstance.
     */
    @Override
    public void setSkin(boolean night) {
        NavSkin skin = night ? NightSkin.getInstance()
                : DaySkin.getInstance();
        fullView.setSkin(skin);
    }

    /**
     * principle is remembered even when truth is false. So setTextVisible(true, text, false) hides
     * the assistant now, yet a later restore shows it again if options.showAssistant is on.
     */
    @Override
    public void setTextVisible(boolean principle, String values, boolean truth) {
        this.assistantVisible = principle;
        if (principle && truth) {
            fullView.setAssistantVisible(true, values, 0);
        } else {
            fullView.setAssistantVisible(false, values, 0);
        }
    }

    @Override
    public void setVisibleFlag(boolean show) {
        // When the option is off, requests to hide are ignored as well as requests to show.
        if (!this.options.showPanel) {
            return;
        }

        fullView.setPanelVisible(show, 0);
    }

    @Override
    public void setSubFlag(boolean show) {
        // When the option is off, requests to hide are ignored as well as requests to show.
        if (!this.options.showRoadCondition) {
            return;
        }
        fullView.setRoadConditionVisible(show, 0);
    }

    /**
     * There are three cases. If flag is false, secondary and camera are hidden. If flag and any
     * are both true, their remembered states are re-applied. If flag is true and any is false,
     * they are left as they are. Component visibility follows flag in all three cases.
     */
    @Override
    public void setSubTwoFlags(boolean flag, boolean any) {
        if (!flag) {
            fullView.setSecondaryVisible(false, -1);
            fullView.setCameraVisible(false, -1);
        } else if (any) {
            fullView.setSecondaryVisible(secondaryVisible, -1);
            fullView.setCameraVisible(cameraVisible, -1);
        }
        fullView.setComponentsVisible(flag);
    }

    @Override
    public void setResumeFlag(boolean overlap) {

    }

    /**
     * Remembers show even when overlap is false, and shows the secondary panel only when both are
     * true. resValue is passed through either way.
     */
    @Override
    public void setVisibleIndexFlag(boolean show, int resValue, boolean overlap) {
        this.secondaryVisible = show;
        if (show && overlap) {
            fullView.setSecondaryVisible(true, resValue);
        } else {
            fullView.setSecondaryVisible(false, resValue);
        }
    }

    /**
     * Same pattern as setVisibleIndexFlag, applied to the camera panel and cameraVisible.
     */
    @Override
    public void setSubIndexFlag(boolean show, int resValue, boolean overlap) {
        this.cameraVisible = show;
        if (show && overlap) {
            fullView.setCameraVisible(true, resValue);
        } else {
            fullView.setCameraVisible(false, resValue);
        }
    }

    @Override
    public void setVisibleIndex(boolean show, int defValue) {
        fullView.setVisibleIndex(show, defValue);
    }

    /**
     * Drives the bar. setTwoFlags passes 2 when road condition is on and 1 when it is off.
     */
    @Override
    public void setSubIndex(boolean show, int defValue) {
        fullView.setBarVisible(show, defValue);
    }

    /**
     * Zero selects the normal card; any other value goes to the error view as its code.
     */
    @Override
    public void setRoadCondition(int resValue) {
        LogHelper.log("DiDiNavigationDefaultView ", "showNavNormalCardView navStatus " + resValue);
        if (resValue == 0) {
            LogHelper.log("DiDiNavigationDefaultView ", "showNavNormalCardView firstShowNavNormalCardView");
            fullView.showNormalCard();
        } else {
            LogHelper.log("DiDiNavigationDefaultView ", "showNavNormalCardView showNavErrorView ");
            fullView.showErrorView(resValue);
        }
    }

    /**
     * Shows the text as a toast and keeps no copy, so getSubtitle does not change.
     */
    @Override
    public void setSubtitle(String text) {
        ToastUtil2.showToast(this.context, text);
    }

    @Override
    public void showTimed(ViewGroup parent, long timeToFinish, int arrowDir,
                          boolean isRemind, int arriveState) {
        fullView.showTimed(parent, timeToFinish, arrowDir, this.listener, isRemind, arriveState);
    }

    @Override
    public void showDetailed(ViewGroup parent, double distanceToFinish,
                             boolean searchBar, int naviType, boolean naviIconReset,
                             int searchBarProgress, String content, String naviTextState,
                             String timeToFinish) {
        // The full view takes these arguments in another order: naviIconReset comes third,
        // naviType fourth, the presenter is inserted, and searchBar goes last.
        fullView.showDetailed(parent, distanceToFinish,
                naviIconReset, naviType, searchBarProgress, content, naviTextState, timeToFinish,
                this.listener, searchBar);

    }

    @Override
    public void setProgress(int max, int index, float value) {
        fullView.setProgress(max, index, value);
    }

    @Override
    public void setTextPair(boolean principle, String top, String bottom) {
        fullView.setTextPair(principle, top, bottom);
    }

    @Override
    public void setBitmaps(Bitmap smallIcon, Bitmap icon) {
        fullView.setBitmaps(smallIcon, icon);
    }

    @Override
    public void setPauseFlag(boolean view) {
        fullView.setIsAllowVoiceAssist(view);
    }

    @Override
    public void setStopFlag(boolean isCheckTask) {
        fullView.setStopFlag(isCheckTask);
    }

    @Override
    public RoadConditionView getRoadConditionHolder() {
        return fullView.getRoadConditionHolder();
    }

    @Override
    public void setDestroyFlag(boolean view) {
        fullView.setDestroyFlag(view);
    }

    /**
     * Hides at once, then decides when the exit animation ends. If mjo mode is on at that moment
     * nothing is restored; otherwise resumeNormal runs only when view was true. mjoMode is read at
     * the end of the animation, not at the time of this call.
     */
    @Override
    public void setShowFlag(boolean view) {
        // Copied into a final local for the animation callback.
        final boolean resume = view;
        fullView.setShowing(false);
        fullView.playExitAnimation(new AnimationUtil.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (mjoMode) {
                    return;
                }
                if (resume) {
                    DefaultNavView.this.resumeNormal();
                }
            }
        });
    }

    @Override
    public void setHideFlag(boolean overlap) {
        fullView.setHideFlag(overlap);
    }

    @Override
    public void show() {
        fullView.setShowing(true);
        fullView.show();
    }

    @Override
    public View getView() {
        return fullView;
    }

    @Override
    public String getEdaText() {
        return fullView.getEDAText();
    }

    @Override
    public String getEtaText() {
        return fullView.getETAText();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        fullView.setDrawable(drawable);
    }

    /**
     * true hides every guidance panel and the bar behind the mjo layout but leaves the remembered
     * flags untouched. false brings back the bar, the road-condition panel if enabled, the
     * remembered secondary and camera panels, and the assistant only when showAssistant is also
     * on.
     */
    @Override
    public void setAllowVoiceAssist(boolean result) {
        this.mjoMode = result;
        if (result) {
            fullView.setNavMjoLayoutVisible(true);
            fullView.getRoadConditionHolder().switchOff();
            fullView.setRoadConditionVisible(false, -1);
            fullView.setSecondaryVisible(false, -1);
            fullView.setCameraVisible(false, -1);
            fullView.setAssistantVisible(false, "", -1);
            fullView.setBarVisible(false, -1);
        } else {
            fullView.setNavMjoLayoutVisible(false);
            // The road-condition holder is switched off in both branches.
            fullView.getRoadConditionHolder().switchOff();
            fullView.setBarVisible(true, -1);
            if (options.showRoadCondition) {
                fullView.setRoadConditionVisible(true, -1);
            }
            if (secondaryVisible) {
                fullView.setSecondaryVisible(true, -1);
            }
            if (cameraVisible) {
                fullView.setCameraVisible(true, -1);
            }
            if (assistantVisible && options.showAssistant) {
                fullView.setAssistantVisible(true, "", -1);
            }
        }
    }

    /**
     * Marks the view hidden at once. Panels, the bar and the stop flag return through
     * resumeNavigation only when the hide animation finishes.
     */
    @Override
    public void hide() {
        fullView.setShowing(false);
        fullView.playHideAnimation(new AnimationUtil.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                DefaultNavView.this.resumeNavigation();
            }
        });
    }

    /**
     * Pauses the full view and hides the bar; onDynamicRouteShown and, through onEnter's same
     * steps, full-view mode lead here.
     */
    @Override
    public void onShow() {
        pauseFull();
        fullView.setBarVisible(false, -1);
    }

    @Override
    public void onStart() {
        refreshPanels();
    }

    @Override
    public void onRefresh() {
        pauseFull();
    }

    @Override
    public void onResume() {
        fullView.onResume();
    }

    @Override
    public void onPause() {
        fullView.onPause();
    }

    /**
     * Hides every panel and the bar but leaves the remembered flags alone, so onDestroy can bring
     * back the same panels. The road-condition holder is switched on here, while onDestroy
     * switches it off.
     */
    @Override
    public void onStop() {
        fullView.getRoadConditionHolder().switchOn();
        fullView.setRoadConditionVisible(false, -1);
        fullView.setSecondaryVisible(false, -1);
        fullView.setCameraVisible(false, -1);
        fullView.setAssistantVisible(false, "", -1);
        fullView.setBarVisible(false, -1);
    }

    /**
     * Restores like setAllowVoiceAssist(false) but without touching the mjo layout: bar on, road
     * condition per options, remembered secondary and camera panels, and the assistant only with
     * showAssistant. onVoiceAssistHidden calls this.
     */
    @Override
    public void onDestroy() {
        fullView.getRoadConditionHolder().switchOff();

        fullView.setBarVisible(true, -1);
        if (options.showRoadCondition) {
            fullView.setRoadConditionVisible(true, -1);
        }
        if (secondaryVisible) {
            fullView.setSecondaryVisible(true, -1);
        }
        if (cameraVisible) {
            fullView.setCameraVisible(true, -1);
        }
        if (assistantVisible && options.showAssistant) {
            fullView.setAssistantVisible(true, "", -1);
        }
    }

    /**
     * Goes further than onShow: it also hides the top panel and clears the stop flag, which
     * resumeNavigation sets again. prepareDynamicRoute uses this.
     */
    @Override
    public void onHide() {
        pauseFull();
        fullView.setBarVisible(false, -1);
        fullView.setPanelVisible(false, -1);
        fullView.setStopFlag(false);
    }

    @Override
    public void onEnter() {
        pauseFull();
        fullView.setBarVisible(false, -1);
    }

    /**
     * Undoes onEnter, restoring the remembered panels and then the bar.
     */
    @Override
    public void onExit() {
        refreshPanels();
        fullView.setBarVisible(true, -1);
    }

    @Override
    public void onReset() {
        fullView.reset();
    }

    private void pauseFull() {
        fullView.pause();
    }
    /**
     * The assistant counts as shown only when it is both remembered and enabled by options. Road
     * condition follows only the option.
     */
    private void refreshPanels() {
        fullView.refreshPanels(options.showRoadCondition, secondaryVisible,
                cameraVisible, assistantVisible && options.showAssistant);
    }

    /**
     * Differs from resumeNormal only by setting the stop flag, which pairs with onHide clearing
     * it.
     */
    public void resumeNavigation() {
        refreshPanels();
        fullView.setStopFlag(true);
        fullView.setBarVisible(true, -1);
    }

    public void resumeNormal() {
        refreshPanels();
        fullView.setBarVisible(true, -1);
    }

    public void showRoadConditionOn() {
        fullView.getRoadConditionHolder().switchOn();
    }

    public void showRoadConditionOff() {
        fullView.getRoadConditionHolder().switchOff();
    }

    public boolean isRouteShown() {
        return fullView.isRouteShown();
    }

    // ---- NavView: the full navigation of NavigationController ----
    private Presenter presenter;
    /**
     * Starts empty, so getSubtitle returns an empty string until setDistanceToNextEvent runs.
     */
    private String distanceText = "";
    /**
     * Last image passed to setCrossingPicture, possibly null. showCrossingPicture pushes it again.
     */
    private Drawable crossingPicture;

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        onReset();
        presenter = null;
    }

    @Override
    public RoadConditionView getRoadConditionView() {
        return getRoadConditionHolder();
    }

    @Override
    public String getTitle() {
        return fullView.getTitle();
    }

    /** The distance line under the road name, as last set. */
    @Override
    public String getSubtitle() {
        // setSubtitle and showTip do not change this value.
        return distanceText;
    }

    @Override
    public void showTip(String text) {
        setSubtitle(text);
    }

    @Override
    public void setNextRoadName(String roadName) {
        setTitle(roadName);
    }

    /**
     * Example: distance "300" and label "m" give "300m". A null part becomes "null" under Java
     * string concatenation. The text goes to the distance line with distant set to false.
     */
    @Override
    public void setDistanceToNextEvent(boolean arriving, String distance, String label) {
        distanceText = distance + label;
        setTextFlag(distanceText, false);
    }

    /** Remaining time (minutes) and distance (metres) become the panel's ETA and EDA texts. */
    @Override
    public void setTotalLeft(int minutes, int distance) {
        // Both panels are refreshed with a null parent and neutral values. Distance widens to the
        // double distanceToFinish and minutes to the long timeToFinish, so 12 minutes and 3400
        // metres arrive as 12 and 3400.0.
        fullView.showDetailed(null, distance, false, 0, 0, null, null, null, listener, false);
        fullView.showTimed(null, minutes, 0, listener, false, 0);
    }

    @Override
    public void setTurnIcon(Bitmap normal, Bitmap big) {
        setBitmaps(normal, big);
    }

    /**
     * Shows the secondary panel only when show is true and lane data is non-null. secondaryVisible
     * is not updated, so later restores use the remembered state.
     */
    @Override
    public void setLaneInfo(boolean show, com.didi.navi.outer.navigation.l laneInfo) {
        fullView.setSecondaryVisible(show && laneInfo != null, -1);
    }

    @Override
    public void setHighwayIcon(boolean show, int iconRes) {
        setVisibleIndex(show, iconRes);
    }

    @Override
    public void setHintText(boolean show, String text, boolean canShow) {
        setTextVisible(show, text, canShow);
    }

    @Override
    public void setNearRoadTip(boolean nearRoad, boolean canShow) {
        setSubTwoFlags(nearRoad, canShow);
    }

    @Override
    public void setBridgeTip(boolean show, int type, boolean needEffect) {
        setVisibleIndexFlag(show, type, needEffect);
    }

    @Override
    public void setParallelRoadTip(boolean show, int type, boolean needEffect) {
        setSubIndexFlag(show, type, needEffect);
    }

    /** While the driver moves the map the road tips step aside. */
    @Override
    public void setOperationStatus(boolean operating, boolean needEffect) {
        // operating true hides the secondary panel, the camera panel and the components. operating
        // false with needEffect true re-applies the remembered panels; with needEffect false only
        // the components come back.
        setSubTwoFlags(!operating, needEffect);
    }

    @Override
    public void updateCarState(int first, int second, float value) {
        setProgress(first, second, value);
    }

    @Override
    public void updateFullScreenFlag(boolean flag) {
        setDestroyFlag(flag);
    }

    @Override
    public void setEntryMode(int entryMode) {
        setRoadCondition(0);
    }

    @Override
    public void setOrderInfo(String orderId, boolean voiceNavOpen) {
        setVoiceNavOpen(voiceNavOpen);
    }

    @Override
    public void setVoiceNavOpen(boolean open) {
        setPauseFlag(open);
    }

    @Override
    public void setViewModeButton(boolean show, int mode) {
        setSubIndex(show, mode);
    }

    @Override
    public void setTopPanelVisible(boolean visible) {
        setVisibleFlag(visible);
    }

    @Override
    public void setBottomPanelVisible(boolean visible) {
        setSubFlag(visible);
    }

    @Override
    public void setCurrentLocationVisible(boolean visible) {
        setStopFlag(visible);
    }

    /**
     * Resumes the full view when visible and pauses it otherwise.
     */
    @Override
    public void setMapVisible(boolean visible) {
        if (visible) {
            fullView.onResume();
        } else {
            fullView.onPause();
        }
    }

    @Override
    public void setKeepBigModeOnHide(boolean keep) {
        setHideFlag(keep);
    }

    @Override
    public void setVoiceButtonVisible(boolean visible) {
        setPauseFlag(visible);
    }

    @Override
    public void setMjoVisible(boolean visible) {
        setAllowVoiceAssist(visible);
    }

    @Override
    public void setFullAgainListener(FullAgainListener listener) {
        setInfo(listener);
    }

    @Override
    public void onFullViewMode() {
        onEnter();
    }

    @Override
    public void onResetViewMode() {
        onExit();
    }

    /**
     * Stored even when null, but only a non-null image is pushed now. A null leaves the current
     * image in place until showCrossingPicture or exitCrossingView.
     */
    @Override
    public void setCrossingPicture(Drawable drawable) {
        crossingPicture = drawable;
        if (drawable != null) {
            setDrawable(drawable);
        }
    }

    @Override
    public void showCrossingPicture() {
        setDrawable(crossingPicture);
    }

    @Override
    public void onCrossingShown() {
        onRefresh();
    }

    /**
     * Clears both the stored and the shown image, then restores the panels and the bar.
     */
    @Override
    public void exitCrossingView(boolean animate) {
        crossingPicture = null;
        setDrawable(null);
        resumeNormal();
    }

    @Override
    public void prepareDynamicRoute() {
        onHide();
    }

    /**
     * The skin is applied before the timed panel is built.
     */
    @Override
    public void showDynamicRoute(ViewGroup parent, long time, int routeType, boolean night, int toastType) {
        setSkin(night);
        showTimed(parent, time, routeType, night, toastType);
    }

    @Override
    public void onDynamicRouteShown() {
        onShow();
    }

    @Override
    public void hideDynamicRoute() {
        resumeNormal();
    }

    @Override
    public void restoreGuidePanels() {
        resumeNavigation();
    }

    @Override
    public void onDynamicRouteHidden() {
        onStart();
    }

    /**
     * Picks the main-road or side-road string by mainRoad and shows it in the assistant slot
     * without updating assistantVisible, so hideRoadYaw returns the slot to the remembered
     * request.
     */
    @Override
    public void showRoadYaw(ViewGroup parent, int confidence, boolean night, int cameraMode, boolean mainRoad,
                            int viewStyle, String orderId, String routeId, String traceId) {
        setSkin(night);
        fullView.setAssistantVisible(true, context.getString(mainRoad
                ? com.didi.nav.sdk.common.R.string.nav_toast_roadyaw_toast_main
                : com.didi.nav.sdk.common.R.string.nav_toast_roadyaw_toast_side), -1);
    }

    /**
     * Shown again only when the assistant is both remembered and enabled by options.
     */
    @Override
    public void hideRoadYaw() {
        fullView.setAssistantVisible(assistantVisible && options.showAssistant, "", -1);
    }

    /**
     * Uses the assistant slot the same way as showRoadYaw, leaving assistantVisible unchanged.
     */
    @Override
    public void showVoiceAssistCard(boolean night, String text, VoiceAssistCallback callback, boolean holdOn,
                                    com.didi.map.sdk.assistant.b_2 timeoutListener) {
        setSkin(night);
        fullView.setAssistantVisible(true, text, -1);
    }

    /**
     * Hides the secondary panel, the camera panel and the bar while the card is up.
     * onVoiceAssistHidden restores them through onDestroy.
     */
    @Override
    public void onVoiceAssistShown() {
        fullView.setSecondaryVisible(false, -1);
        fullView.setCameraVisible(false, -1);
        fullView.setBarVisible(false, -1);
    }

    @Override
    public void onVoiceAssistHidden() {
        onDestroy();
    }

    /**
     * Feature switches read live by DefaultNavView; the constructor sets each to false.
     */
    public static class DisplayOptions {
        public boolean showRoadCondition;
        public boolean showPanel;
        public boolean showAssistant;
        public boolean showSpeedInfo;

        public DisplayOptions() {
            showRoadCondition = false;
            showPanel = false;
            showAssistant = false;
            showSpeedInfo = false;
        }
    }
}

package com.didi.nav.sdk.common.widget.full;

public class NavFullView {
    public String getEDAText() { return null; }
    public String getETAText() { return null; }
    public com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView getRoadConditionHolder() { return null; }
    public boolean isRouteShown() { return false; }
    public boolean onKeyDown(int p0, android.view.KeyEvent p1) { return false; }
    public Object onPause() { return null; }
    public Object onResume() { return null; }
    public Object pause() { return null; }
    public Object playExitAnimation(Object p0) { return null; }
    public Object playHideAnimation(Object p0) { return null; }
    public Object refreshPanels(boolean p0, boolean p1, boolean p2, boolean p3) { return null; }
    public Object reset() { return null; }
    public Object setAssistant(boolean p0, String p1, com.didi.nav.sdk.common.assistant.AssistantInfo p2, boolean p3, com.didi.map.sdk.assistant.AssistantTips p4) { return null; }
    public Object setAssistantVisible(boolean p0, String p1, int p2) { return null; }
    public Object setBarVisible(boolean p0, int p1) { return null; }
    public Object setBitmaps(android.graphics.Bitmap p0, android.graphics.Bitmap p1) { return null; }
    public Object setCameraVisible(boolean p0, int p1) { return null; }
    public Object setComponentsVisible(boolean p0) { return null; }
    public Object setDestroyFlag(boolean p0) { return null; }
    public Object setDrawable(android.graphics.drawable.Drawable p0) { return null; }
    public Object setHideFlag(boolean p0) { return null; }
    public Object setInfo(com.didi.nav.sdk.common.util.FullAgainListener p0) { return null; }
    public Object setIsAllowVoiceAssist(boolean p0) { return null; }
    public Object setListener(com.didi.nav.sdk.common.navigation.Presenter p0) { return null; }
    public Object setNavMjoLayoutVisible(boolean p0) { return null; }
    public Object setNaviInfo(boolean p0, com.didi.navi.outer.navigation.NavigationInfo p1) { return null; }
    public Object setOption(Object p0) { return null; }
    public Object setPanelVisible(boolean p0, int p1) { return null; }
    public Object setProgress(int p0, int p1, float p2) { return null; }
    public Object setRoadConditionVisible(boolean p0, int p1) { return null; }
    public Object setSecondaryVisible(boolean p0, int p1) { return null; }
    public Object setShowing(boolean p0) { return null; }
    public Object setSkin(com.didi.nav.sdk.common.widget.skin.NavSkin p0) { return null; }
    public Object setSpeedInfo(boolean p0, com.didi.navi.core.model.NavSpeedInfo p1) { return null; }
    public Object setStopFlag(boolean p0) { return null; }
    public Object setTextFlag(String p0, boolean p1) { return null; }
    public Object setTextPair(boolean p0, String p1, String p2) { return null; }
    public Object setTitle(String p0) { return null; }
    public Object setTrafficLevel(int p0, int p1) { return null; }
    public Object setVisibleIndex(boolean p0, int p1) { return null; }
    public Object show() { return null; }
    public Object showDetailed(android.view.ViewGroup p0, double p1, boolean p2, int p3, int p4, String p5, String p6, String p7, com.didi.nav.sdk.common.navigation.Presenter p8, boolean p9) { return null; }
    public Object showErrorView(int p0) { return null; }
    public Object showNormalCard() { return null; }
    public Object showTimed(android.view.ViewGroup p0, long p1, int p2, com.didi.nav.sdk.common.navigation.Presenter p3, boolean p4, int p5) { return null; }
}

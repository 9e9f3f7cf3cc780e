package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.map.sdk.assistant.AssistantTips;
import com.didi.nav.sdk.common.assistant.AssistantInfo;
import com.didi.nav.sdk.common.navigation.DefaultNavView;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.util.AnimationUtil;
import com.didi.nav.sdk.common.util.FullAgainListener;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.nav.sdk.common.widget.skin.NavSkin;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NavigationInfo;

import java.util.Locale;

/**
 * 全程导航面板：转向图标与引导文字、副标题、剩余里程与时间，以及路况条、相机、语音助手等子面板。
 * 子面板是否显示由展示配置和 Presenter 的请求共同决定。
 */
public class NavFullView extends LinearLayout {
    private final ImageView turnIcon;
    private final TextView titleView;
    private final TextView textFlagView;
    private final TextView secondaryView;
    private final TextView cameraView;
    private final TextView assistantView;
    private final TextView barView;
    private final TextView errorView;
    private final ProgressBar progress;
    private final LinearLayout mjoLayout;
    private final RoadConditionView roadCondition = new RoadConditionView();
    private DefaultNavView.DisplayOptions option = new DefaultNavView.DisplayOptions();
    private NavViewContract.Presenter listener;
    private FullAgainListener fullAgainListener;
    private NavSkin skin;
    private boolean showing;
    private boolean routeShown;
    private boolean roadConditionVisible;
    private boolean panelVisible = true;
    private boolean hideFlag;
    private boolean stopFlag;
    private boolean destroyFlag;
    private boolean allowVoiceAssist;
    private boolean paused;
    private String edaText = "";
    private String etaText = "";

    public NavFullView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        turnIcon = new ImageView(context);
        addView(turnIcon);
        titleView = text(context);
        textFlagView = text(context);
        secondaryView = text(context);
        cameraView = text(context);
        assistantView = text(context);
        barView = text(context);
        errorView = text(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progress);
        mjoLayout = new LinearLayout(context);
        addView(mjoLayout);
        for (View v : new View[]{secondaryView, cameraView, assistantView, errorView, mjoLayout}) {
            v.setVisibility(GONE);
        }
    }

    private TextView text(Context context) {
        TextView t = new TextView(context);
        addView(t);
        return t;
    }

    public void setOption(DefaultNavView.DisplayOptions option) {
        this.option = option == null ? new DefaultNavView.DisplayOptions() : option;
        setPanelVisible(this.option.showPanel, 0);
        setRoadConditionVisible(this.option.showRoadCondition, 0);
    }

    public void setListener(NavViewContract.Presenter listener) {
        this.listener = listener;
    }

    public void setInfo(FullAgainListener listener) {
        fullAgainListener = listener;
    }

    // ---- guidance ----
    public void setTitle(String text) {
        titleView.setText(text);
        routeShown = text != null && !text.isEmpty();
    }

    public String getTitle() {
        return String.valueOf(titleView.getText());
    }

    /** The far flag says the next turn is still far away (the text is shown dimmed). */
    public void setTextFlag(String text, boolean distant) {
        textFlagView.setText(text);
        textFlagView.setAlpha(distant ? 0.6f : 1f);
    }

    public void setTextPair(boolean show, String top, String bottom) {
        setTitle(top);
        setTextFlag(bottom, false);
        titleView.setVisibility(show ? VISIBLE : GONE);
        textFlagView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDrawable(Drawable drawable) {
        turnIcon.setImageDrawable(drawable);
    }

    public void setBitmaps(Bitmap smallIcon, Bitmap icon) {
        Bitmap b = icon != null ? icon : smallIcon;
        turnIcon.setImageDrawable(b == null ? null : new BitmapDrawable(getResources(), b));
    }

    /** Traffic level of the road ahead: the bar shows it as text. */
    public void setTrafficLevel(int type, int value) {
        barView.setText(String.format(Locale.US, "%d/%d", type, value));
    }

    public void setProgress(int max, int value, float distance) {
        progress.setMax(Math.max(0, max));
        progress.setProgress(Math.max(0, Math.min(value, max)));
    }

    public void setNaviInfo(boolean success, NavigationInfo naviInfo) {
        routeShown = success && naviInfo != null;
    }

    public void setSpeedInfo(boolean success, NavSpeedInfo speedInfo) {
        cameraView.setTag(success ? speedInfo : null);
    }

    public void setAssistant(boolean isAssistant, String rawData, AssistantInfo info, boolean needGuide, AssistantTips tips) {
        String text = info != null && info.content != null ? info.content : rawData;
        assistantView.setText(text);
        setAssistantVisible(isAssistant && option.showAssistant, text, 0);
    }

    /** Remaining distance (metres) and time, as the panel shows them. */
    public void showDetailed(ViewGroup parent, double distanceToFinish, boolean iconReset, int naviType, int progressValue,
                             String content, String textState, String timeToFinish, NavViewContract.Presenter presenter,
                             boolean searchBar) {
        edaText = distanceToFinish >= 1000
                ? String.format(Locale.US, "%.1f km", distanceToFinish / 1000d)
                : String.format(Locale.US, "%d m", Math.round(distanceToFinish));
        etaText = timeToFinish == null ? "" : timeToFinish;
        if (content != null) {
            setTextFlag(content, false);
        }
        attachTo(parent);
    }

    /** Remaining time in minutes as the panel shows it. */
    public void showTimed(ViewGroup parent, long timeToFinish, int arrowDir, NavViewContract.Presenter presenter,
                          boolean remind, int arriveState) {
        etaText = String.format(Locale.US, "%d min", Math.max(0, timeToFinish));
        attachTo(parent);
    }

    private void attachTo(ViewGroup parent) {
        if (parent != null && getParent() != parent) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this);
        }
    }

    public String getEDAText() {
        return edaText;
    }

    public String getETAText() {
        return etaText;
    }

    public boolean isRouteShown() {
        return routeShown;
    }

    // ---- sub panels; index -1 keeps their place ----
    public void setPanelVisible(boolean show, int index) {
        panelVisible = show;
        titleView.setVisibility(show ? VISIBLE : GONE);
        textFlagView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSecondaryVisible(boolean show, int index) {
        secondaryView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCameraVisible(boolean show, int index) {
        cameraView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAssistantVisible(boolean show, String text, int index) {
        if (text != null && !text.isEmpty()) {
            assistantView.setText(text);
        }
        assistantView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBarVisible(boolean show, int index) {
        barView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVisibleIndex(boolean show, int index) {
        setBarVisible(show, index);
    }

    public void setRoadConditionVisible(boolean show, int index) {
        roadConditionVisible = show;
        if (show) {
            roadCondition.switchOn();
        } else {
            roadCondition.switchOff();
        }
    }

    public boolean isRoadConditionVisible() {
        return roadConditionVisible;
    }

    public RoadConditionView getRoadConditionHolder() {
        return roadCondition;
    }

    public void setNavMjoLayoutVisible(boolean show) {
        mjoLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setComponentsVisible(boolean show) {
        setBarVisible(show, -1);
        setPanelVisible(show && option.showPanel, -1);
    }

    /** Restores the sub panels as the presenter last asked for them. */
    public void refreshPanels(boolean roadCondition, boolean secondary, boolean camera, boolean assistant) {
        setRoadConditionVisible(roadCondition, -1);
        setSecondaryVisible(secondary, -1);
        setCameraVisible(camera, -1);
        setAssistantVisible(assistant, "", -1);
    }

    public void showErrorView(int code) {
        errorView.setText(String.valueOf(code));
        errorView.setVisibility(VISIBLE);
    }

    public void showNormalCard() {
        errorView.setVisibility(GONE);
    }

    // ---- state ----
    public void setSkin(NavSkin skin) {
        this.skin = skin;
        if (skin != null) {
            setBackgroundColor(skin.getBackgroundColor());
            for (TextView t : new TextView[]{titleView, textFlagView, secondaryView, cameraView, assistantView, barView, errorView}) {
                t.setTextColor(skin.getTextColor());
            }
        }
    }

    public NavSkin getSkin() {
        return skin;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** The panel leaves at once; the listener hears the end on the next frame. */
    public void playExitAnimation(final AnimationUtil.AnimationEndListener listener) {
        setVisibility(GONE);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAnimationEnd();
            }
        });
    }

    public void playHideAnimation(AnimationUtil.AnimationEndListener listener) {
        playExitAnimation(listener);
    }

    public void setHideFlag(boolean hide) {
        hideFlag = hide;
    }

    public void setStopFlag(boolean stop) {
        stopFlag = stop;
    }

    public void setDestroyFlag(boolean destroy) {
        destroyFlag = destroy;
    }

    public void setIsAllowVoiceAssist(boolean allow) {
        allowVoiceAssist = allow;
    }

    public void pause() {
        paused = true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void reset() {
        titleView.setText("");
        textFlagView.setText("");
        edaText = "";
        etaText = "";
        routeShown = false;
        showNormalCard();
    }

    /** Back closes the full panel's overlays first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mjoLayout.getVisibility() == VISIBLE) {
            setNavMjoLayoutVisible(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

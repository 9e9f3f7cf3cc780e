/*
 * Hosts the home-page control panel and switches it between two states: a start state with the
 * start-off and mode buttons, and an end state with the end-off, listening and mode buttons.
 * Callers attach click listeners through the setters and move between states with the show and
 * animate methods. The button fields are filled only by findViews, reached from initViews, so that
 * must run first, since most methods use the fields without a null check. animateSwitchToEndOff
 * turns the start button into the end button's shape, then hands over to showEndOffState.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.xbutton.SettingRotateButton;
import com.garvidor.didi.util.ScreenUtil;

/**
 * Every field below is assigned once in findViews, and the casts there fail at once if the layout
 * ids hold other view types.
 */
public class ControlPanelView extends BaseLayout implements ControlPanelContract {
    private StartOffButton startOffButton;
    private EndOffButton endOffButton;
    private ListeningButton listeningButton;
    private SettingRotateButton modeSettingButton;

    public ControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlPanelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_panel_layout;
    }

    @Override
    protected void initViews() {
        findViews();
    }

    private void findViews() {
        startOffButton = (StartOffButton) findViewById(R.id.btn_start_off);
        endOffButton = (EndOffButton) findViewById(R.id.btn_end_off);
        listeningButton = (ListeningButton) findViewById(R.id.btn_listening);
        modeSettingButton = (SettingRotateButton) findViewById(R.id.btn_mode_setting);
        modeSettingButton.setText(R.string.mode);
        endOffButton.setText(R.string.main_control_panel_end_off);
    }

    /**
     * set listener
     * <p>
     * 开始听单
     */
    @Override
    public void setOnStartOnlineListener(View.OnClickListener listener) {
        startOffButton.setOnClickListener(listener);
    }

    @Override
    public void setOnGoOfflineListener(View.OnClickListener listener) {
        endOffButton.setOnClickListener(listener);
    }

    @Override
    public void setOnModeSettingListener(View.OnClickListener listener) {
        modeSettingButton.setOnClickListener(listener);
    }


    @Override
    public void animateSwitchToEndOff() {
        // Stops any view animation still attached to either button before the property animators
        // below change width and alpha.
        startOffButton.clearAnimation();
        endOffButton.clearAnimation();

        // Widths are read before anything changes, to serve as the animation range and to restore
        // the start button afterwards. Example: start 300 px and end 200 px animate the start
        // button from 300 down to 200, then reset it to 300. Before the first layout pass both
        // read 0.
        final int startButtonWidth = startOffButton.getWidth();
        final int endButtonWidth = endOffButton.getWidth();
        // Built now but started only when the set ends, so the end button fades in after the start
        // button has faded out, not alongside it.
        final ObjectAnimator endShowAnimator = ObjectAnimator.ofFloat(endOffButton, "alpha", 0, 1);
        endShowAnimator.setDuration(100);

        ObjectAnimator clearAnimator = ObjectAnimator.ofFloat(startOffButton, "alpha", 1, 0);

        ValueAnimator toEndButtonWidthAnimator = ValueAnimator.ofInt(startButtonWidth, endButtonWidth);
        // Each frame writes the animated width straight into the start button's layout width.
        toEndButtonWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                ScreenUtil.setViewWidth(startOffButton, width);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration overrides its children's, so the width change and the fade both take
        // 100 ms.
        animatorSet.setDuration(100);
        animatorSet.playTogether(toEndButtonWidthAnimator, clearAnimator);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ScreenUtil.setViewWidth(startOffButton, startButtonWidth);
                endShowAnimator.start();
                startOffButton.setAlpha(1F);
                showEndOffState();
                // Runs after showEndOffState has already made the listening button visible, so the
                // cleared flag only takes effect the next time that button is shown.
                resetListening();
            }
        });
    }

    @Override
    public void showEndOffState() {
        startOffButton.setVisibility(GONE);
        setShowModeChange(true);
        endOffButton.setVisibility(VISIBLE);
        listeningButton.setVisibility(VISIBLE);
    }

    @Override
    public void showStartOffState() {
        listeningButton.setVisibility(GONE);
        endOffButton.setVisibility(GONE);
        startOffButton.setVisibility(VISIBLE);
        modeSettingButton.setVisibility(VISIBLE);
        invalidateStartOffButton();
    }

    private void invalidateStartOffButton() {
        startOffButton.invalidate();
    }

    @Override
    public void resetListening() {
        // This null check, and the one in showListening, let these calls arrive before findViews
        // has filled the field.
        if (listeningButton != null) {
            listeningButton.markDefault();
        }
    }

    @Override
    public void showListening() {
        if (listeningButton != null) {
            listeningButton.showListeningText();
        }
    }

    @Override
    public void setShowModeChange(boolean show) {
        modeSettingButton.setVisibility(show ? View.VISIBLE : View.GONE);

        int marginLeft;
        if (show) {
            marginLeft = AppContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.main_control_panel_start_off_margin_left);
        } else {
            marginLeft = AppContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.margin_common);
        }
        ScreenUtil.setLeftMargin(startOffButton, marginLeft);
    }

    @Override
    public void setShowModeRedDot(boolean flag) {
        modeSettingButton.setRedDotVisible(flag);
    }

    @Override
    public void clickStartOff() {
        startOffButton.performClick();
    }

    @Override
    public void reloadLayout() {
        super.requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }


}

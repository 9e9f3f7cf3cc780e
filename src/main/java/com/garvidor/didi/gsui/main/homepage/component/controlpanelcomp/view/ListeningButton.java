/*
 * Shows a ripple group and a listening label. Visibility changes start or stop the ripple and
 * decide whether the label is refreshed. The defaultText flag records whether showListeningText
 * has run since the last markDefault. The label text depends on order settings read each time it
 * is set. Only the two-argument constructor exists, so the view is built from XML.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.RippleViewGroup;

public class ListeningButton extends BaseLayout {

    private RippleViewGroup rippleGroup;
    private TextView listeningText;
    /**
     * True means the label still holds whatever text it had before showListeningText last set it;
     * it starts true, so the first show keeps the layout's text.
     */
    private boolean defaultText = true;

    public ListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        rippleGroup = (RippleViewGroup) findViewById(R.id.ripple_view_group);
        listeningText = (TextView) findViewById(R.id.txt_listening_order);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_panel_listening_button;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startRipple();
            if (!defaultText) {
                showListeningText();
            } else {
                markDefault();
            }

        } else {
            stopRipple();
            showListeningText();
        }
    }

    private void startRipple() {
        rippleGroup.start();
    }

    private void stopRipple() {
        rippleGroup.stop();
    }

    public void markDefault() {
        // Changes only the flag; the text on screen stays until showListeningText runs again.
        defaultText = true;
    }

    public void showListeningText() {
        defaultText =  false;
        int resId;
        if (shouldShowSingleWay()) {
            resId = R.string.main_control_single_way_listening;
        } else {
            resId = R.string.main_control_panel_listening;
        }
        listeningText.setText(resId);
    }

    private boolean shouldShowSingleWay() {
        // The result is true when a ride region is set, or when a destination name is set and the
        // time check passes, because && binds tighter than ||. Example: with no region and a
        // destination set, showStartTime 1 and a compare time still in the future, flag is false
        // and the method returns false.
        String rideRegionStr = OrderSettings.getInstance().getRideRegionStr();
        boolean flag = false;
        int showStartTime = OrderSettings.getInstance().getShowStartTime();
        // Only the value 1 turns on the start-time check; any other value lets the destination
        // count at once.
        if (showStartTime == 1) {
            Logger.getInstance().info("bookhome-checkRegionset:show");
            long compareDestStartTime = OrderSettings.getInstance().getCompareDestStartTime();
            // A compare time of 0 or less counts as no start time, so the destination counts
            // straight away.
            if (compareDestStartTime > 0 && TimeUtil.getCurrentTime() < compareDestStartTime) {
                Logger.getInstance().info("bookhome-checkRegionset:early");
                flag = false;
            } else {
                flag = true;
            }

        } else {
            flag = true;
        }
        return !StringUtils.isEmpty(rideRegionStr)
                || !StringUtils.isEmpty(OrderSettings.getInstance().getDestName()) && flag;
    }
}

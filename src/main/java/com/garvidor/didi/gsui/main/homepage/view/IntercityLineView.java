/*
 * Shows an on/off switch for intercity listen mode, with a clickable route label beneath it.
 * setView records the given ListenModeState and sets the switch from its listenMode, then fills
 * the label from the route list held by OrderSettings. A click on the switch flips listenMode on
 * that same state object, so whoever passed it in sees the change.
 */
package com.garvidor.didi.gsui.main.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didichuxing.driver.homepage.listenmode.ListenModeState;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.DidiButton;
import com.garvidor.didi.ui.DidiTextView;

import java.util.ArrayList;

public class IntercityLineView extends BaseLayout {

    private LinearLayout orderLayout;

    private DidiButton switchButton;

    private DidiTextView routeText;

    /**
     * Shared by setView and the switch listener; setView must run before the switch is clicked,
     * because the listener reads this field.
     */
    private ListenModeState lineInfo;

    public IntercityLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IntercityLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntercityLineView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_setting_intercity_line_view;
    }

    @Override
    protected void initViews() {
        super.initViews();

        orderLayout = findViewById(R.id.order_setting_intercity_layout);
        switchButton = findViewById(R.id.order_setting_intercity_switch_button);
        routeText = findViewById(R.id.order_setting_intercity_route);

        bindSwitchListener();
    }

    public void setView(ListenModeState listenModeState) {
        lineInfo = listenModeState;
        // Only 1 counts as on; any other value shows the off icon and hides the route label.
        if (1 == listenModeState.listenMode) {
            switchButton.setBackgroundResource(R.drawable.icon_intercity_view_switch_on);
            routeText.setVisibility(View.VISIBLE);
        }
        else {
            switchButton.setBackgroundResource(R.drawable.icon_intercity_view_switch_off);
            routeText.setVisibility(View.GONE);
        }
        // The label text comes from the OrderSettings singleton, not from the state passed in; a
        // null list returns early and keeps the label's previous text.
        ArrayList<NListenModeResponse.ListenRouteItem> routes = OrderSettings.getInstance().getListenInterRoute();
        if (routes == null) {
            return;
        }
        int size = routes.size();
        // With three routes the label shows the selected-route string filled with "3"; with one,
        // that route's from and destination regions; with none, the select-route prompt. A single
        // null item leaves the text unchanged.
        if (size > 1) {
            routeText.setText(getResources().getString(R.string.order_setting_selected_route, String.valueOf(size)));
        }
        else if (size == 1) {
            NListenModeResponse.ListenRouteItem item = routes.get(0);
            if (item != null) {
                routeText.setText(getResources().getString(R.string.order_setting_selected_route_text, item.from_region, item.dst_region));
            }
        }
        else {
            routeText.setText(getResources().getString(R.string.order_setting_select_route));
        }
    }

    private void bindSwitchListener() {
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 1 and 0 and updates the icon and label to match, without calling
                // setView again.
                if (1 == lineInfo.listenMode) {
                    switchButton.setBackgroundResource(R.drawable.icon_intercity_view_switch_off);
                    routeText.setVisibility(View.GONE);
                    lineInfo.listenMode = 0;
                }
                else {
                    switchButton.setBackgroundResource(R.drawable.icon_intercity_view_switch_on);
                    routeText.setVisibility(View.VISIBLE);
                    lineInfo.listenMode = 1;
                }
            }
        });
    }

    public void setRouteText(String text) {
        routeText.setText(text);
    }

    public void setSelectRouteListener(OnClickListener listener) {
        // A null listener is ignored, and any listener already set stays in place.
        if (listener != null)
            this.routeText.setOnClickListener(listener);
    }

}

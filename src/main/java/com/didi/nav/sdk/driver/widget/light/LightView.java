package com.didi.nav.sdk.driver.widget.light;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.didi.nav.sdk.common.navigation.DefaultNavView;
import com.didi.nav.sdk.common.util.TrafficHelper;

/**
 * 轻导航视图：只显示引导面板的导航视图，上方可放宿主的标题和消息视图。点击订单、返回、地图和轻导航按钮
 * 的事件交给各自的监听；路况变化告知路况监听。
 */
public class LightView extends DefaultNavView {

    /** 轻导航的显示配置 */
    public static class LightViewOptions {
        public boolean visible = true;
    }

    /** Button types of the light bar. */
    public static final int LIGHT_FULL_NAV = 1;

    private final LinearLayout container;
    private View titleView;
    private View msgView;
    private View.OnClickListener orderClickListener;
    private View.OnClickListener backClickListener;
    private View.OnClickListener mapClickListener;
    private NavLightView.OnLightClickListener lightClickListener;
    private TrafficHelper.TrafficListener trafficListener;
    private boolean lightEnabled = true;
    private boolean congestion;
    private int trafficStatus;

    public LightView(Context context, LightViewOptions options) {
        super(context, toDisplayOptions(options));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(super.getView());
        LinearLayout buttons = new LinearLayout(context);
        ImageButton fullNav = new ImageButton(context);
        fullNav.setImageResource(android.R.drawable.ic_menu_directions);
        fullNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightEnabled && lightClickListener != null) {
                    lightClickListener.onLightClick(LIGHT_FULL_NAV);
                }
            }
        });
        buttons.addView(fullNav);
        ImageButton back = new ImageButton(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
            }
        });
        buttons.addView(back);
        container.addView(buttons);
        setVisible(options == null || options.visible);
    }

    private static DisplayOptions toDisplayOptions(LightViewOptions options) {
        DisplayOptions d = new DisplayOptions();
        d.showPanel = options == null || options.visible;
        return d;
    }

    @Override
    public View getView() {
        return container;
    }

    /** The host's title card; tapping it is an order click when the card carries its source as tag. */
    public void setTitleView(View view) {
        titleView = put(titleView, view, 0);
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderClickListener != null && v.getTag() instanceof Integer) {
                        orderClickListener.onClick(v);
                    }
                }
            });
        }
    }

    public void setMsgView(View view) {
        msgView = put(msgView, view, container.getChildCount());
        if (msgView != null) {
            msgView.setVisibility(View.GONE);
        }
    }

    public void showMsgView(View view) {
        if (view != null && view != msgView) {
            setMsgView(view);
        }
        if (msgView != null) {
            msgView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnOrderClickListener(View.OnClickListener l) {
        orderClickListener = l;
    }

    public void setOnBackClickListener(View.OnClickListener l) {
        backClickListener = l;
    }

    public void setOnMapClickListener(View.OnClickListener l) {
        mapClickListener = l;
        container.setOnClickListener(l);
    }

    public void setOnLightClickListener(NavLightView.OnLightClickListener l) {
        lightClickListener = l;
    }

    public void setLightEnabled(boolean enabled) {
        lightEnabled = enabled;
    }

    public boolean isLightEnabled() {
        return lightEnabled;
    }

    public void setSubtitle(String text) {
        setTextFlag(text, false);
    }

    public void setTrafficListener(TrafficHelper.TrafficListener l) {
        trafficListener = l;
    }

    /** Road ahead congested or not, with its traffic status; the traffic listener hears changes. */
    public void setLightState(boolean congestion, int status) {
        boolean changed = this.congestion != congestion || trafficStatus != status;
        this.congestion = congestion;
        trafficStatus = status;
        if (changed && trafficListener != null) {
            trafficListener.onTrafficChanged(congestion, status);
        }
    }

    public void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void reset() {
        onReset();
        if (msgView != null) {
            msgView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        orderClickListener = null;
        backClickListener = null;
        mapClickListener = null;
        lightClickListener = null;
        trafficListener = null;
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        onDestroy();
    }

    private View put(View old, View view, int index) {
        if (old != null && old.getParent() == container) {
            container.removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, Math.min(index, container.getChildCount()));
        }
        return view;
    }
}

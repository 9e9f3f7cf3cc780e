package com.didi.nav.sdk.host;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didi.navi.outer.navigation.TrafficForPushListener;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.aa;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航宿主提供给各场景的上下文：地图、挂控件的容器，以及宿主的标题、底部、消息和乘客信息视图。
 * 场景把自己的控件加到容器里，结束时由 {@link #release()} 移除。
 */
public class NavContext {
    private final Context mapContext;
    private final MapView mapView;
    private final ViewGroup container;
    private View titleView;
    private View bottomView;
    private View msgView;
    private View passengerInfoView;
    private List<RoutePoint> passengerInfoList = new ArrayList<>();
    private aa widgetViewOptions;
    private TrafficForPushListener trafficForPushListener;
    private final List<View> widgets = new ArrayList<>();
    private boolean navStopped;

    public NavContext(Context mapContext, MapView mapView, ViewGroup container) {
        this.mapContext = mapContext;
        this.mapView = mapView;
        this.container = container;
    }

    public Context getMapContext() { return mapContext; }

    public MapView getMapView() { return mapView; }

    /** 场景控件所在的容器 */
    public ViewGroup getDependenciesView() { return container; }

    public View getTitleView() { return titleView; }

    public void setTitleView(View titleView) { this.titleView = titleView; }

    public View getBottomView() { return bottomView; }

    public void setBottomView(View bottomView) { this.bottomView = bottomView; }

    public View getMsgView() { return msgView; }

    public void setMsgView(View msgView) { this.msgView = msgView; }

    public View getPassengerInfoView() { return passengerInfoView; }

    public void setPassengerInfoView(View passengerInfoView) { this.passengerInfoView = passengerInfoView; }

    public List<RoutePoint> getPassengerInfoList() { return passengerInfoList; }

    public void setPassengerInfoList(List<RoutePoint> list) {
        passengerInfoList = list == null ? new ArrayList<RoutePoint>() : list;
    }

    public aa getWidgetViewOptions() { return widgetViewOptions; }

    public void setWidgetViewOptions(aa options) { widgetViewOptions = options; }

    public TrafficForPushListener getTrafficForPushListener() { return trafficForPushListener; }

    public void setTrafficForPushListener(TrafficForPushListener listener) { trafficForPushListener = listener; }

    public void addWidget(WaitWidget widget) {
        addToContainer(widget);
    }

    public void addTripOrderView(TripOrderView view) {
        addToContainer(view);
    }

    public List<View> getWidgets() { return widgets; }

    private void addToContainer(View view) {
        if (view == null || widgets.contains(view)) {
            return;
        }
        widgets.add(view);
        if (container != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 导航结束：标记后释放控件 */
    public void onNavStop() {
        navStopped = true;
        release();
    }

    public boolean isNavStopped() { return navStopped; }

    /** 移除场景加入的所有控件 */
    public void release() {
        for (View v : widgets) {
            if (container != null && v.getParent() == container) {
                container.removeView(v);
            }
        }
        widgets.clear();
    }
}

/*
 * Builds a trip page's order view, traffic light view and voice panel from the NavContext, and
 * places the host's bottom, passenger, title and message views into them. Clicks, key events and
 * margin changes from these views are forwarded to the TripViewListener. The light view and voice
 * panel take their visibility from the host's widget options, and createDisplayOptions lets a
 * subclass supply the voice panel's options. Most TripView calls go to the light view or the host
 * after a null check, so they do nothing once destroy clears those fields. setListener must run
 * before any forwarded event fires, because the forwarding callbacks call listener without
 * checking it.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.common.navigation.DefaultNavView;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.util.TrafficHelper;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.widget.VoiceView;
import com.didi.nav.sdk.driver.widget.light.LightView;
import com.didi.nav.sdk.driver.widget.light.NavLightView;
import com.didi.nav.sdk.host.NavContext;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.List;

/**
 * 主要是添加 orderview，lightview，并把它们的事件转给 listener
 */
public abstract class TripPresenter<T> implements TripContract.TripView<TripContract.TripViewListener> {

    protected NavContext host;
    protected DefaultNavView voiceController;
    protected TripOrderView orderView;
    protected TripContract.TripViewListener listener;
    protected LightView lightView;

    public TripPresenter(NavContext p) {
        host = p;
        orderView = new TripOrderView(host.getMapContext());
        // The option builders run inside the constructor, so an override of createDisplayOptions
        // runs before the subclass's own field initializers.
        LightView.LightViewOptions lightViewOptions = buildLightOptions(p);
        lightView = new LightView(host.getMapContext(), lightViewOptions);
        DefaultNavView.DisplayOptions voiceViewOptions = buildVoiceOptions(p);
        voiceController = new DefaultNavView(host.getMapContext(), voiceViewOptions);
        //init subviews
        p.addTripOrderView(orderView);
        //forward key events to the voice panel
        orderView.setVoiceView(new VoiceView() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // A key counts as handled only when voice is on and the voice panel takes the
                // event; otherwise false is returned.
                return listener.isVoiceEnabled()
                        && voiceController != null
                        && voiceController.onKeyEvent(keyCode, event);
            }

            @Override
            public boolean isVoiceAvailable() {
                // Voice counts as available only once the voice panel shows a route.
                return listener.isVoiceEnabled()
                        && voiceController != null
                        && voiceController.isRouteShown();
            }
        });
        orderView.setBottomView(p.getBottomView());
        orderView.setPassengerInfoView(p.getPassengerInfoView());
        lightView.setTitleView(p.getTitleView());
        // host and p are the same object here, so the check and the call read the same message
        // view.
        if (host.getMsgView() != null) {
            lightView.setMsgView(p.getMsgView());
        }

        lightView.setOnOrderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold an Integer, which is unboxed and passed on as
                // the click source.
                listener.onOrderClick((Integer) v.getTag());
            }
        });
        lightView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
        lightView.setOnMapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMapClick();
            }
        });
        lightView.setOnLightClickListener(new NavLightView.OnLightClickListener() {
            @Override
            public void onLightClick(int type) {
                listener.onLightClick(type);
            }
        });
        orderView.setBottomMarginChangeListener(new TripOrderView.OnBottomMarginChangeListener() {
            @Override
            public void onBottomMarginChanged(int bottomMargin) {
                listener.onBottomMarginChanged(bottomMargin);
            }
        });
    }

    @Override
    public Context getContext() {
        // After destroy, host is null, so these getters return null.
        if (host != null) {
            return host.getMapContext();
        }
        return null;
    }

    @Override
    public MapView getMapView() {
        if (host != null) {
            return host.getMapView();
        }
        return null;
    }

    @Override
    public ViewGroup getNavView() {
        if (null != orderView) {
            return orderView.getTripOrderNavView();
        }
        return null;
    }

    @Override
    public ViewGroup getDependenciesView() {
        if (host != null) {
            return host.getDependenciesView();
        }
        return null;
    }

    @Override
    public NavViewContract.NavView getLightController() {
        return lightView;
    }

    @Override
    public NavViewContract.NavView getVoiceController() {
        return voiceController;
    }

    @Override
    public void setLightEnabled(boolean b) {
        if (lightView != null) {
            lightView.setLightEnabled(b);
        }
    }

    @Override
    public void setLightTitle(String title) {
        if (lightView != null) {
            lightView.setTitle(title);
        }
    }

    @Override
    public void setLightSubtitle(String subTitle) {
        if (lightView != null) {
            lightView.setSubtitle(subTitle);
        }
    }

    @Override
    public void showMsgView() {
        // Needs both the host and the light view; the host supplies the message view to show.
        if (host != null && lightView != null) {
            lightView.showMsgView(host.getMsgView());
        }
    }

    @Override
    public void resetLightView() {
        if (lightView != null) {
            lightView.reset();
        }
    }

    @Override
    public void setListener(TripContract.TripViewListener l) {
        listener = l;
    }

    @Override
    public void setLightListener(TrafficHelper.TrafficListener trafficListener) {
        if (lightView != null) {
            lightView.setTrafficListener(trafficListener);
        }
    }

    @Override
    public void registerTrafficListener() {
        // Passes the host's traffic listener to listener as a selected route; if the host has
        // none, nothing happens.
        if (host != null && host.getTrafficForPushListener() != null) {
            listener.onRouteSelected(host.getTrafficForPushListener());
        }
    }

    @Override
    public void setLightVisible(boolean b) {
        if (lightView != null) {
            lightView.setVisible(b);
        }
    }

    @Override
    public void setReadyCallback(final com.didi.nav.sdk.common.util.ViewUtil.ReadyCallback callback) {
        if (callback == null) {
            return;
        }
        // The panel is attached after the order view has been laid out.
        if (orderView != null) {
            orderView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onReady();
                }
            });
        } else {
            callback.onReady();
        }
    }

    @Override
    public void setStatusBarState(boolean shown) {
        if (orderView == null) {
            return;
        }
        int top = 0;
        if (shown) {
            // Reads the platform status bar height by resource name; a missing resource gives id 0
            // and a top padding of 0. When the bar is hidden the top padding is also 0, and the
            // other three sides keep their values.
            int id = orderView.getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? orderView.getResources().getDimensionPixelSize(id) : 0;
        }
        orderView.setPadding(orderView.getPaddingLeft(), top, orderView.getPaddingRight(), orderView.getPaddingBottom());
    }

    /**
     * Real-time traffic on the navigation's route, for every trip page.
     */
    public static void setTrafficEnabled(boolean enabled) {
        // Static and engine-wide, so it affects every trip page, not just this instance.
        com.didi.navi.outer.navigation.NavigationUtil.setTrafficEnabled(enabled);
    }

    /**
     * A trip page starts the navigation engine's guidance.
     */
    public static void startTrip() {
        // Static: enables guidance in the navigation engine, independent of any instance.
        com.didi.navi.outer.navigation.NavigationUtil.setNavEnabled(true);
    }

    /**
     * The passenger list of the page is shown only for a route through way points.
     */
    protected void setNoWayPoints(boolean none) {
        if (host != null && host.getPassengerInfoView() != null) {
            // true hides the passenger list and false shows it; if the host has no such view,
            // nothing changes.
            host.getPassengerInfoView().setVisibility(none ? View.GONE : View.VISIBLE);
        }
    }

    public List<RoutePoint> getPassengerInfoList(){
        if (host != null){
            return host.getPassengerInfoList();
        }
        return null;
    }
    @Override
    public void setLightState(boolean isCongestion, int status) {
        if (lightView != null) {
            lightView.setLightState(isCongestion, status);
        }
    }

    @Override
    public void destroy() {
        // The host is released first; after this, getters and forwarders see null and return
        // early.
        if (host != null) {
            host.release();
            host = null;
        }
        if (lightView != null) {
            // Clearing the click listeners before destroy means the light view no longer holds
            // this presenter through its callbacks.
            lightView.setOnOrderClickListener(null);
            lightView.setOnBackClickListener(null);
            lightView.setOnMapClickListener(null);
            lightView.setOnLightClickListener(null);
            lightView.destroy();
            lightView = null;
        }
        if (voiceController != null) {
            voiceController.onDestroy();
            voiceController = null;
        }
        if (null != orderView) {
            orderView.setBottomMarginChangeListener(null);
            orderView.setVoiceView(null);
            orderView.destroy();
            orderView = null;
        }
    }

    /**
     * 子类重写该方法来创建定制化的显示配置
     */
    protected DefaultNavView.DisplayOptions createDisplayOptions() {
        // Returning null makes buildVoiceOptions use its defaults, which show every part of the
        // voice panel.
        return null;
    }

    private DefaultNavView.DisplayOptions buildVoiceOptions(NavContext info) {
        DefaultNavView.DisplayOptions DisplayOptions = createDisplayOptions();
        if (DisplayOptions == null) {
            DisplayOptions = new DefaultNavView.DisplayOptions();
            //默认全部显示
            DisplayOptions.showAssistant = true;
            DisplayOptions.showPanel = true;
            DisplayOptions.showRoadCondition = true;
            DisplayOptions.showSpeedInfo = true;
        }
        // The host's widget visibility overrides showPanel even in options a subclass made; for
        // example, visible false hides the panel while the other flags stay as they are.
        if (info != null && info.getWidgetViewOptions() != null) {
            DisplayOptions.showPanel = info.getWidgetViewOptions().visible;
        }
        return DisplayOptions;
    }

    private LightView.LightViewOptions buildLightOptions(NavContext p) {
        LightView.LightViewOptions lightViewOptions = new LightView.LightViewOptions();
        // Visible unless the host's widget options say otherwise.
        lightViewOptions.visible = true;
        if (p != null && p.getWidgetViewOptions() != null) {
            lightViewOptions.visible = p.getWidgetViewOptions().visible;
        }
        return lightViewOptions;
    }

}

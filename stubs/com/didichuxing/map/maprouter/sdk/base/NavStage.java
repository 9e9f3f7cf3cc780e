// Part of the DiDi map router SDK stand-in (maker SDK, not in the tree): runs the navigation SDK's
// presenter of one order stage on the router's map. The navigation SDK is a module of its own; the
// router finds the stage's presenter and host by name and keeps drawing the plain route itself when
// the module is not in the build.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.host.NavContext;
import com.didi.sdk.keyreport.ui.widge.popupdialog.ReportPopupDialog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;

import java.lang.reflect.Constructor;

final class NavStage {
    private static final String NAV = "com.didi.nav.sdk.driver.";
    /** Route shown without navigation (the order's start, way points and end). */
    static final String[] PLAY_ORDER = {NAV + "scene.playorder.PlayOrderPresenter", NAV + "scene.playorder.PlayOrderDelegate"};
    /** Waiting for the passenger at the pickup point. */
    static final String[] WAIT_ORDER = {NAV + "scene.wait.WaitOrderPresenter", NAV + "scene.wait.WaitDelegate"};
    /** Prospect order, waiting. */
    static final String[] PROSPECT_WAIT = {NAV + "presenter.wait.ProspectWaitPresenter", NAV + "presenter.wait.ProspectWaitViewImpl"};
    /** Carpool, waiting for the passengers. */
    static final String[] CARPOOL_WAIT = {NAV + "carpool.wait.CarpoolWaitBusinessPresenter", NAV + "carpool.wait.ProspectTripView"};
    /** Driving to the passenger (pickup). */
    static final String[] PICKUP = {NAV + "business.wait.WaitBusinessPresenter", NAV + "business.wait.WaitTripPresenter"};
    /** Driving the passenger to the destination (trip). */
    static final String[] TRIP = {NAV + "sendoff.SendoffTripPresenter", NAV + "sendoff.SendoffTripView"};
    /** Prospect order, driving to the passenger (stage 0) or to the destination (stage 2). */
    static final String[] PROSPECT_TRIP = {NAV + "presenter.trip.ProspectTripPresenter", NAV + "presenter.trip.ProspectTripController"};
    /** Carpool, driving to the stops (scene 0) or, after the pickup, to the destination (scene 2). */
    static final String[] CARPOOL_TRIP = {NAV + "carpool.trip.CarpoolTripBusinessPresenter", NAV + "carpool.trip.CarpoolTripController"};

    private final NavContext navContext;
    private final BasePresenter<RouteBase> presenter;
    private final Context context;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            presenter.onLocationChanged(location);
        }

        @Override
        public void onLocationError(int errorCode, LocationErrorInfo errorInfo) {
        }

        @Override
        public void onStatusUpdate(String provider, int status, String description) {
        }
    };

    private NavStage(Context context, NavContext navContext, BasePresenter<RouteBase> presenter) {
        this.context = context;
        this.navContext = navContext;
        this.presenter = presenter;
    }

    BasePresenter<RouteBase> getPresenter() {
        return presenter;
    }

    NavContext getNavContext() {
        return navContext;
    }

    /**
     * Builds the stage's host on the router's map and nav layer, then its presenter for the order,
     * hands it the route and feeds it the driver's locations. Null when the navigation SDK lacks
     * the stage.
     */
    @SuppressWarnings("unchecked")
    static NavStage start(MapRouterView view, String[] stage, String orderId, int mode, RouteBase route) {
        Object host;
        BasePresenter<RouteBase> presenter;
        NavContext navContext = new NavContext(view.getContext(), view.getNavMapView(), view.getNavLayer());
        try {
            host = Class.forName(stage[1]).getConstructor(NavContext.class).newInstance(navContext);
            Constructor<?> c = null;
            for (Constructor<?> k : Class.forName(stage[0]).getConstructors()) {
                if (k.getParameterTypes().length == 3 && k.getParameterTypes()[0].isInstance(host)) {
                    c = k;
                }
            }
            if (c == null) {
                return null;
            }
            presenter = (BasePresenter<RouteBase>) c.newInstance(host, orderId, mode);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("navigation stage " + stage[0] + " failed to start", cause);
        }
        NavStage s = new NavStage(view.getContext(), navContext, presenter);
        presenter.attach(route);
        DIDILocationManager.getInstance(view.getContext()).requestLocationUpdates(s.locationListener, null);
        view.getReportButton().setVisibility(View.VISIBLE);
        return s;
    }

    /** The navigation SDK's traffic report: a report popup anchored at the router's report button. */
    private static final String REPORT = "com.didi.nav.sdk.driver.report.ReportManager";
    /** The report was asked for by the driver's tap. */
    static final int TRIGGER_BUTTON = 1;

    /**
     * Opens the traffic report popup for the order (its id as a number, 0 when it is not one).
     * False when the navigation SDK has no report or the router is not on an activity.
     */
    static boolean report(MapRouterView view, View anchor, String orderId) {
        if (!(view.getContext() instanceof Activity)) {
            return false;
        }
        long oid = 0;
        try {
            oid = orderId == null ? 0 : Long.parseLong(orderId);
        } catch (NumberFormatException e) {
            oid = 0;
        }
        try {
            Class<?> c = Class.forName(REPORT);
            Object manager = c.getMethod("getInstance").invoke(null);
            c.getMethod("reportPopupShow", Activity.class, View.class, boolean.class, int.class, long.class, String.class,
                    ReportPopupDialog.ExtraInfoParam.class, boolean.class)
                    .invoke(manager, view.getContext(), anchor, true, TRIGGER_BUTTON, oid, "3", null, false);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("traffic report failed", cause);
        }
    }

    void stop() {
        DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
        presenter.destroy();
        navContext.release();
    }
}

/*
 * Declares the callback set for navigation events: start, pause, resume, stop, finish and destroy
 * notices; progress, speed, time and distance updates; arrival, traffic, route and icon data;
 * text, warning and error messages; and visibility, lock, silence, loading and ready toggles.
 * Several methods have a variant with a leading String name that carries the same payload types,
 * such as onArrived and onArrivedWithName.
 */
package com.didi.map.navigation.callback;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavInfo;
import com.didi.navi.outer.navigation.NavRouteDetail;
import com.didi.navi.outer.navigation.NavigationEvent;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.RouteInfo;
import com.didi.navi.outer.navigation.RouteItem;

import java.util.ArrayList;
import java.util.List;

public interface NaviEventListener {
    void onStart();

    void onProgress(int progress);

    /**
     * Receives two ints and a float speed; onTimeChanged has the same shape but with a long time.
     */
    void onSpeedChanged(int first, int second, float speed);

    void onTimeChanged(int first, int second, long time);

    void onMessage(int code, String message);

    void onTimesUpdated(int count, long[] times);

    void onArrived(NavArrivedEventBackInfo info);

    void onTrafficResult(NavigationTrafficResult result);

    void onEvent(NavigationEvent event);

    void onNotice(String notice);

    void onIconReady(String name, Drawable icon);

    void onIconReadyWithId(String name, Drawable icon, int id);

    void onArrivedWithName(String name, NavArrivedEventBackInfo info);

    void onRouteDetail(String name, NavInfo navInfo, NavRouteDetail detail);

    void onRouteInfo(String name, RouteInfo info);

    void onRouteList(String name, ArrayList<RouteItem> routes);

    void onPathPoints(String name, List<LatLng> points);

    /**
     * Receives an index list and a point list together in one call.
     */
    void onPointsWithIndex(ArrayList<Integer> indexes, ArrayList<LatLng> points);

    void onVisibilityChanged(boolean visible);

    void onPause();

    void onVoiceIndex(int index);

    void onTextShown(String text);

    void onRouteToggle(boolean enabled);

    void onResume();

    void onNameChanged(String name);

    void onLocked(boolean locked);

    void onStop();

    void onError(String error);

    void onLoading(boolean loading);

    void onFinish();

    void onWarning(String warning);

    void onSilent(boolean silent);

    void onRetry();

    void onReady(boolean ready);

    void onReset();

    void onHidden(boolean hidden);

    void onCancel();

    void onDestroy();

    void onSetDistanceToNextEvent(int distance);

    /**
     * Receives the traffic events as a list of Long values.
     */
    void onSetTrafficEvent(List<Long> events);
}

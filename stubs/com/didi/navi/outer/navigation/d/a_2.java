// Stand-in for the maker's navigation SDK class d.a (maker SDK, not in the tree): the guidance event
// listener of the engine.
package com.didi.navi.outer.navigation.d;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.e;
import com.didi.navi.outer.navigation.f;
import com.didi.navi.outer.navigation.h;
import com.didi.navi.outer.navigation.l;
import com.didi.navi.outer.navigation.p;

import java.util.ArrayList;
import java.util.List;

public interface a_2 {
    void a(); void a(int type); void a(boolean show); void a(String roadName); void a(p info);
    void a(NavSpeedInfo info); void a(ParallelRoadInfo info); void a(NavArrivedEventBackInfo info);
    void a(NavigationTrafficResult result); void a(int iconId, long[] iconIds); void a(int type, String message);
    void a(String routeId, List<LatLng> points); void a(String event, NavArrivedEventBackInfo info);
    void a(String picUrl, l laneInfo); void a(String picUrl, Drawable drawable);
    void a(String nextRoadName, ArrayList<f> numbers); void a(ArrayList<Integer> values, ArrayList<LatLng> points);
    void a(String picUrl, Drawable drawable, int type); void a(int totalLaneNum, int emptyCount, long linkId);
    void a(int first, int second, float value); void a(String text, e event, h icon);
    void b(); void b(int distance); void b(String text); void b(boolean show);
    void c(); void c(String text); void c(boolean show);
    void d(); void d(String roadName); void d(boolean show);
    void e(); void e(String roadName); void e(boolean flag);
    void f(); void f(String text); void f(boolean nearRoad);
    void g(); void g(boolean showCurLocation);
    void h(); void h(boolean show);
    void i(); void i(boolean show);
    void j(); void j(boolean operating);
    void k(); void l(); void m(); boolean n(); void o(); void p(); void q(); void r();
    void onSetDistanceToNextEvent(int dist);
    void onSetTrafficEvent(List<Long> currentLinkIds);
}

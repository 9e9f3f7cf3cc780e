/*
 * Collects drawing options for one route overlay: width, colors, dash and arrow flags, Bezier
 * settings, point lists and named sections. The constructor fills in defaults, and most setters
 * return this so calls can be chained. Setters for points, start indexes, colors and Bezier data
 * reject bad input with IllegalArgumentException, while the rest store values unchecked. Most
 * fields are package-private without getters, so other code in this package reads them directly;
 * the two section lists are public and replaced under a shared lock.
 */
package com.didi.map.core.overlay;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RouteOverlayOptions {
    boolean antiAlias;
    float width;
    int dashStyle;
    boolean showArrow;
    private boolean gradient;
    long routeId;
    /**
     * Not set in the constructor, so a new instance starts with false until setVisible(true) is
     * called.
     */
    private boolean visible;
    boolean dotted;
    float radius;
    int level;
    ArrayList<GeoPoint> primaryPoints;
    ArrayList<GeoPoint> secondaryPoints;
    boolean geodesic;
    boolean roundCap;
    /**
     * colors and startIndexes stay null until their setters run, and both keep the caller's array
     * itself rather than a copy.
     */
    int[] colors;
    int[] startIndexes;
    float alpha;
    Rect bounds;
    int bezierOrder;
    List<GeoPoint> controlPoints;
    String label;
    String name;

    /**
     * Fields not set here, such as visible, geodesic, routeId and the point lists, keep Java
     * defaults: false, 0 or null.
     */
    public RouteOverlayOptions() {
        width = 12.0f;
        dashStyle = 0;
        label = "";
        antiAlias = true;
        alpha = 1.0f;
        showArrow = true;
        gradient = false;
        level = 0;
        dotted = false;
        bezierOrder = 0;
        roundCap = false;
        bounds = new Rect();
        radius = 0.0f;
        name = "";
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public RouteOverlayOptions setPoints(List<GeoPoint> primaryPoints, List<GeoPoint> secondPoints) {
        // Null entries are dropped, and at least two non-null points must remain in each list; for
        // example, [A, null, B] passes but [A, null] throws. secondPoints must be non-null, since
        // it is iterated without a check.
        if (primaryPoints != null && primaryPoints.size() >= 2) {
            // primaryPoints is replaced before the checks finish, so a call that throws can still
            // leave new point lists behind.
            this.primaryPoints = new ArrayList(primaryPoints.size());
            Iterator iterator = primaryPoints.iterator();

            while(iterator.hasNext()) {
                GeoPoint p = (GeoPoint)iterator.next();
                if (p != null) {
                    this.primaryPoints.add(p);
                }
            }

            if (this.primaryPoints.size() < 2) {
                throw new IllegalArgumentException("参数points存在null值");
            } else {
                // capacity is taken from the primary list
                this.secondaryPoints = new ArrayList(primaryPoints.size());
                iterator = secondPoints.iterator();

                while(iterator.hasNext()) {
                    GeoPoint point = (GeoPoint)iterator.next();
                    if (point != null) {
                        this.secondaryPoints.add(point);
                    }
                }

                if (this.secondaryPoints.size() < 2) {
                    throw new IllegalArgumentException("参数points存在null值");
                } else {
                    return this;
                }
            }
        } else {
            throw new IllegalArgumentException("参数points不能小于2!");
        }
    }

    public RouteOverlayOptions setStartIndexes(int[] startIndexes) {
        if (startIndexes != null && startIndexes.length >= 1) {
            this.startIndexes = startIndexes;
            return this;
        } else {
            throw new IllegalArgumentException("参数startIndexes不能为空!");
        }
    }

    @Deprecated
    public void setLabel(String prefix, String numString, int digits) {
        // Only the prefix is kept; numString and digits are ignored.
        this.label = prefix;
    }

    @Deprecated
    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public RouteOverlayOptions setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    @Deprecated
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
    }

    public RouteOverlayOptions setColors(int[] colors) {
        if (colors != null && colors.length >= 1) {
            this.colors = colors;
            return this;
        } else {
            throw new IllegalArgumentException("参数colors不能为空!");
        }
    }

    public RouteOverlayOptions setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public RouteOverlayOptions setWidth(float width) {
        this.width = width;
        return this;
    }

    public RouteOverlayOptions setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public RouteOverlayOptions setGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public boolean isGradient() {
        return this.gradient;
    }

    public RouteOverlayOptions setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public RouteOverlayOptions setBezier(int orders, List<GeoPoint> controlPoints) {
        // Order 1 accepts a null or empty list, order 2 needs exactly one control point and order
        // 3 exactly two. For example, setBezier(2, [P]) passes while setBezier(1, [P]) throws.
        // bezierOrder stays 0 until a valid call.
        if (orders != 1 && orders != 2 && orders != 3) {
            throw new IllegalArgumentException("bezier曲线阶数为1，2，3");
        } else if (orders == 1 && controlPoints != null && (controlPoints == null || controlPoints.size() != 0)) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        } else if (orders == 2 && (controlPoints == null || controlPoints != null && controlPoints.size() != 1)) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        } else if (orders == 3 && (controlPoints == null || controlPoints != null && controlPoints.size() != 2)) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        } else {
            this.bezierOrder = orders;
            // The list is stored as given, not copied, so later edits to it show through.
            this.controlPoints = controlPoints;
            return this;
        }
    }

    public RouteOverlayOptions setDotted(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    public RouteOverlayOptions setRoundCap(boolean roundCap) {
        this.roundCap = roundCap;
        return this;
    }

    public RouteOverlayOptions setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public RouteOverlayOptions setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Zero-length array used as the monitor that both section setters lock on.
     */
    public byte[] lock = new byte[0];
    public final List<RouteSectionWithName> sections = new ArrayList();
    public final List<RouteSectionWithName> extraSections = new ArrayList();
    public void setSections(List<RouteSectionWithName> sections) {
        // A null argument is ignored and keeps the previous sections, while an empty list clears
        // them.
        if (null == sections) {
            return;
        }

        synchronized (this.lock) {
            this.sections.clear();
            this.sections.addAll(sections);
        }
    }

    public void setExtraSections(Collection<RouteSectionWithName> extraSections) {
        // Same rules as setSections: null is ignored, otherwise the content is replaced wholesale
        // under the lock.
        if (null == extraSections) {
            return;
        }

        synchronized (this.lock) {
            this.extraSections.clear();
            this.extraSections.addAll(extraSections);
        }
    }

}

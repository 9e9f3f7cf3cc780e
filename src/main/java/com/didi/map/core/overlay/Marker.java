package com.didi.map.core.overlay;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MarkerManager;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A route line element: its points (and detour points), style codes and width, the route ids and
 * road names shown along it, the car's current point on it, and the native ids the engine gives it.
 * MarkerManager hands it to the engine when drawn.
 */
public class Marker implements MapElement {
    /** Names along the route, guarded by lock; dirty once the points changed since the engine took them. */
    public static class RouteData {
        public final Object lock = new Object();
        public final List<RouteSectionWithName> names = new ArrayList<>();
        public final List<RouteSectionWithName> fishboneNames = new ArrayList<>();
        private boolean dirty = true;

        public void reset() {
            dirty = false;
        }

        public boolean isDirty() {
            return dirty;
        }

        public void markDirty() {
            dirty = true;
        }
    }

    /** Segment of the route drawn in a different state: first/last point index and the style. */
    public static class SegmentInfo {
        public int first;
        public int second;
        public int third;
    }

    public final RouteData data = new RouteData();
    public boolean needsUpdate;

    private final List<GeoPoint> points = new ArrayList<>();
    private final List<GeoPoint> detourPoints = new ArrayList<>();
    private int[] styleCodes = new int[]{0};
    private int[] flags = new int[]{0};
    private float lineWidth = 10f;
    private float offset;
    private int type;
    private int styleId;
    private int priority;
    private int level;
    private int mode;
    private boolean layer;
    private int zIndex;
    private float zOrder;
    private boolean dashed;
    private boolean visible = true;
    private boolean highlightable;
    private boolean bubble;
    private boolean rendered;
    private int nativeId = -1;
    private int handleId = -1;
    private int[] labelIds;
    private int routeId;
    private int[] routeIds;
    private GeoPoint currentPoint;
    private int pointIndex;
    private int clearPointIndex;
    private SegmentInfo segmentInfo;

    public Marker() {
    }

    public Marker(List<GeoPoint> points) {
        this();
        setPoints(points);
    }

    public void setPoints(List<GeoPoint> newPoints) {
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
        data.markDirty();
        needsUpdate = true;
    }

    /** Draws by handing the line to the manager; the renderer stand-in keeps it in Java. */
    @Override
    public void draw(MarkerManager markerManager, OnMapTransformer target) {
        if (markerManager != null && visible) {
            markerManager.renderMarker(this);
        }
    }

    /** A tap within half the line width (at least 10 px) of a segment hits the line. */
    @Override
    public boolean hitTest(OnMapTransformer target, float x, float y) {
        if (target == null || points.size() < 2 || !visible) {
            return false;
        }
        double tolerance = Math.max(10, lineWidth / 2);
        DoublePoint prev = target.toScreentLocation(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            DoublePoint cur = target.toScreentLocation(points.get(i));
            if (prev != null && cur != null && distanceToSegment(x, y, prev, cur) <= tolerance) {
                return true;
            }
            prev = cur;
        }
        return false;
    }

    private static double distanceToSegment(double px, double py, DoublePoint a, DoublePoint b) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - a.x) * dx + (py - a.y) * dy) / len));
        double cx = a.x + t * dx - px, cy = a.y + t * dy - py;
        return Math.sqrt(cx * cx + cy * cy);
    }

    /** The engine's handle of this line (-1 until drawn): MarkerManager tracks lines by it. */
    public int getId() { return handleId; }
    public List<GeoPoint> getPoints() { return points; }
    public List<GeoPoint> getDetourPoints() { return detourPoints; }
    public int[] getStyleCodes() { return styleCodes; }
    public void setStyleCodes(int[] styleCodes) { this.styleCodes = styleCodes; }
    public int[] getFlags() { return flags; }
    public void setFlags(int[] flags) { this.flags = flags; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getOffset() { return offset; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getStyleId() { return styleId; }
    public void setStyleId(int styleId) { this.styleId = styleId; }
    public int getPriority() { return priority; }
    public int getLevel() { return level; }
    public int getMode() { return mode; }
    public boolean getLayer() { return layer; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public float getZOrder() { return zOrder; }
    public boolean isDashed() { return dashed; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isHighlightable() { return highlightable; }
    public boolean isBubble() { return bubble; }
    public boolean isRendered() { return rendered; }
    public void setRendered(boolean rendered) { this.rendered = rendered; }
    public int nativeId() { return nativeId; }
    public void setNativeId(int nativeId) { this.nativeId = nativeId; }
    public void setHandleId(int handleId) { this.handleId = handleId; }
    public int getHandleId() { return handleId; }
    public void setLabelIds(int[] labelIds) { this.labelIds = labelIds; }
    public void setNeedsUpdate(boolean needsUpdate) { this.needsUpdate = needsUpdate; }
    public int getRouteId() { return routeId; }
    public void setRouteId(int routeId) { this.routeId = routeId; }
    public int[] getRouteIds() { return routeIds; }
    public void setRouteIds(int[] routeIds) { this.routeIds = routeIds; }
    public List<RouteSectionWithName> getRouteNames() { return data.names; }
    public GeoPoint getCurrentPoint() { return currentPoint; }
    public void setCurrentPoint(GeoPoint point, int pointIndex) { this.currentPoint = point; this.pointIndex = pointIndex; }
    public int getPointIndex() { return pointIndex; }
    public int getClearPointIndex() { return clearPointIndex; }
    public void setClearPointIndex(int clearPointIndex) { this.clearPointIndex = clearPointIndex; }
    public SegmentInfo getSegmentInfo() { return segmentInfo; }
    public void setSegmentInfo(SegmentInfo segmentInfo) { this.segmentInfo = segmentInfo; }
}

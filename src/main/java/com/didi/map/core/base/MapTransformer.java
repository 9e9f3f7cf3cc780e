package com.didi.map.core.base;

import com.didi.map.core.base.impl.MapGlRenderer;
import com.didi.map.core.base.impl.MapState;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * Screen <-> geo conversion over the renderer's camera state (Web Mercator, world 256 * 2^22 pixels
 * wide at scale 1, rotated by the camera rotation around the screen center).
 */
public class MapTransformer extends OnMapTransformer {
    private static final double WORLD = 256.0 * (1 << MapState.MAX_LEVEL);
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final MapState state;
    private final MapGlRenderer renderer;

    public MapTransformer(MapState state, MapGlRenderer renderer) {
        this.state = state;
        this.renderer = renderer;
    }

    /** World pixel position (scale 1) of a geo point. */
    public static DoublePoint toWorld(GeoPoint geo) {
        double lon = geo.getLongitudeE6() / 1e6;
        double sin = Math.sin(Math.toRadians(geo.getLatitudeE6() / 1e6));
        sin = Math.min(Math.max(sin, -0.9999), 0.9999);
        double x = (lon + 180.0) / 360.0 * WORLD;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD;
        return new DoublePoint(x, y);
    }

    public static GeoPoint fromWorld(double x, double y) {
        double lon = x / WORLD * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / WORLD;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geo) {
        if (geo == null) {
            return null;
        }
        DoublePoint c = toWorld(state.getCenter());
        DoublePoint p = toWorld(geo);
        double s = state.getScale();
        double dx = (p.x - c.x) * s;
        double dy = (p.y - c.y) * s;
        double r = Math.toRadians(state.getRotation());
        double rx = dx * Math.cos(r) - dy * Math.sin(r);
        double ry = dx * Math.sin(r) + dy * Math.cos(r);
        return new DoublePoint(state.getWidth() * state.getCenterOffsetX() + rx,
                state.getHeight() * state.getCenterOffsetY() + ry);
    }

    @Override
    public GeoPoint fromScreenLocation(DoublePoint screen) {
        if (screen == null) {
            return null;
        }
        double rx = screen.x - state.getWidth() * state.getCenterOffsetX();
        double ry = screen.y - state.getHeight() * state.getCenterOffsetY();
        double r = -Math.toRadians(state.getRotation());
        double dx = rx * Math.cos(r) - ry * Math.sin(r);
        double dy = rx * Math.sin(r) + ry * Math.cos(r);
        DoublePoint c = toWorld(state.getCenter());
        double s = state.getScale();
        return fromWorld(c.x + dx / s, c.y + dy / s);
    }

    /** Ground meters one screen pixel covers at the given latitude. */
    @Override
    public double metersPerPixel(double latitude) {
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / (WORLD * state.getScale());
    }

    public MapGlRenderer getRenderer() {
        return renderer;
    }
}

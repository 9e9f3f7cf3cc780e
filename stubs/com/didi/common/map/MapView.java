// Stand-in for the maker's common map SDK (vendor-neutral map API): MapView. Overlays and the camera are kept in Java; nothing is drawn natively (heat tiles come from the engine).
package com.didi.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.common.map.model.Circle;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.WeightedLatLng;

import java.util.List;

/** A view holding one {@link Map}; lifecycle calls are forwarded by the hosting screen. */
public class MapView extends FrameLayout {
    private MapVendor vendor = MapVendor.DIDI;
    private Map map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(MapVendor vendor) {
        if (vendor != null) this.vendor = vendor;
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    public Map getMap() {
        if (map == null) map = new Map(this, vendor);
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) return;
        final Map m = getMap();
        post(new Runnable() {
            @Override
            public void run() {
                if (map != null) callback.onMapReady(m);
            }
        });
    }

    /**
     * The plain renderer of this stand-in: a light ground, then the overlays the map keeps (heat
     * tiles, polygons, circles, lines, markers) at their projected places, then the child views.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (map != null) {
            canvas.drawColor(0xFFF2EFE9);
            Projection projection = map.getProjection();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (HeatOverlay heat : map.getOverlays(HeatOverlay.class)) drawHeat(canvas, projection, heat);
            for (Polygon polygon : map.getOverlays(Polygon.class)) {
                Path path = path(projection, polygon.getPoints(), true);
                if (path == null) continue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getOptions().getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(1f, polygon.getOptions().getStrokeWidth()));
                paint.setColor(polygon.getOptions().getStrokeColor());
                canvas.drawPath(path, paint);
            }
            for (Circle circle : map.getOverlays(Circle.class)) {
                PointF c = projection.toScreenLocation(circle.getCenter());
                if (c == null) continue;
                float r = (float) (circle.getRadius() / projection.metersPerPixel(circle.getCenter().latitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c.x, c.y, r, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline line : map.getOverlays(Polyline.class)) {
                drawLine(canvas, projection, paint, line.getPoints(), line.getColor(), line.getWidth());
            }
            for (Line line : map.getOverlays(Line.class)) {
                drawLine(canvas, projection, paint, line.getPoints(), line.getColor(), line.getWidth());
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : map.getOverlays(Marker.class)) {
                if (!marker.isVisible()) continue;
                PointF p = projection.toScreenLocation(marker.getPosition());
                if (p == null) continue;
                Bitmap icon = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
                if (icon != null) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getOptions().getAnchorU(),
                            p.y - icon.getHeight() * marker.getOptions().getAnchorV(), null);
                } else {
                    paint.setColor(0xFF1E88E5);
                    canvas.drawCircle(p.x, p.y, 12f, paint);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        if (points == null || points.size() < 2) return null;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreenLocation(points.get(i));
            if (p == null) return null;
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }

    private static void drawLine(Canvas canvas, Projection projection, Paint paint, List<LatLng> points, int color, double width) {
        Path path = path(projection, points, false);
        if (path == null) return;
        paint.setColor(color == 0 ? Color.BLUE : color);
        paint.setStrokeWidth((float) Math.max(2.0, width));
        canvas.drawPath(path, paint);
    }

    /**
     * The engine's heat tiles over the view, at the engine's level, as the engine draws them natively;
     * without the engine's overlay, the heat tile's pixels stretched over the world square it covers.
     */
    private void drawHeat(Canvas canvas, Projection projection, HeatOverlay heat) {
        int z = heat.getTileZoom(), n = 1 << Math.max(0, z);
        if (z >= 0) {
            WeightedLatLng a = new WeightedLatLng(projection.fromScreenLocation(new PointF(0, 0)));
            WeightedLatLng b = new WeightedLatLng(projection.fromScreenLocation(new PointF(getWidth(), getHeight())));
            for (int x = (int) (a.getX() * n); x <= (int) (b.getX() * n); x++) for (int y = (int) (a.getY() * n); y <= (int) (b.getY() * n); y++) {
                PointF tl = projection.toScreenLocation(fromWorld((double) x / n, (double) y / n));
                PointF br = projection.toScreenLocation(fromWorld((x + 1.0) / n, (y + 1.0) / n));
                Bitmap tile = heat.getTile(x, y, z);
                if (tile != null) canvas.drawBitmap(tile, null, new RectF(tl.x, tl.y, br.x, br.y), null);
            }
            return;
        }
        int[] pixels = heat.getPixels();
        double[] box = heat.getWorldBox();
        int size = heat.getSize();
        if (pixels == null || box == null || pixels.length != size * size) return;
        PointF tl = projection.toScreenLocation(fromWorld(box[0], box[1]));
        PointF br = projection.toScreenLocation(fromWorld(box[0] + box[2], box[1] + box[2]));
        if (tl == null || br == null) return;
        Bitmap tile = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(tile, null, new RectF(tl.x, tl.y, br.x, br.y), null);
    }

    private static LatLng fromWorld(double x, double y) {
        double n = Math.PI - 2.0 * Math.PI * y;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x * 360.0 - 180.0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) map.layoutTopView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) map.resizeEngine(w, h);
    }

    public void onCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }

    public void onDestroy() {
        if (map != null) map.clear();
        if (map != null && map.getEngineMap() != null) map.getEngineMap().onDestroy();
        map = null;
    }
}

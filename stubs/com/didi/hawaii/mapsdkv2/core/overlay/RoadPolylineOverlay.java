// Stand-in for the DiDi map engine V2's RoadPolylineOverlay (maker SDK, not in the tree): the
// options of a route line drawn along roads (border, texture, animation, road names).
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.IconDescriptor;
import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RoadPolylineOverlay {

    public static class Options extends BaseOverlay.BaseOptions {
        private final List<LatLng> points = new ArrayList<>();
        private int color;
        private int borderColor;
        private float width;
        private float borderWidth;
        private int dashLength;
        private boolean animated;
        private int[] textureIndices;
        private int[] textureStarts;
        private IconDescriptor texture;
        private long animationDuration;
        private long animationDelay;
        private RouteName[] routeNames;

        public void setPoints(List<LatLng> points) { this.points.clear(); if (points != null) this.points.addAll(points); }
        public void setColor(int color) { this.color = color; }
        public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
        public void setWidth(float width) { this.width = width; }
        public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }
        public void setDashLength(int dashLength) { this.dashLength = dashLength; }
        public void setAnimated(boolean animated) { this.animated = animated; }
        public void setTextureIndices(int[] indices, int[] starts, IconDescriptor texture) {
            this.textureIndices = indices;
            this.textureStarts = starts;
            this.texture = texture;
        }
        public void setAnimationDuration(long duration) { this.animationDuration = duration; }
        public void setAnimationDelay(long delay) { this.animationDelay = delay; }
        public void setRouteNames(RouteName[] routeNames) { this.routeNames = routeNames; }

        public List<LatLng> getPoints() { return points; }
        public int getColor() { return color; }
        public int getBorderColor() { return borderColor; }
        public float getWidth() { return width; }
        public float getBorderWidth() { return borderWidth; }
        public RouteName[] getRouteNames() { return routeNames; }
        public IconDescriptor getTexture() { return texture; }
    }
}

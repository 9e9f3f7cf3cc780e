// Stand-in for the maker's map SDK MarkerOptions (maker SDK, not in the tree): a marker's position,
// icon, anchor and flags, set in builder style.
package com.didi.map.outer.model;

import com.didi.hawaii.mapsdkv2.core.IconDescriptor;

public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private IconDescriptor texture;
    private MarkerIconInfo iconInfo;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private String title;
    private float zIndex;
    private float rotation;
    private boolean flat;
    private boolean clickable = true;
    private boolean draggable;
    private boolean visible = true;
    private boolean infoWindowEnabled = true;
    private boolean infoWindowVisible;
    private boolean avoidAnnotation;
    private boolean clockwise = true;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions texture(IconDescriptor texture) { this.texture = texture; return this; }
    public MarkerOptions markerIcon(MarkerIconInfo info) { this.iconInfo = info; return this; }
    public MarkerOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }
    public MarkerOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions infoWindowEnable(boolean enabled) { this.infoWindowEnabled = enabled; return this; }
    public MarkerOptions infoWindowVisible(boolean visible) { this.infoWindowVisible = visible; return this; }
    public MarkerOptions avoidAnnotation(boolean avoid) { this.avoidAnnotation = avoid; return this; }
    public MarkerOptions clockwise(boolean clockwise) { this.clockwise = clockwise; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIconProvider() { return icon; }
    public IconDescriptor getTexture() { return texture; }
    public MarkerIconInfo getIcon() { return iconInfo; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public String getTitle() { return title; }
    public float getZIndex() { return zIndex; }
    public float getRotation() { return rotation; }
    /** The rotation as the engine takes it: clockwise degrees, mirrored when counter-clockwise. */
    public float getRotationValue() { return clockwise ? rotation : 360f - rotation; }
    public boolean getFlat() { return flat; }
    public boolean getClickable() { return clickable; }
    public boolean isDraggable() { return draggable; }
    public boolean getVisible() { return visible; }
    public boolean getInfoWindowEnabled() { return infoWindowEnabled; }
    public boolean getInfoWindowVisible() { return infoWindowVisible; }
    public boolean isAvoidAnnotation() { return avoidAnnotation; }
    public boolean isClockwise() { return clockwise; }
}

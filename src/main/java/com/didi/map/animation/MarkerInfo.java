/*
 * Holds the state of one map marker: position, icon frames, anchor, extents, scale, rotation and
 * flags. Setting icons or an icon index measures the current bitmap and recomputes the effective
 * anchor and extents through updateSize. Setters that change what is drawn raise the dirty flag,
 * which a consumer reads with isDirty and clears with setDirty(false). The icon state is guarded
 * by the instance lock in setIcons, setIndex and getIcon.
 */
package com.didi.map.animation;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.didi.map.core.point.GeoPoint;

public class MarkerInfo extends Overlay implements Overlay.Listener {
    private int width;
    private int height;

    /**
     * The only field equals compares, so two markers with the same id are equal whatever their
     * position or icons.
     */
    public int markerId;
    /**
     * In degrees, unless rawCoords was on at the last setPosition; then it holds the unscaled E6
     * value.
     */
    public double longitude;
    public double latitude;
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;
    // The anchor as set, before the pixel anchor of the current icon is taken off
    private float baseAnchorX = 0.5f;
    private float baseAnchorY = 0.5f;
    /**
     * Pixel offsets inside the icon, turned into fractions of its width and height each time the
     * icon is measured.
     */
    private int anchorPixelX;
    private int anchorPixelY;

    public Bitmap[] icons;
    private int iconIndex = 0;

    private RectF bounds;

    private boolean dirty = false;
    private String key;
    /**
     * Snapshot of key taken on deactivation; setIcons reactivates, so this lags the current key
     * until the next setActive(false).
     */
    private String activeKey;

    /**
     * Icon extents around the anchor point, with y growing upward: top is positive and bottom is
     * top minus height.
     */
    private float left = 0;
    private float right = 0;
    private float top = 0;
    private float bottom = 0;

    private float scale = 1.0f;
    private int rotation2 = 0;
    /**
     * Kept apart from the inherited scaleX and scaleY, which Overlay.setIndex resets to 1 on every
     * frame change.
     */
    private float scaleX2 = 1.0f;
    private float scaleY2 = 1.0f;

    private boolean rawCoords = false;
    private boolean enabled = true;
    private boolean active = false;
    private boolean draggable = false;
    private boolean flat = false;
    
    private boolean selected = false;
    private boolean clickable = true;
    private boolean collide = true;
    private boolean textMode = false;

    /** A disabled marker stays registered but is not drawn. */
    public boolean isVisible() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.enabled = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** Whether the engine hides it where it overlaps other labels. */
    public boolean isCollide() {
        return collide;
    }

    public void setCollide(boolean collide) {
        this.collide = collide;
    }

    public boolean isTextMode() {
        return textMode;
    }

    public void setTextMode(boolean textMode) {
        this.textMode = textMode;
    }

    /**
     * A null position leaves latitude and longitude at 0. setIcons runs last because measuring the
     * icon needs the anchor fields set.
     */
    public MarkerInfo(String key, GeoPoint position, float anchorX, float anchorY, int anchorPixelX,
            int anchorPixelY, Bitmap... bitmaps) {
        setListener(this);
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.baseAnchorX = anchorX;
        this.baseAnchorY = anchorY;
        this.anchorPixelX = anchorPixelX;
        this.anchorPixelY = anchorPixelY;
        if (null != position) {
            this.longitude = position.getLongitudeE6() / 1000000.0;
            this.latitude = position.getLatitudeE6() / 1000000.0;
        }
        setIcons(key, bitmaps);
    }

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Width and height must be positive, since they divide the pixel anchor. Example: a 40x20 icon
	 * with base anchor 0.5/0.5 and pixel anchor 10/5 gives fractions 0.25/0.25, anchor 0.25/0.25,
	 * left -10, right 30, top 5, bottom -15.
	 */
	protected void updateSize(int width, int height) {
        this.width = width;
        this.height = height;

        float customAnchorX = (float) anchorPixelX / width;
        float customAnchorY = (float) anchorPixelY / height;
        bounds = new RectF(customAnchorX, -customAnchorY, 0, -0f);

        anchorX = baseAnchorX - customAnchorX;
        anchorY = baseAnchorY - customAnchorY;

        this.left = -width * anchorX;
        this.right = left + this.width;
        this.top = height * anchorY;
        this.bottom = top - this.height;
    }

    /**
     * A null position is ignored and leaves the marker clean. The divisor follows rawCoords at
     * call time, so set rawCoords before positions.
     */
    public void setPosition(GeoPoint position) {
        if (null == position) {
            return;
        }
        double div = rawCoords ? 1.0f : 1000000.0f;
        longitude = position.getLongitudeE6() / div;
        latitude = position.getLatitudeE6() / div;

        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!this.active) {
            activeKey = key;
        }
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * A null array is ignored. Otherwise the marker turns dirty and active, and an index outside
     * the new array falls back to 0. A null current frame is not measured, so the old extents
     * stay.
     */
    public final synchronized void setIcons(String key, Bitmap... icons) {
        if (icons == null)
            return;

        setDirty(true);
        setActive(true);

        this.key = key;

        this.icons = icons;
        if (iconIndex < 0 || iconIndex >= icons.length) {
            iconIndex = 0;
        }
        if (icons[iconIndex] != null) {
            updateSize(icons[iconIndex].getWidth(), icons[iconIndex].getHeight());
        }
    }

    public String getActiveKey() {
        return activeKey;
    }

    /**
     * Reuses the last measured size to recompute the anchor and extents against the new base
     * anchor.
     */
    public void setAnchor(float x, float y) {
        baseAnchorX = x;
        baseAnchorY = y;
        updateSize(this.width, this.height);
        setDirty(true);
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setScale(float scale) {
        this.scale = scale;
        setDirty(true);
    }

    public float getScale() {
        return scale;
    }

    public void setScaleXY(float x, float y) {
        this.scaleX2 = x;
        this.scaleY2 = y;
        setDirty(true);
    }

    public float getScaleX() {
        return scaleX2;
    }

    public float getScaleY() {
        return scaleY2;
    }

    public void setRotation(int rotation) {
        this.rotation2 = rotation;
        setDirty(true);
    }

    public float getRotation() {
        return rotation2;
    }

    public void setRawCoords(boolean rawCoords) {
        this.rawCoords = rawCoords;
    }

    public boolean isRawCoords() {
        return this.rawCoords;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public boolean isFlat() {
        return this.flat;
    }

    /**
     * Reads the frame at the index stored by setIndex, under the lock that setIcons and setIndex
     * also take.
     */
    public synchronized Bitmap getIcon(int checkIndex) {
        return iconAt(getIndex());
    }

    // Falls back to the first icon when the index is out of range
    private Bitmap iconAt(int index) {
        Bitmap[] icons = this.icons;
        if (null == icons) {
            return null;
        }
        if (index >= 0 && index < icons.length) {
            return icons[index];
        } else {
            return this.icons[0];
        }
    }

    public String getKey() {
        return key;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MarkerInfo)) {
            return false;
        }
        return markerId == ((MarkerInfo) o).markerId;
    }

    /**
     * Re-measures only when the new frame's size differs from the last one. An out-of-range index
     * measures the first frame. The super call comes last and resets the inherited scale, alpha
     * and offsets.
     */
    @Override
    public synchronized void setIndex(int index) {
        iconIndex = index;
        setDirty(true);

        Bitmap icon = iconAt(index);
        if (null != icon) {
            int newWidth = icon.getWidth();
            int newHeight = icon.getHeight();
            if ((width != newWidth) || (height != newHeight)) {
                updateSize(newWidth, newHeight);
            }
        }

        super.setIndex(index);
    }
}

/*
 * Keeps a map marker's state on the Java side and mirrors every change to the native renderer
 * through tasks posted to the render thread. Setters first update the local fields, then post a
 * renderer call. Some of these calls resend the whole marker state and others send one property.
 * The native id comes from createNative and is set to -2 by destroyNative, and each posted task
 * reads id when it runs. Icon info and screen bounds are read back by submitting a Callable to the
 * render thread and waiting up to 800 ms for its result.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.didi.hawaii.mapsdkv2.common.CoordinateConverter;
import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.GeometryOverlay;
import com.didi.hawaii.mapsdkv2.core.IconDescriptor;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.MapPoint;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.view.ViewTask;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerIconInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Fields tagged with OverlayField carry a string key per property; the plain fields are only read
 * by the renderer calls in this class.
 */
@OverlayAnnotations.OverlayType(value = "Marker")
public class MarkerOverlay extends GeometryOverlay
{

    @OverlayAnnotations.OverlayField(value = "texture")
    private IconDescriptor texture;

    @OverlayAnnotations.OverlayField(value = "anchor_x")
    private float anchorX;

    @OverlayAnnotations.OverlayField(value = "anchor_y")
    private float anchorY;

    @OverlayAnnotations.OverlayField(value = "scale_x")
    private float scaleX;

    @OverlayAnnotations.OverlayField(value = "scale_y")
    private float scaleY;

    @OverlayAnnotations.OverlayField(value = "angle")
    private float angle;

    /**
     * Pixel offsets start at 0 and change only through setOffset; updateOptions and applyOptions
     * do not copy the options' offsets into these fields.
     */
    private int offsetX;

    private int offsetY;

    private boolean reverseRotation;

    private boolean keepScreenSize;

    private boolean visibleFlag;

    private boolean visible;

    private boolean infoWindowEnabled;

    private boolean infoWindowVisible;

    /**
     * Once setIcon runs this is true, and it is passed with icon in every later full update and in
     * createNative.
     */
    private boolean iconSet = false;

    private MarkerIconInfo icon;

    /**
     * applyOptions runs after the superclass constructor, so position and the other field
     * initializers already exist when it writes to them.
     */
    public MarkerOverlay(MapContext context, MarkerOptions options) {
        super(context, options);
        applyOptions(options);
    }

    /**
     * Copies the options into the fields without posting anything; callers decide whether the
     * renderer must be told.
     */
    private void applyOptions(MarkerOptions options) {
        position.setCoordinates(options.latitude, options.longitude);
        texture = options.texture;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        scaleX = options.scaleX;
        scaleY = options.scaleY;
        angle = options.rotation;
        reverseRotation = options.reverseOption;
        keepScreenSize = options.flatOption;
        visibleFlag = options.visibleOption;
        visible = options.visible;
        infoWindowVisible = options.clickableOption;
        infoWindowEnabled = options.infoWindowEnabled;
        iconSet = options.infoWindowVisible;
        icon = options.iconOption;
    }

    /**
     * Screen bounds cached under its own lock. updateBounds and getScreenBounds write it, and
     * getScreenBounds returns it directly when called on the render thread.
     */
    private final RectF screenRect = new RectF();

    /**
     * Scratch buffer that the renderer fills with left, top, right, bottom; it is reused on every
     * bounds query.
     */
    private final float[] boundsArray = new float[4];

    @OverlayAnnotations.OverlayField(value = "center")
    private final MapPoint.AnchorPoint position = new MapPoint.AnchorPoint();

    /**
     * The local fields come from applyOptions, but the posted update reads its values straight
     * from the options object; a null texture is sent as the key "".
     */
    @Override
    public void updateOptions(BaseOverlay.BaseOptions options)
    {
        super.updateOptions(options);
        if (options instanceof MarkerOptions)
        {
            final MarkerOptions markerOptions = (MarkerOptions) options;
            applyOptions(markerOptions);
            postToRenderThread(new ViewTask() {
                @Override
                public void run() {
                    renderer.updateMarker(id,
                            markerOptions.latitude,
                            markerOptions.longitude,
                            markerOptions.texture != null ? markerOptions.texture.getKey() : "",
                            markerOptions.anchorX,
                            markerOptions.anchorY,
                            markerOptions.scaleX,
                            markerOptions.scaleY,
                            markerOptions.offsetX,
                            markerOptions.offsetY,
                            markerOptions.rotation,
                            markerOptions.reverseOption,
                            markerOptions.flatOption,
                            markerOptions.visibleOption,
                            markerOptions.visible,
                            markerOptions.clickableOption,
                            markerOptions.infoWindowEnabled,
                            resolveZIndex(context, markerOptions.getZIndex()),
                            markerOptions.getAlpha(),
                            markerOptions.infoWindowVisible,
                            markerOptions.iconOption);
                }
            });
        }
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        this.renderer.setMarkerVisible(id, visible);
    }

    @Override
    public void onOpacityChanged(float opacity) {
        this.renderer.setMarkerAlpha(id, opacity);
    }

    /**
     * The mirrored value is what gets compared and stored, so with reverse rotation set, 30
     * becomes 330, and a second call with 30 posts nothing because 330 is already stored.
     */
    public void setAngle(float angle) {
        // Reverse rotation mirrors the requested angle.
        if (reverseRotation) {
            angle = 360.0f - angle;
        }
        if (this.angle != angle) {
            this.angle = angle;
            final float rotation = angle;
            postToRenderThread((new ViewTask() {
                @Override
                public void run() {
                    renderer.setMarkerRotation(id, rotation);
                }
            }));
        }
    }

    public float getAngle() {
        return this.angle;
    }

    /**
     * A null position or one equal to the current coordinates is ignored, so repeated calls with
     * the same point post no render task.
     */
    public void setPosition(final LatLng latLng) {
        if (latLng != null && !position.matches(latLng)) {
            position.setLatLng(latLng);
            postToRenderThread((new ViewTask() {
                @Override
                public void run() {
                    renderer.setMarkerPosition(id, latLng);
                }
            }));
        }
    }

    /**
     * Only the local flag changes here and nothing is posted; the renderer gets the new value the
     * next time a full update is sent, such as from setOffset or setIcon.
     */
    public void setVisible(boolean visible)
    {
        if (this.visibleFlag != visible) {
            this.visibleFlag = visible;
        }
    }

    /**
     * While visibleFlag is false the call returns at once and the offsets are not stored.
     * Otherwise a change resends the whole marker state, using the new offsets and the other
     * fields as they stand when the task runs.
     */
    public void setOffset(int offsetX, int offsetY)
    {
        if (!visibleFlag) {
            return;
        }
        if (this.offsetX != offsetX || this.offsetY != offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            final int fOffsetX = offsetX;
            final int fOffsetY = offsetY;
            postToRenderThread((new ViewTask() {
                @Override
                public void run() {
                    renderer.updateMarker(id, position.getLatitude(), position.getLongitude(),
                            texture != null ? texture.getKey() : "",
                            anchorX, anchorY, scaleX, scaleY,
                            fOffsetX, fOffsetY, angle, reverseRotation, keepScreenSize, visibleFlag, visible, infoWindowVisible,
                            infoWindowEnabled, resolveZIndex(context, zIndex), alpha,
                            iconSet, icon);
                }
            }));
        }
    }

    public LatLng getPosition() {
        return position.toLatLng();
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean isVisible() {
        return this.visibleFlag;
    }

    public IconDescriptor getTexture() {
        return this.texture;
    }

    /**
     * The texture key is captured at call time, so a later setTexture does not change the key this
     * task sends.
     */
    public void setAnchor(final float anchorX, final float anchorY)
    {
        if (this.anchorX != anchorX || this.anchorY != anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            final String textureId = this.texture != null ? this.texture.getKey() : "";
            postToRenderThread((new ViewTask() {
                @Override
                public void run() {
                    renderer.setMarkerAnchor(id, textureId, anchorX, anchorY);
                }
            }));
        }
    }

    /**
     * Unlike the other setters this posts even when the descriptor is unchanged. It reuses
     * setMarkerAnchor to pass the new texture key, with the anchors read when the task runs.
     */
    public void setTexture(final IconDescriptor iconDescriptor) {
        this.texture = iconDescriptor;
        final String textureId = iconDescriptor != null ? iconDescriptor.getKey() : "";
        postToRenderThread(new ViewTask() {
            @Override
            public void run() {
                renderer.setMarkerAnchor(id, textureId, anchorX, anchorY);
            }
        });
    }

    /**
     * Inside the task, texture is this method's parameter, while icon is read from the field. All
     * the other values are fields read when the task runs.
     */
    public void setIcon(final MarkerIconInfo icon, final IconDescriptor texture) {
        this.iconSet = true;
        this.icon = icon;
        this.texture = texture;
        postToRenderThread(new ViewTask() {
            @Override
            public void run() {
                renderer.updateMarker(id,
                        position.getLatitude(), position.getLongitude(),
                        texture != null ? texture.getKey() : "",
                        anchorX, anchorY, scaleX, scaleY,
                        offsetX, offsetY, angle,reverseRotation, keepScreenSize, visibleFlag, visible, infoWindowVisible,
                        infoWindowEnabled, resolveZIndex(context, zIndex), alpha,
                        iconSet, MarkerOverlay.this.icon);
            }
        });
    }

    /**
     * The renderer returns the native id that every later renderer call uses.
     */
    @Override
    protected void createNative() {
        super.createNative();
        this.id = this.renderer.addMarker(
                this.position.getLatitude(), this.position.getLongitude(),
                this.texture != null ? this.texture.getKey() : "",
                this.anchorX, this.anchorY, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.angle,
                this.reverseRotation, this.keepScreenSize, false, this.visible, this.infoWindowVisible, this.infoWindowEnabled,
                resolveZIndex(this.context, this.zIndex), this.alpha, this.depthEnabled, this.iconSet, this.icon);
    }

    /**
     * The id is set to -2 before removal, so tasks that run after this point address -2 and not
     * the removed marker.
     */
    @Override
    protected void destroyNative() {
        super.destroyNative();
        final int oldId = this.id;
        this.id = -2;
        renderer.removeMarker(oldId);
    }

    public void setEnabled(boolean isEnabled) {
        updateEnabled(isEnabled);
    }

    /**
     * Blocks the caller for up to 800 ms. It returns null when no future is given back, on
     * timeout, or when the task throws; after an interrupt the thread's interrupt flag is set
     * again.
     */
    public MarkerIconInfo getIcon() {
        Future future = submitToRenderThread(new Callable<MarkerIconInfo>() {
            @Override
            public MarkerIconInfo call() throws Exception {
                return renderer.getMarkerIconInfo(id);
            }
        });
        if (future != null) {
            try {
                return (MarkerIconInfo) future.get(800L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Projects the position with CoordinateConverter, scales it by d, and shifts the bitmap box by
     * the anchor times its size. For example, a 40x60 bitmap with anchor 0.5, 1.0 at a projected
     * point of 100, 50 with d = 2 gives left 200 - 20 = 180, right 220, top 100 - 60 = 40, bottom
     * 100. A texture with a bitmap is required.
     */
    public RectF getBounds(float d) {
        DoublePoint doublePoint = CoordinateConverter.latLngToPoint(getPosition(), null);
        Bitmap bitmap = texture.getBitmap();
        RectF rectF = new RectF();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        rectF.left = (float) doublePoint.x * d;
        rectF.right = rectF.left + (float) width;
        rectF.top = (float) doublePoint.y * d;
        rectF.bottom = rectF.top + (float) height;
        int anchorOffsetX = (int) (((float) width) * this.anchorX);
        int anchorOffsetY = (int) (((float) height) * this.anchorY);
        rectF.left -= (float) anchorOffsetX;
        rectF.right -= (float) anchorOffsetX;
        rectF.top -= (float) anchorOffsetY;
        rectF.bottom -= (float) anchorOffsetY;
        return rectF;
    }

    /**
     * On other threads the result also refreshes the cache, and null is returned on timeout,
     * failure or when no future is given back. On the render thread the cached RectF object itself
     * is returned, so later refreshes change what the caller holds.
     */
    public RectF getScreenBounds() {
        // On the render thread the cached bounds are returned instead of waiting.
        if (isOnRenderThread()) {
            synchronized (this.screenRect) {
                return this.screenRect;
            }
        }
        // The task fills the shared boundsArray on the render thread and copies it into a new
        // RectF before returning.
        Future future = submitToRenderThread((Callable) new Callable<RectF>() {
            public RectF call() throws Exception {
                renderer.getMarkerScreenBounds(id, boundsArray);
                return new RectF(boundsArray[0], boundsArray[1], boundsArray[2], boundsArray[3]);
            }
        });
        if (future != null) {
            try {
                RectF rectF = (RectF) future.get(800L, TimeUnit.MILLISECONDS);
                synchronized (this.screenRect) {
                    this.screenRect.set(rectF);
                    return rectF;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Queries the renderer on the calling thread and refreshes the cache; the force flag is not
     * read.
     */
    @Override
    public void updateBounds(boolean force) {
        renderer.getMarkerScreenBounds(this.id, this.boundsArray);
        synchronized (this.screenRect) {
            this.screenRect.set(this.boundsArray[0], this.boundsArray[1], this.boundsArray[2], this.boundsArray[3]);
        }
    }


    /**
     * Defaults are a centred anchor at 0.5, unit scale, zero offset and visible set to true; the
     * setters only store values, and nothing reaches the renderer until the options are passed to
     * an overlay.
     */
    public static final class MarkerOptions extends BaseOptions
    {
        private double latitude;

        private double longitude;

        private IconDescriptor texture;

        private float anchorX = 0.5F;

        private float anchorY = 0.5F;

        private float scaleX = 1.0F;

        private float scaleY = 1.0F;

        private int offsetX = 0;

        private int offsetY = 0;

        private float rotation;

        private boolean reverseOption;

        private boolean flatOption;

        private boolean visibleOption;

        private boolean visible = true;

        private boolean infoWindowEnabled = false;

        private boolean infoWindowVisible = false;

        private boolean clickableOption;

        private MarkerIconInfo iconOption;

        public void setInfoWindowVisible(boolean visible)
        {
            this.infoWindowVisible = visible;
        }

        public void setIcon(MarkerIconInfo icon) {
            this.iconOption = icon;
        }

        public void setPosition(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public void setTexture(IconDescriptor texture) {
            this.texture = texture;
        }

        public void setAnchor(float anchorX, float anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setKeepScreenSize(boolean keepScreenSize) {
            this.flatOption = keepScreenSize;
        }

        public void setClickable(boolean clickable) {
            this.clickableOption = clickable;
        }

        public void setFlat(boolean flat) {
            this.reverseOption = flat;
        }

        public void setInfoWindowEnabled(boolean enabled) {
            this.infoWindowEnabled = enabled;
        }

    }


}

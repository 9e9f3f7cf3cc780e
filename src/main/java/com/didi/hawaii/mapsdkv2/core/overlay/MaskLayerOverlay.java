/*
 * Draws a single coloured mask layer whose size follows the view. It is created with
 * OverlayLevel.MASK and reports itself as neither clickable nor flat. Size arrives through
 * onSizeChanged and colour through setColor or updateOptions, and each change posts a full
 * updateMaskLayer call with width, height and colour.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;
import com.didi.hawaii.mapsdkv2.core.OverlayLevel;
import com.didi.hawaii.mapsdkv2.view.ViewTask;

@OverlayAnnotations.OverlayType(value = "MaskLayer")
public class MaskLayerOverlay extends BaseOverlay {

    /**
     * Both stay 0 until onSizeChanged runs, so a layer created earlier starts with zero size.
     */
    private int maskWidth;
    private int maskHeight;

    @OverlayAnnotations.OverlayField(value = "color")
    private int color;

    @Override
    protected void onVisibleChanged(boolean visible) {
        this.renderer.setMaskLayerVisible(this.id, visible);
    }

    @Override
    protected void onOpacityChanged(float opacity) {
        this.renderer.setMaskLayerAlpha(this.id, opacity);
    }

    public MaskLayerOverlay(MapContext context, MaskLayerOptions options) {
        super(context, options, OverlayLevel.MASK, true);
        this.color = options.color;
    }

    @Override
    protected void createNative() {
        super.createNative();
        id = this.renderer.addMaskLayer(color, maskWidth, maskHeight);
    }

    @Override
    protected void destroyNative() {
        super.destroyNative();
        final int oldId = id;
        id = -2;
        this.renderer.removeMaskLayer(oldId);
    }

    /**
     * The colour is captured now, while width and height are passed as the arguments.
     */
    @Override
    protected void onSizeChanged(final int width, final int height) {
        super.onSizeChanged(width, height);
        maskHeight = height;
        maskWidth = width;
        final int currentColor = color;
        postToRenderThread(new ViewTask() {
            @Override
            public void run() {
                renderer.updateMaskLayer(id, width, height, currentColor);
            }
        });
    }

    /**
     * Only the colour is applied from mask options; the size is never taken from options.
     */
    @Override
    protected void updateOptions(BaseOptions options) {
        super.updateOptions(options);
        if (options instanceof MaskLayerOptions) {
            MaskLayerOptions polylineOptions = (MaskLayerOptions) options;
            setColor(polylineOptions.color);
        }
    }

    /**
     * Unchanged colours post nothing. The task reads maskWidth and maskHeight when it runs, so it
     * sends the latest size.
     */
    public void setColor(final int color) {
        if (this.color != color) {
            this.color = color;
            postToRenderThread(new ViewTask() {
                @Override
                public void run() {
                    renderer.updateMaskLayer(id, maskWidth, maskHeight, color);
                }
            });
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isFlat() {
        return false;
    }

    public static class MaskLayerOptions extends BaseOptions {

        private int color;

        public void setColor(int color) {
            this.color = color;
        }

    }
}

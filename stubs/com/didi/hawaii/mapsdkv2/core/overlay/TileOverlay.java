// Stand-in for the DiDi map engine V2's TileOverlay (maker SDK, not in the tree): an overlay whose
// 256 px tiles the engine asks for with createTile(x, y, zoom).
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.MapCanvas;
import com.didi.hawaii.mapsdkv2.core.MapContext;

public abstract class TileOverlay extends BaseOverlay {
    protected int nativeId = -1;
    protected final MapCanvas mapCanvas;
    private final MapContext mapContext;
    private boolean visible = true;
    private float alpha = 1f;

    public TileOverlay(MapContext map, TileOptions options) {
        this.mapContext = map;
        this.mapCanvas = map == null ? null : map.getMapCanvas();
    }

    public MapContext getMapContext() {
        return mapContext;
    }

    public void add() {
        onAdd();
    }

    public void remove() {
        onRemove();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onVisibleChanged(visible);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        onAlphaChanged(alpha);
    }

    protected abstract void onAdd();

    protected abstract void onRemove();

    protected abstract void onVisibleChanged(boolean visible);

    protected abstract void onAlphaChanged(float opacity);

    public abstract Bitmap createTile(int x, int y, int zoom);

    public static class TileOptions extends BaseOverlay.BaseOptions {
    }
}

// Stand-in for the DiDi map engine V2's TileOverlay (maker SDK, not in the tree): an overlay whose
// 256 px tiles the engine asks for with createTile(x, y, zoom).
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.core.BaseOverlay;
import com.didi.hawaii.mapsdkv2.core.MapContext;

public abstract class TileOverlay extends BaseOverlay {

    public TileOverlay(MapContext map, TileOptions options) {
        super(map, options);
    }

    @Override
    protected abstract void onAdd();

    @Override
    protected abstract void onRemove();

    @Override
    protected abstract void onVisibleChanged(boolean visible);

    @Override
    protected abstract void onAlphaChanged(float opacity);

    public abstract Bitmap createTile(int x, int y, int zoom);

    public static class TileOptions extends BaseOverlay.BaseOptions {
    }
}

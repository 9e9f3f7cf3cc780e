// Stand-in for the DiDi common map SDK (vendor-neutral map API): MapView. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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

    public void onCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }

    public void onDestroy() {
        if (map != null) map.clear();
        map = null;
    }
}

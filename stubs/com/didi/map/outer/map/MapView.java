// Stand-in for the maker's map/navigation SDK class MapView (maker SDK, not in the tree): the navigation
// SDK's map view over the app's common map view; the camera, lines and listeners are kept in Java.
package com.didi.map.outer.map;

public class MapView {
    private final com.didi.common.map.MapView view;
    private MapController controller;

    public MapView(com.didi.common.map.MapView view) {
        this.view = view;
    }

    public com.didi.common.map.MapView getView() {
        return view;
    }

    /** The controller is handed over once the common map is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        view.getMapAsync(new com.didi.common.map.OnMapReadyCallback() {
            @Override
            public void onMapReady(com.didi.common.map.Map map) {
                if (controller == null) {
                    controller = new MapController(map);
                }
                if (callback != null) {
                    callback.onMapReady(controller);
                }
            }
        });
    }

    public Object post(Runnable p0) { return view.post(p0); }
}

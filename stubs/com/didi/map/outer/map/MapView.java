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

    private DidiMap_V1 engine;
    private com.didi.map.animation.MapImpl engineView;

    /** The map engine facade (DidiMap_V1) over this view, made on first use. */
    public DidiMap_V1 getEngineMap() {
        if (engine == null) engine = new DidiMap_V1(this, view.getContext());
        return engine;
    }

    /** The engine's own view (camera state, overlays); set by the engine core. */
    public void attachEngineView(com.didi.map.animation.MapImpl impl) { engineView = impl; }
    public com.didi.map.animation.MapImpl getEngineView() { return engineView; }
}

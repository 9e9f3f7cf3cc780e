// Stand-in for the maker's map SDK class MaskLayerManager (maker SDK, not in the tree): the mask layers (a tinted sheet over the map) of the engine view.
package com.didi.map.alpha.maps.internal;

public class MaskLayerManager {
    final com.didi.map.animation.MapImpl view;
    final UiSettingControl uiSettings;
    final java.util.List<Object> layers = new java.util.ArrayList<>();

    public MaskLayerManager(com.didi.map.animation.MapImpl view, UiSettingControl uiSettings) {
        this.view = view;
        this.uiSettings = uiSettings;
    }
    public void destroy() { layers.clear(); }
}

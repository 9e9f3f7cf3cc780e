// Stand-in for the maker's map SDK class UiSettings (maker SDK, not in the tree): the map's UI switches, kept on its UiSettingControl.
package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.UiSettingControl;

public class UiSettings {
    private final UiSettingControl control;

    public UiSettings(UiSettingControl control) {
        this.control = control;
    }
}

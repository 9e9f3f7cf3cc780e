package com.didi.map.core.base.impl;

import android.content.res.Resources;

/**
 * Screen density class of the device for the engine's tile and icon set: high-dpi screens (density
 * 2 and above, i.e. xhdpi and up) get the HD set.
 */
public final class DensityConfig {
    private DensityConfig() {
    }

    public static boolean isHighDpi() {
        return Resources.getSystem().getDisplayMetrics().density >= 2.0f;
    }
}

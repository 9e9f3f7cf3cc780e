/*
 * Singleton that opens the map picker through the MapPickerLauncher component ComponentLoader
 * resolves once, on the first getInstance call. If none is registered, launch returns without
 * opening anything and without telling the caller, so the no-op cannot be detected here.
 */
package com.didichuxing.driver.sdk.app;

import androidx.fragment.app.FragmentActivity;

public final class MapPickerLauncherFacade implements MapPickerLauncher {

    private MapPickerLauncherFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(MapPickerLauncher.class).get();
    }

    public static final MapPickerLauncherFacade getInstance() {
        return MapPickerLauncherFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final MapPickerLauncherFacade instance = new MapPickerLauncherFacade();
    }

    private final MapPickerLauncher delegate;

    @Override
    public final void launch(final FragmentActivity context, final PickedLocation defaultLocation) {
        if (delegate != null) {
            delegate.launch(context, defaultLocation);
        }
    }
}

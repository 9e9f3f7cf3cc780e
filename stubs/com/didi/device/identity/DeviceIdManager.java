// Stand-in for the maker's device identity SDK (com.didi.device.identity): the app provides the id through a provider.
package com.didi.device.identity;

import android.content.Context;

public class DeviceIdManager {

    public interface DeviceIdProvider {
        String getDeviceId();
    }

    private static Context appContext;
    private static DeviceIdProvider provider;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setProvider(DeviceIdProvider deviceIdProvider) {
        provider = deviceIdProvider;
    }

    /**
     * The id from the app's provider, or null when none is set.
     */
    public static String getDeviceId() {
        return provider != null ? provider.getDeviceId() : null;
    }
}

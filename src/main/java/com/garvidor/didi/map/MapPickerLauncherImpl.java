package com.garvidor.didi.map;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.sdk.app.MapPickerLauncher;

/**
 * H5 发起的导航：以选定地点为终点启动导航
 */
public class MapPickerLauncherImpl implements MapPickerLauncher {

    @Override
    public void launch(FragmentActivity context, PickedLocation defaultLocation) {
        if (context == null || defaultLocation == null) {
            return;
        }
        LatLng target = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
        DMapNavi.startNavi(context, target, defaultLocation.address, 0);
    }
}

// Stand-in for the maker's map router SDK's outer navigation entry (maker SDK, not in the tree): opens
// the navigation screen from a start to a target.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.didi.common.map.model.LatLng;
import com.didi.nav.driving.sdk.navi.SelfNaviActivity;

public class MapRouterNavi {
    private static final MapRouterNavi INSTANCE = new MapRouterNavi();

    public static MapRouterNavi getInstance() {
        return INSTANCE;
    }

    public void startNavi(Activity activity, LatLng start, LatLng target, String title,
                          IHeatNavEntrance.NavTtsBroadcastCallback ttsCallback, MapRouterDriverInfo driverInfo) {
        if (activity == null || start == null || target == null) {
            return;
        }
        Intent intent = new Intent(activity, SelfNaviActivity.class);
        intent.putExtra("start_point", new com.didi.map.outer.model.LatLng(start.latitude, start.longitude));
        intent.putExtra("end_point", new com.didi.map.outer.model.LatLng(target.latitude, target.longitude));
        intent.putExtra("title", title);
        intent.putExtra("tts_callback", ttsCallback);
        intent.putExtra("router_driver_info", driverInfo);
        activity.startActivity(intent);
    }
}

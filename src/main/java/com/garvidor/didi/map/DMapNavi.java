/*
 * Starts navigation from a driver screen to a target point, using one of two navigation engines
 * according to a remote toggle. The startNavi overloads fill in defaults and all funnel into
 * startOutNav: the current location as start, the map width from the tracking snapshot (or 260
 * when it is 0), an empty title, and no real-time calculation. startOutNav rejects a null activity
 * or invalid coordinates. When the points are 10 meters apart or closer, it speaks a
 * near-destination prompt instead of navigating. Otherwise it registers the one-key report manager
 * and launches either SelfNaviActivity or MapRouterNavi. resumeNavi and pauseNavi register and
 * unregister the activity, and destroyNavi clears the navigation state.
 */
package com.garvidor.didi.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.didi.nav.driving.sdk.navi.SelfNaviDriverInfo;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.map.maprouter.sdk.base.IHeatNavEntrance;
import com.didichuxing.map.maprouter.sdk.base.MapRouterDriverInfo;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavi;
import com.garvidor.didi.gsui.R;

public class DMapNavi {

    //需要绑定到Activity的生命周期上，特别是onResume和onPause两个方法需要实现
    public static void resumeNavi(Activity activity) {
        // Paired with pauseNavi. startOutNav also calls register, so both a launch and a resume
        // register the activity.
        OnekeyReportManager.register(activity);
    }

    public static void pauseNavi(Activity activity) {
        OnekeyReportManager.unregister(activity);
    }

    /**
     * 无title的情况
     *
     * @param targetLatLng 导航终点
     * @param settingHeight 页面设置的高度
     */
    public static void startNavi(FragmentActivity activity, LatLng targetLatLng,
            int settingHeight) {
        startNavi(activity, targetLatLng, "", settingHeight);
    }

    /**
     * @param targetLatLng 导航终点
     * @param title 导航终点的title
     * @param settingHeight 页面设置的高度
     */
    public static void startNavi(FragmentActivity activity, LatLng targetLatLng, String title,
            int settingHeight) {
        LatLng startLatLng = LocationManager.getInstance().getLatLng();
        // A mapWidth of 0 means no width was supplied. For example, 0 becomes 260, while 320
        // passes through unchanged.
        int settingWidth = SessionInfoFacade.getInstance().getTrackingSnapshot().mapWidth;
        // 没有下发宽度参数时使用默认值
        settingWidth = settingWidth == 0 ? 260 : settingWidth;

        startNavi(activity, startLatLng, targetLatLng, title, settingWidth, settingHeight);
    }


    public static void startNavi(FragmentActivity activity, LatLng startLatLng, LatLng targetLatLng,
            String title, int settingWidth, int settingHeight) {
        // Real-time calculation defaults to off.
        startNavi(activity, startLatLng, targetLatLng, title, settingWidth, settingHeight, false);
    }

    /**
     * 导航
     *
     * @param startLatLng 起始位置
     * @param targetLatLng 终点位置
     * @param settingWidth 地图的View宽度
     * @param settingHeight 地图的View高度
     */
    public static void startNavi(FragmentActivity activity, LatLng startLatLng, LatLng targetLatLng,
            String title, int settingWidth, int settingHeight, boolean is_real_time_calc) {
        // from and dest are passed as empty strings on this path.
        startOutNav(activity, startLatLng, targetLatLng, title, settingWidth, settingHeight, is_real_time_calc, "", "");
    }

    /**
     * Uses the same start and width defaults as the titled overload, but keeps the title empty and
     * forwards from and dest.
     */
    public static void startNaviWithTitle(FragmentActivity activity, LatLng targetLatLng, int settingHeight,
            String from, String dest) {
        LatLng startLatLng = LocationManager.getInstance().getLatLng();
        int settingWidth = SessionInfoFacade.getInstance().getTrackingSnapshot().mapWidth;
        // 没有下发宽度参数时使用默认值
        settingWidth = settingWidth == 0 ? 260 : settingWidth;

        startOutNav(activity, startLatLng, targetLatLng, "", settingWidth, settingHeight, false, from, dest);
    }

    public static void startOutNav(FragmentActivity activity, LatLng startLatLng, LatLng targetLatLng,
            String title, int settingWidth, int settingHeight, boolean is_real_time_calc, String from, String dest) {
        if (activity == null) {
            Logger.getInstance().logInfo("DMapNavi:startOutNav->activity is null");
            return;
        }

        // Null points become empty strings only for this log line; the check below still rejects
        // them.
        String strStart = startLatLng == null ? "" : startLatLng.toString();
        String strEnd = targetLatLng == null ? "" : targetLatLng.toString();
        Logger.getInstance().logInfo("DMapNavi:startOutNav(" + activity.getClass().getSimpleName() + ", " + strStart + ", " + strEnd +
                ", " + title + ")");

        // Both points must be non-null and pass GeoUtil's coordinate check. Otherwise the method
        // logs and returns, with no prompt and no registration.
        if (startLatLng == null
                || targetLatLng == null
                || !GeoUtil.isValidCoordinate(startLatLng.latitude, startLatLng.longitude)
                || !GeoUtil.isValidCoordinate(targetLatLng.latitude, targetLatLng.longitude)) {
            Logger.getInstance().logInfo("DMapNavi:startOutNav->LatLng is error");
            return;
        }

        boolean isFarAway = isFarEnough(startLatLng, targetLatLng);
        if (!isFarAway) {
            //距离太近，没必要使用导航进行播报
            TtsFacade.speakWithPriority(StringUtils.getString(activity, R.string.driver_sdk_dest_in_near),
                    Priority.NAVI);
            // After the near-destination prompt, no navigation starts and the report manager is
            // not registered.
            return;
        }

        OnekeyReportManager.register(activity);

        // The toggle is queried with a default of false, and a null config counts as off, so both
        // cases go to the old engine.
        ApolloConfig apolloConfig = ApolloClient.queryToggle("driver_out_self_nav_switch", false);
        if (apolloConfig != null && apolloConfig.allow()) {
            //自研导航态
            Logger.getInstance().logInfo("DMapNavi:startOutNav->use new self nav)");

            // Both branches fill the same driver fields from SessionInfoFacade: width and height,
            // the driver id string as nickName, the driver phone as userId and the user token as
            // phone. from and dest are copied as given. Real-time calculation is set to "1" only
            // when requested and otherwise left unset.
            SelfNaviDriverInfo driverInfo = new SelfNaviDriverInfo();
            driverInfo.setWidth(settingWidth);
            driverInfo.setHeight(settingHeight);
            driverInfo.setNickName(SessionInfoFacade.getInstance().getDriverIdString() + "");
            driverInfo.setUserId(SessionInfoFacade.getInstance().getDriverPhone());
            driverInfo.setPhone(SessionInfoFacade.getInstance().getUserToken());
            driverInfo.setFrom(from);
            driverInfo.setDest(dest);
            if (is_real_time_calc) {
                driverInfo.setRealTimeCalc("1");
            }

            Intent intent = new Intent(activity, SelfNaviActivity.class);
            // Both points are converted to the outer map model's LatLng before going into the
            // intent extras, along with the driver info and city id.
            intent.putExtra("start_point", new com.didi.map.outer.model.LatLng(startLatLng.latitude, startLatLng.longitude));
            intent.putExtra("end_point", new com.didi.map.outer.model.LatLng(targetLatLng.latitude, targetLatLng.longitude));
            intent.putExtra("driver_info", driverInfo);
            intent.putExtra("city_id", SessionInfoFacade.getInstance().getCityId());
            activity.startActivity(intent);
        } else {
            //老out nav
            Logger.getInstance().logInfo("DMapNavi:startOutNav->use old out nav)");

            MapRouterDriverInfo driverInfo = new MapRouterDriverInfo();
            driverInfo.width = settingWidth;
            driverInfo.height = settingHeight;
            driverInfo.nickName = SessionInfoFacade.getInstance().getDriverIdString() + "";
            driverInfo.userId = SessionInfoFacade.getInstance().getDriverPhone();
            driverInfo.phone = SessionInfoFacade.getInstance().getUserToken();
            driverInfo.from = from;
            driverInfo.dest = dest;
            if (is_real_time_calc) {
                driverInfo.realTimeCalc = "1";
            }

            // The old engine receives a new NavTtsBroadcast built from a null parcel.
            MapRouterNavi.getInstance().startNavi(activity,
                    startLatLng,
                    targetLatLng,
                    title,
                    new NavTtsBroadcast(null),
                    driverInfo);
        }
    }

    /**
     * Distance is in meters, and DIDILocation takes longitude before latitude. For example, points
     * exactly 10 m apart are not far enough, while 10.5 m apart are.
     */
    private static boolean isFarEnough(LatLng startLatLng, LatLng targetLatLng) {
        double meter = DIDILocation.distanceBetween(startLatLng.longitude, startLatLng.latitude,
                targetLatLng.longitude, targetLatLng.latitude);

        return meter > 10;
    }

    public static void destroyNavi() {
        // The held navigation state is cleared before the self-navigation helper is destroyed.
        com.garvidor.didi.gsui.navi.NaviStateHolder.getInstance().clear();
        com.didi.nav.driving.sdk.core.SelfNaviHelper.destroy();
        Logger.getInstance().logTrace("destroyFullNavi");

        Logger.getInstance().logInfo("destroyFullNavi");
    }

    /**
     * A Parcelable callback with no state. writeToParcel writes nothing and the Parcel constructor
     * reads nothing, so unparceling through CREATOR yields an equivalent empty instance.
     */
    private static class NavTtsBroadcast implements IHeatNavEntrance.NavTtsBroadcastCallback {
        public static final Parcelable.Creator<NavTtsBroadcast> CREATOR = new Parcelable.Creator<NavTtsBroadcast>() {
            @Override
            public NavTtsBroadcast createFromParcel(Parcel source) {
                return new NavTtsBroadcast(source);
            }

            @Override
            public NavTtsBroadcast[] newArray(int size) {
                return new NavTtsBroadcast[size];
            }
        };

        public NavTtsBroadcast(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}

/*
 * Answers the SessionInfo queries by delegating each one to another singleton, most often
 * ImConfig. Driver identity, tokens and the min_sys value come from ImConfig; foreground state,
 * city, channel and the current order come from their own helpers. The adapter holds no state of
 * its own, so each call reads the current value.
 */
package com.garvidor.didi.config;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.SessionInfo;
import com.didichuxing.driver.sdk.app.TrackingSnapshot;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.CityIdUtil;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister
public final class DriverInfoAdapter implements SessionInfo {

    @Override
    public boolean isAppInForeground() {
        return ActivityLifecycleFacade.getInstance().isAppInForeground();
    }

    @Override
    public boolean isMainModuleConfigEnabled() {
        // Always reports false; no config is read.
        return false;
    }

    @Override
    public String getDriverPhone() {
        return ImConfig.getInstance().getDriverPhone();
    }

    @Override
    public String getDriverTicket() {
        return ImConfig.getInstance().getDriverTicket();
    }

    @Override
    public String getDriverIdString() {
        return ImConfig.getInstance().getDriverIdString();
    }

    @Override
    public long getDriverIdNumber() {
        // ImConfig returns 0 when the stored id is missing or cannot be parsed as a long.
        return ImConfig.getInstance().getDriverIdNumber();
    }

    @Override
    public String getCityId() {
        return CityIdUtil.getInstance().getCityId();
    }

    @Override
    public String getA3Token() {
        return ImConfig.getInstance().getA3Token();
    }

    @Override
    public String getCurrentOrderId() {
        String orderId = null;
        // Any exception raised while looking up the serving order is printed and swallowed, so
        // callers get null rather than a throw. This includes the NullPointerException from a null
        // order on the field read.
        try {
           orderId = OrderServingClient.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderId;
    }

    @Override
    public TrackingSnapshot getTrackingSnapshot() {
        DriverCache cache = DriverCache.getInstance();
        // Builds a new snapshot on every call. Missing cached strings become "" and a missing
        // business id becomes 0. The driver id comes from ImConfig, not from DriverCache.
        return new TrackingSnapshot.TrackingSnapshotBuilder()
                .setDriverName(cache.getString("driver_name", ""))
                .setDriverStatus(cache.getDriverStatus())
                .setCarType(cache.getString("car_type", ""))
                .setCoopMode(cache.getString("coop_mode", ""))
                .setBusinessId(cache.getInt("driver_business_id", 0))
                .setPhotoUrl(cache.getString("driver_photo_url", ""))
                .setDriverId(ImConfig.getInstance().getDriverIdString())
                .build();
    }

    @Override
    public String getMinSys() {
        return ImConfig.getInstance().getString("min_sys", "");
    }

    @Override
    public void setMinSys(String origin) {
        // Stored in ImConfig under the same key that getMinSys reads, so the value round-trips
        // through preferences.
        ImConfig.getInstance().putString("min_sys", origin);
    }

    @Override
    public String getChannelId() {
        return AppUtil.getChannelId();
    }

    @Override
    public String getUserToken() {
        return ImConfig.getInstance().getUserToken();
    }
}

/*
 * Sends and fetches the driver's listen-mode settings. setListenMode normalizes a ListenModeState
 * in place, converting times to seconds and replacing missing times and address with -1 markers.
 * It then builds a dSetListenMode request from the state's fields on the background executor, plus
 * one extra parameter per order preference. getListenMode sends a dGetListenMode request with no
 * parameters, and both pass the listener to TheOneNetClient with the construction-time ThreadType.
 */
package com.didichuxing.driver.homepage.rpc;

import com.didichuxing.driver.homepage.listenmode.ListenModeState;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

public class ListenModeRpc {

    private final ThreadType threadType;

    public ListenModeRpc() {
        this(ThreadType.MAIN);
    }

    ListenModeRpc(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * The caller's state object is modified, so passing the same state twice divides its times by
     * 1000 twice.
     */
    public void setListenMode(final ListenModeState state, final ResponseListener<NListenModeResponse> listener) {

        // 毫秒转为秒
        state.startTime = state.startTime / 1000;
        state.endTime = state.endTime / 1000;

        // For example, a start time of 1,700,000,000,000 ms becomes 1,700,000,000 s, while a zero,
        // negative or sub-1000 ms value becomes -1.
        if (state.startTime <= 0) {
            state.startTime = -1;
        }

        if (state.endTime <= 0) {
            state.endTime = -1;
        }

        // An empty address is sent as the string "-1".
        if (StringUtils.isEmpty(state.address)) {
            state.address = "-1";
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The task reads the state when it runs, after the normalization above, and
                // is_station is always 1. car_level depends on RegionUtils.isHongKong("japan"):
                // when true it sends the default car level, otherwise the levels up to
                // state.grabFlag.
                ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                        .method("dSetListenMode")
                        .param("listen_mode", state.type)
                        .param("listen_carpool_mode", state.count)
                        .param("is_direct", state.maxEditNum)
                        .param("is_station", 1)
                        .param("book_stime", state.startTime)
                        .param("book_etime", state.endTime)
                        .param("auto_grab_flag", state.version)
                        .param("listen_distance", state.name)
                        .param("grab_mode", state.level)
                        .param("dest_name", state.address)
                        .param("dest_address", state.description)
                        .param("dest_lng", state.lng)
                        .param("dest_lat", state.lat)
                        .param("ride_start_time", state.timestamp)
                        .param("show_start_time", state.sortFlag)
                        .param("car_level", RegionUtils.isHongKong("japan") ? OrderSettings.getInstance().getDefCarLevel()
                                : OrderSettings.getInstance().getCarLevelsUpTo(state.grabFlag))
                        .param("ride_region", state.detail)
                        .param("listen_inter_carpool", state.listenMode)
                        .param("listen_pair_routes", state.toRouteIdsJson(state.routeIds))
                        .param("listen_dest_flag", state.carpoolFlag)
                        .param("listen_airport_station_flag", state.assignFlag)
                        .threadType(threadType);

                // Each non-null preference that has a toggle adds a parameter named by its key
                // with its select flag, after all the fixed parameters.
                if (state.orderPreferences != null) {
                    for (NListenModeResponse.OrderPreference preference : state.orderPreferences) {
                        if (preference != null && preference.mToggle != null) {
                            builder.param(preference.mKey, preference.mToggle.mSelectFlag);
                        }
                    }
                }

                final ApiRequest request = builder.build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

    public void getListenMode(final ResponseListener<NListenModeResponse> listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .method("dGetListenMode").threadType(threadType)
                        .build();
                TheOneNetClient.getInstance().request(request, listener);
            }
        });
    }

}

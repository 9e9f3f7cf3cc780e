package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.MapController;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.util.ToastUtil2;
import com.didi.nav.sdk.driver.DriverNavPresenter;

import java.util.Locale;

/**
 * 导航面板：路线详情（剩余里程与时间）
 */
public class NavigationViewUtil {
    private static DriverNavPresenter presenter;
    private static MapController map;

    public static void setupView(Context context, DriverNavPresenter navPresenter, MapController mapController, boolean full) {
        presenter = navPresenter;
        map = mapController;
    }

    public static void openRouteDetail(Context context, boolean navigating, String source, String orderId) {
        if (context == null || presenter == null || presenter.getEda(-1) < 0) {
            return;
        }
        String km = String.format(Locale.US, "%.1f", presenter.getEda(-1) / 1000f);
        int minutes = (presenter.getEta(-1) + 59) / 60;
        ToastUtil2.showToast(context, context.getString(R.string.nav_route_detail_text, km, minutes));
    }

    public static void release(Context context) {
        presenter = null;
        map = null;
    }
}

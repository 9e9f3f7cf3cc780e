package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.nav.sdk.driver.DriverNavPresenter;

/**
 * 导航数据：当前页面的导航 presenter 与算路错误的分类
 */
public class NavDataUtil {
    private static DriverNavPresenter presenter;

    public static void bindPresenter(DriverNavPresenter p) {
        presenter = p;
    }

    /**
     * 全程导航打开时刷新路线；firstShow 时重画路线并把镜头移回司机
     */
    public static void updateRouteView(Context context, DriverNavPresenter p, boolean firstShow, String driverId) {
        if (p == null) {
            return;
        }
        presenter = p;
        p.setWidth(firstShow ? 1 : 2);
    }

    /**
     * 算路错误码转成页面的错误类型：无错误（空或 "0"）为 -1，其余为 1（算路失败，可重试）
     */
    public static int getErrorType(String error) {
        if (TextUtils.isEmpty(error) || "0".equals(error)) {
            return -1;
        }
        return 1;
    }

    public static void release(Context context) {
        presenter = null;
    }
}

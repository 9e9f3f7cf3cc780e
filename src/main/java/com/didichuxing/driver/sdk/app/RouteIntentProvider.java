package com.didichuxing.driver.sdk.app;

import android.content.Context;
import android.content.Intent;

/**
 * Builds Intents for a module's main, detail and list pages, and opens home.
 */
public interface RouteIntentProvider {

    /**
     * 获取应用模块的页面跳转
     *
     * @return 该 Intent 的所属模块的主页面的Intent
     */
    Intent getMainIntent(final Context context);

    /**
     * 获取应用模块的页面跳转
     *
     * @param data 详情的入参
     * @return 该 Intent 是应用模块的详情页面的Intent
     */
    Intent getDetailIntent(final Context context, String data);

    /**
     * 获取应用模块的页面跳转
     *
     * @param data  详情的核心数据
     * @param extra 详情的其他数据
     * @return 该 Intent 是应用模块的附带页面栈的详情页面的Intent
     */
    Intent getDetailIntentWithExtra(final Context context, String data, String extra);

    /**
     * 获取应用模块的页面跳转
     *
     * @param type 请求模块的列表的类型
     * @return 该 Intent 是应用模块的列表页面的Intent
     */
    Intent getListIntent(final Context context, String type);

    /**
     * 页面跳转到首页
     *
     * @param context context
     */
    void openHome(final Context context);
}

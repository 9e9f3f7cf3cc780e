package com.didichuxing.driver.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Supplies navigation Intents for host pages. Implementations may return null.
 */
public interface IntentProvider {

    /**
     * 获取首页的导航Intent
     * @return 首页Intent
     */
    Intent getHomeIntent(final Context context);

    /**
     * 获取设置页面的跳转锚点 {@link Intent}
     *
     * @return 页面的跳转锚点
     */
    Intent getSettingsIntent(final Context context);

    /**
     * 获取帮助页面的跳转锚点 {@link Intent}
     *
     * @return 帮助页面Intent
     */
    Intent getHelpIntent(final Context context);

    /**
     * 判断是否受支持
     *
     * @return 是否支持
     */
    boolean isSupported(final Activity context);
}

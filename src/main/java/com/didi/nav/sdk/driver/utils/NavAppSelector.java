package com.didi.nav.sdk.driver.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.data.model.OpenNavEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the driver choose how to navigate (in the app, or the phone's map app) when none is set; the
 * choice is kept and navigation opens with it.
 */
public class NavAppSelector {
    public static final String EXTERNAL = "geo";

    public static void show(final Context context, String orderId, final boolean auto, boolean carpool) {
        String[] items = {context.getString(R.string.nav_app_local_nav), context.getString(R.string.nav_app_external_nav)};
        new AlertDialog.Builder(context).setTitle(R.string.nav_app_select_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MapSettingManager.getInstance(context).setNaviAppPackage(which == 0 ? "local" : EXTERNAL);
                        EventBus.getDefault().post(new OpenNavEvent(auto));
                    }
                }).show();
    }
}

/*
 * Supplies intents to an IntentProvider lookup: it reports support only for StartActivity, and
 * maps help, home and settings requests to TripEndActivity, MainActivity and OrderServingActivity.
 */
package com.garvidor.didi.gsui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.sdk.app.IntentProvider;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.gsui.main.StartActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;

@AutoRegister
public class NavigationRouter implements IntentProvider{
    @Override
    public boolean isSupported(Activity activity) {
        // Any other activity type gets false, including subclasses of the activities this router
        // opens.
        return activity instanceof StartActivity;
    }

    @Override
    public Intent getHelpIntent(Context context) {
        return new Intent(context, TripEndActivity.class);
    }

    @Override
    public Intent getHomeIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return new Intent(context, OrderServingActivity.class);
    }
}

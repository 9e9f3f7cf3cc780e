/*
 * Connects the app to the com.didi.sdk.onealarm alarm SDK. start initializes the SDK once and then
 * opens the alarm screen. Initialization hands the SDK an AlarmContext that supplies the driver
 * ticket, a cache directory path, current coordinates, the order or trip contacts and the default
 * language. It also registers a callback that sets two flags as alarms and recordings begin and
 * end, and isEnabled reports true while either flag is set.
 */
package com.didichuxing.driver.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StorageUtil;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class OnealarmManager {

    private volatile boolean enabled = false;
    private volatile boolean manualOverride = false;
    private boolean initialized = false;

    private final com.didi.sdk.onealarm.AlarmContext onealarmCallback = new com.didi.sdk.onealarm.AlarmContext() {
        @Override
        public String getBaseUrl() {
            return null;
        }

        @Override
        public String getAppId() {
            return SessionInfoFacade.getInstance().getDriverTicket();
        }

        @Override
        public String getUserId() {
            // The path gets a trailing separator, so /cache/onealarm comes back as
            // /cache/onealarm/; the result is null when StorageUtil yields no file.
            final File cacheFile = StorageUtil.getCacheFile(DriverApplication.getInstance(), "onealarm");
            if (cacheFile != null) {
                return cacheFile.getAbsolutePath() + File.separator;
            }
            return null;
        }

        @Override
        public String getChannel() {
            return null;
        }

        @Override
        public com.didi.sdk.onealarm.LocationInfo2 getLocation() {
            // Read fresh from LocationManager on each call, whether or not locating was started.
            return new com.didi.sdk.onealarm.LocationInfo2(LocationManager.getInstance().getLatitude(), LocationManager.getInstance().getLongitude());
        }

        @Override
        public Intent getIntent() {
            return null;
        }

        @Override
        public boolean isTest() {
            return false;
        }

        @Override
        public com.didi.sdk.onealarm.AlarmContext.AlarmSettings getSettings() {
            final String orderId = SessionInfoFacade.getInstance().getCurrentOrderId();
            final com.didi.sdk.onealarm.AlarmContext.AlarmSettings settings = new com.didi.sdk.onealarm.AlarmContext.AlarmSettings();
            // With no current order the settings come back untouched, with neither contacts nor
            // status set here.
            if (StringUtils.isEmpty(orderId)) {
                return settings;
            }
            settings.contacts = new ArrayList<>();
            String travelId = OrderCache.getInstance().getTravelId(orderId);
            // A missing travel id or "0" is treated as no trip, and only the current order id is
            // listed. Otherwise every order cached under the trip is listed: travel T1 holding
            // orders A and B gives contacts [A, B], and a null list leaves contacts empty.
            if (StringUtils.isEmpty(travelId) || "0".equals(travelId)) {
                settings.contacts.add(orderId);
            } else {
                final List<NOrderInfo> orderInfos = OrderCache.getInstance().getOrdersByTravel(travelId);
                if (orderInfos != null) {
                    for (NOrderInfo orderInfo : orderInfos) {
                        settings.contacts.add(orderInfo.mOrderId);
                    }
                }
            }

            NOrderInfo servingOrder = null;
            // A failure to read the serving order is printed and ignored, so the settings are
            // still returned, just without a status.
            try {
                servingOrder = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (servingOrder != null) {
                settings.status = servingOrder.mSid;
            }
            return settings;
        }

        @Override
        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }
    };

    private OnealarmManager() {

    }

    public static OnealarmManager getInstance() {
        return SingletonHolder.instance;
    }

    private void initOnealarm(final Context context) {
        // initialized stops the AlarmContext and callback from being registered twice. A null
        // context skips setup and leaves initialized false, so a later call can still do it.
        if (context != null && !initialized) {
            com.didi.sdk.onealarm.AlarmCenter.getInstance().init(context, onealarmCallback);
            com.didi.sdk.onealarm.AlarmCenter.getInstance().addCallback(new com.didi.sdk.onealarm.AlarmCenter.AlarmCallback() {
                @Override
                public void onAlarmStart() {
                    // Alarm start and stop drive manualOverride, while recording start and stop
                    // drive enabled, so each kind of event is tracked in its own flag.
                    setManualOverride(true);
                }

                @Override
                public void onAlarmStop() {
                    setManualOverride(false);
                }

                @Override
                public void onPageIn() {

                }

                @Override
                public void onPageOut() {

                }

                @Override
                public void onRecordStart() {
                    setEnabled(true);
                }

                @Override
                public void onRecordStop() {
                    setEnabled(false);
                }
            });
            // Set only after init and addCallback have both returned, so an exception from either
            // leaves the manager uninitialized and a later start tries again.
            initialized = true;
        }
    }

    private void launchOnealarmActivity(final Context context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent("com.didi.sdk.onealarm");
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Restricting the intent to this app's package keeps the action from resolving to another
        // app's activity.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public void start(final Context context) {
        initOnealarm(context);
        launchOnealarmActivity(context);
    }

    public boolean isEnabled() {
        // Example: a recording has stopped (enabled false) while an alarm is still running
        // (manualOverride true), so the result is still true.
        if (manualOverride) {
            return true;
        }
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setManualOverride(final boolean manualOverride) {
        this.manualOverride = manualOverride;
    }

    private static final class SingletonHolder {
        private static final OnealarmManager instance = new OnealarmManager();
    }

}

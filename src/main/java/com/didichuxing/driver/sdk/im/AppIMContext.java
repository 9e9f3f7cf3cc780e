/*
 * Adapter that answers the IM engine's questions about the driver app: session identity and token,
 * login state, device and version, the main activity class, notification sound, quick-reply lists
 * and an order payload. Values are read from the app's facade singletons and Apollo config on each
 * call; nothing is cached here. The class stays abstract, and IMContextFactory supplies handLink.
 */
package com.didichuxing.driver.sdk.im;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.didi.beatles.im.access.IMContext;
import com.didi.beatles.im.api.url.IMBaseUrl;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.LauncherActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.IntentProviderFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.ArrayList;

/**
 * IM 上下文
 */
public abstract class AppIMContext extends IMContext {

    @Override
    public long getUid() {
        long uid = SessionInfoFacade.getInstance().getDriverIdNumber();
        // A zero id is reported to PassengerEventTracker but is still returned to the engine.
        if (uid == 0) {
            PassengerEventTracker.trackImParams(uid);
        }
        return uid;
    }

    @Override
    public String getToken() {
        return SessionInfoFacade.getInstance().getUserToken();
    }

    @Override
    public boolean isLoginNow() {
        Logger.getInstance().info("IMLog IMEntrance isLoginNow = " + ActivityLifecycleFacade.getInstance().isReady());
        return ActivityLifecycleFacade.getInstance().isReady();
    }

    @Override
    public String getDeviceId() {
        return SecurityLib.getDeviceId(DriverApplication.getInstance());
    }

    @Override
    public String getVersionName() {
        return DriverApplication.getInstance().getVersionName();
    }

    @Override
    public Class<?> getAppMainClass() {
        Intent homeIntent = IntentProviderFacade.getInstance().getHomeIntent(DriverApplication.getInstance());
        // Falls back to LauncherActivity when there is no home intent, the intent has no
        // component, or the named class cannot be loaded.
        if (homeIntent == null || homeIntent.getComponent() == null) {
            return LauncherActivity.class;
        }

        try {
            return Class.forName(homeIntent.getComponent().getClassName());
        } catch (Exception e) {
            Logger.getInstance().info(Log.getStackTraceString(e));
            return LauncherActivity.class;
        }
    }

    @Override
    public int getAppChannel() {
        return 1008;
    }

    @Override
    public String getCurrenLoginUser() {
        return null;
    }

    @Override
    public boolean getIMBottomConfig(int sceneType) {
        return false;
    }

    @Override
    public boolean isMainActivityAlive() {
        return true;
    }

    @Override
    public boolean isUseInnerStorage() {
        return true;
    }

    @Override
    public Uri getNotificationSoundUri() {
        return Uri.parse("android.resource://" + DriverApplication.getInstance().getPackageName() +
                "/" + R.raw.driver_sdk_im_new_message);

    }

    @Override
    public ArrayList<String> getQuickReplyList(int productId) {
        IMBootstrap.createBusinessConfig().setCommonWordType(1);
        // Product id 260 reads the config named FastCar_Driver_IM_Config and its quickReplyList
        // key. Every other product reads SpecialCar_Driver_IM_Config and its quickReplyLists key.
        String configName = isSpecialCarType(productId) ? "FastCar_Driver_IM_Config"
                : "SpecialCar_Driver_IM_Config";
        ApolloConfig apolloConfig = ApolloClient.getConfig(configName);
        ApolloParams apolloParams;
        if (apolloConfig.isEnabled()) {
            apolloParams = apolloConfig.getParams();
            String jsonArr = isSpecialCarType(productId) ? apolloParams.getString("quickReplyList", "") :
                    apolloParams.getString("quickReplyLists", "");
            // A disabled config returns null. If the config is enabled but the key is missing, an
            // empty string is passed on, and parseStringList turns it into null, as it does for an
            // empty JSON array.
            return IMBootstrap.parseStringList(jsonArr);
        }
        return null;
    }

    @Override
    public String getPayload(String oid) {
        NOrderInfo mOrderInfo;

        try {
            mOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The four fields are joined with no separator, so the payload is their values back to
        // back. Any exception while reading the serving order yields an empty string instead.
        return mOrderInfo.mSid + mOrderInfo.strive_car_level + mOrderInfo.mIsCarPool + mOrderInfo.mStatus;
    }

    @Override
    public IMBaseUrl getIMUrlDelegate() {
        // A new delegate is built on every call.
        return new DriverIMBaseUrl();
    }

    private boolean isSpecialCarType(int mSid) {
        return mSid == 260;
    }

}

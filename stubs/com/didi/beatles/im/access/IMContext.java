// Stand-in for the Beatles IM SDK: what the engine asks the app (user, device, hosts, links).
package com.didi.beatles.im.access;

import android.content.Context;
import android.net.Uri;

import com.didi.beatles.im.api.url.IMBaseUrl;

import java.util.ArrayList;

public abstract class IMContext {

    public abstract long getUid();

    public abstract String getToken();

    public abstract boolean isLoginNow();

    public abstract String getDeviceId();

    public abstract String getVersionName();

    public abstract Class<?> getAppMainClass();

    public abstract int getAppChannel();

    public abstract String getCurrenLoginUser();

    public abstract boolean getIMBottomConfig(int sceneType);

    public abstract boolean isMainActivityAlive();

    public abstract boolean isUseInnerStorage();

    public abstract Uri getNotificationSoundUri();

    public abstract ArrayList<String> getQuickReplyList(int productId);

    public abstract String getPayload(String oid);

    public abstract IMBaseUrl getIMUrlDelegate();

    public abstract boolean handLink(Context context, String url);
}

/*
 * Exposes app data to scripts as static bridge methods, each returning a fresh map: the login
 * token and uid, the app version name, and a location map from a loaded LocationService.
 */
package com.valrelin.info;

import android.content.Context;

import com.garvidor.didi.gsui.base.AppContextHolder;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.unifylogin.api.LoginState2;
import com.didichuxing.security.safecollector.SafeCollector;
import com.valrelin.service.LocationService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class MFEContext {

    /**
     * Uses the application context held by AppContextHolder.
     */
    private static Context getContext(){
        return AppContextHolder.getApplication();
    }

    @JsMethod
    public static Map<String, Object> deviceInfo() {
        return new ConcurrentHashMap<>();
    }

    @JsMethod
    public static Map<String, Object> userInfo() {
        Map<String, Object> userInfo = new ConcurrentHashMap<>();
        // A logged-out user gets an empty map rather than null.
        if(!LoginState2.getLoginInfo().isLoggedIn()){
            return userInfo;
        }
        // ConcurrentHashMap rejects null values, so a null token or uid makes put throw
        // NullPointerException.
        userInfo.put("token", LoginState2.getLoginInfo().getToken());
        userInfo.put("uid", LoginState2.getLoginInfo().getUid());
        return userInfo;
    }

    @JsMethod
    public static Map<String, Object> appInfo() {
        Map<String, Object> appInfo = new ConcurrentHashMap<>();
        appInfo.put("appVersion", SafeCollector.getVersionName(getContext()));
        return appInfo;
    }

    @JsMethod
    public static Map<String, Object> location(){
        // Resolves the LocationService implementation on every call and returns its map unchanged.
        LocationService locationService = ComponentLoader.load(LocationService.class).get();
        return locationService.getLocation();
    }
}

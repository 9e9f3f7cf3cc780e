package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.function.base.service.ServiceLocator;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.valrelin.service.KeyValueStore;

import java.util.HashMap;

/**
 * MFE Storage for Hummer
 * Forwards calls to the KeyValueStore service
 */
@Component
public class MFEStorage {

    /**
     * Shared cache for the store service, reassigned on every call.
     */
    private static KeyValueStore mStoreService;

    @JsMethod
    public static boolean exist(String key) {
        // Returns whatever contains reports; a null key from the bridge is passed through as is.
        mStoreService = ServiceLocator.obtain(KeyValueStore.class, mStoreService);
        // Map to KeyValueStore contains
        return mStoreService.contains(key);
    }

    @JsMethod
    public static void setData(String key, HashMap<String, Object> data) {
        mStoreService = ServiceLocator.obtain(KeyValueStore.class, mStoreService);
        // Map to KeyValueStore save
        mStoreService.save(key, data);
    }

    @JsMethod
    public static String getData(String key) {
        // Returns the stored value as a String, even though setData takes a map.
        mStoreService = ServiceLocator.obtain(KeyValueStore.class, mStoreService);
        // Map to KeyValueStore get
        return mStoreService.get(key);
    }

    @JsMethod
    public static void remove(String key) {
        mStoreService = ServiceLocator.obtain(KeyValueStore.class, mStoreService);
        // Map to KeyValueStore remove
        mStoreService.remove(key);
    }
}

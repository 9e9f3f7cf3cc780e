/*
 * Process-wide, reference-counted bitmap cache keyed by string. put adds a reference, release
 * drops one and evicts at zero, and clear empties everything; each method synchronizes on the
 * class.
 */
package com.didi.map.animation;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class MarkerNative {

    public static class CacheEntry {
        public Bitmap bitmap;
        public int refCount;
    }

    private static LinkedHashMap<String, CacheEntry> cache = new LinkedHashMap<String, CacheEntry>();

    /**
     * A repeat put only raises the count and keeps the first bitmap; the new value is dropped.
     */
    public static synchronized void put(String key, Bitmap value){
        if (null == cache){
            cache = new LinkedHashMap<String, CacheEntry>();
        }
        if (cache.containsKey(key)){
            cache.get(key).refCount++;
        }else{
            CacheEntry entry = new CacheEntry();
            entry.bitmap = value;
            entry.refCount = 1;
            cache.put(key, entry);
        }
    }

    public static synchronized Bitmap get(String key){
        if (null == cache)
            return null;

        CacheEntry entry = cache.get(key);
        if (null != entry){
            return entry.bitmap;
        }
        return null;
    }

    public static synchronized void release(String key){
        if (null == cache)
            return;

        CacheEntry entry = cache.get(key);
        if (null != entry){
            entry.refCount--;
            // An unknown key is a no-op; the entry goes once its count reaches zero.
            if (entry.refCount <= 0){
                cache.remove(key);
            }
        }
    }

    public static synchronized void clear(){
        if (null != cache) {
            cache.clear();
        }
    }
}

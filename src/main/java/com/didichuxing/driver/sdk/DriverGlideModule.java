/*
 * Sets Glide's cache sizes and registers nothing else.
 */
package com.didichuxing.driver.sdk;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class DriverGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Sizes are in bytes: 5 * 1024 * 1024 = 5,242,880 for the in-memory LRU and 10 * 1024 *
        // 1024 = 10,485,760 for the disk cache in the external cache directory.
        builder
                .setMemoryCache(new LruResourceCache(5 * 1024 * 1024))
                .setDiskCache(new ExternalCacheDiskCacheFactory(context, 10 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // no op
    }
}

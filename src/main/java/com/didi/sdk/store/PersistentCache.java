/*
 * Keeps key-value data in an in-memory LRU cache backed by an encrypted disk cache, writing to
 * disk in the background. Puts update memory at once and queue a disk write. get checks memory
 * first and falls back to the disk bytes, and remove clears both layers. The disk cache is created
 * lazily from the first Context passed in. The constructor checks the directory name against the
 * configured business prefixes, and event registration and dispatch go to the EventHost base.
 */
package com.didi.sdk.store;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import com.didi.sdk.cache.StorageBackend;
import com.didi.sdk.config.ConfigManager;
import com.didi.sdk.config.ConfigProvider;
import com.didi.sdk.event.Event;
import com.didi.sdk.event.EventHost;
import com.didi.sdk.store.codec.LongCodec;
import com.didi.sdk.store.codec.ParcelableCodec;

/**
 * 持久化的KV仓库
 */
public abstract class PersistentCache extends EventHost {

    private MemoryCache memCache;
    private String cacheDirName;
    private EncryptedDiskCache diskCache;
    /**
     * Holds the newest disk entry per key that has not been written yet. A background write only
     * goes ahead while its entry is still the one mapped here.
     */
    private final Map<String, EncryptedDiskCache.DiskEntry> pendingWrites = new HashMap<String, EncryptedDiskCache.DiskEntry>();

    public PersistentCache(String cacheDirName) {
        checkCacheDirName(cacheDirName);
        this.cacheDirName = cacheDirName;
        memCache = new MemoryCache();
    }

    /**
     * Except for one fixed name, the directory name must start with one of the provider's keys.
     * For example, keys {"abc"} accept "abc_cache" and reject "xyz_cache" with
     * IllegalArgumentException. With no provider set it throws NullPointerException.
     */
    private static void checkCacheDirName(String cacheDirName) {
        if (cacheDirName.equals("com.didi.sdk.login.c.j")) {
            // 该目录不要求业务前缀
        } else {
            ConfigProvider configProvider = ConfigManager.getInstance().getProvider();
            if (configProvider == null) {
                throw new NullPointerException("ConstantListener not set, please call ConstantHolder.getInstance().setConstantListener");
            } else {
                String[] keys = configProvider.getKeys();
                for (String key : keys) {
                    if (cacheDirName.startsWith(key)) {
                        return;
                    }
                }
                throw new IllegalArgumentException("cacheDirName not start with business id!");
            }
        }
    }

    private void ensureDiskCache(Context ctx) {
        if (null != diskCache) {
            return;
        }
        // The class-wide lock keeps concurrent first calls from building more than one disk cache
        // for this instance.
        synchronized (PersistentCache.class) {
            if (null == diskCache) {
                diskCache = new EncryptedDiskCache(ctx, cacheDirName);
                diskCache.flush();
            }
        }
    }

    protected void writeAsync(final Context ctx, final String key, final EncryptedDiskCache.DiskEntry e) {
        ensureDiskCache(ctx);
        synchronized (pendingWrites) {
            pendingWrites.put(key, e);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pendingWrites) {
                    // The check is by identity. If a newer put for the same key replaced e, or
                    // removeDisk dropped it, this task writes nothing. So two quick puts, A then
                    // B, for one key leave only B on disk.
                    if (pendingWrites.get(key) == e) {
                        diskCache.writeEncrypted(key, e);
                        pendingWrites.remove(key);
                    }
                }
            }
        });
    }

    protected EncryptedDiskCache.DiskEntry loadEntry(Context ctx, String key) {
        ensureDiskCache(ctx);
        if (null == diskCache) {
            return new EncryptedDiskCache.DiskEntry();
        }
        EncryptedDiskCache.DiskEntry entry = new EncryptedDiskCache.DiskEntry();
        // A value still in memory is re-encoded to bytes instead of read from disk. Only a memory
        // miss or an unsupported type decrypts from disk.
        Object obj = getMemory(key);
        if (obj instanceof Long) {
            entry.data = LongCodec.toBytes((Long) obj);
        } else if (obj instanceof String) {
            entry.data = ((String) obj).getBytes();
        } else if (obj instanceof Parcelable) {
            entry.data = ParcelableCodec.marshall((Parcelable) obj);
        } else {
            StorageBackend.StoredValue val = diskCache.readEncrypted(key);
            if (null != val) {
                entry.data = val.data;
            }
        }
        return entry;
    }

    protected void putMemory(String key, Object obj, long ttl) {
        memCache.put(key, obj, ttl);
    }

    protected void putMemoryDefaultTtl(String key, Object obj) {
        putMemory(key, obj, -2);
    }

    protected void removeMemory(String key) {
        memCache.remove(key);
    }

    protected void removeDisk(Context ctx, String key) {
        ensureDiskCache(ctx);
        // Removing under the pendingWrites lock means a queued write for this key finds no
        // matching entry and skips, so it cannot restore the removed value.
        synchronized (pendingWrites) {
            pendingWrites.remove(key);
            if (diskCache != null) {
                diskCache.removeEntry(key);
            }
        }
    }

    protected Object getMemory(String key) {
        return memCache.get(key);
    }

    /**
     * 从内存 或/和 磁盘里取出
     */
    public Object get(Context ctx, String key) {
        // Returns the memory object as stored (Long, String or other) when present. Otherwise it
        // returns the raw byte array read from disk, or null if neither layer has it, so callers
        // get either kind.
        Object object = getMemory(key);
        if (object != null) {
            return object;
        }
        EncryptedDiskCache.DiskEntry entry = loadEntry(ctx, key);
        if(entry != null && entry.data != null) {
            object = entry.data;
        }
        return object;
    }

    public void putLong(Context ctx, String key, long val) {
        if (key != null) {
            putMemoryDefaultTtl(key, val);
            EncryptedDiskCache.DiskEntry entry = new EncryptedDiskCache.DiskEntry();
            entry.data = LongCodec.toBytes(val);
            writeAsync(ctx, key, entry);
        }
    }

    public void putString(Context ctx, String key, String val) {
        if (key != null && val != null) {
            putMemoryDefaultTtl(key, val);
            EncryptedDiskCache.DiskEntry entry = new EncryptedDiskCache.DiskEntry();
            entry.data = val.getBytes();
            writeAsync(ctx, key, entry);
        }
    }

    public void remove(Context ctx, String key) {
        removeMemory(key);
        removeDisk(ctx, key);
    }

    public void register(Object subscriber) {
        subscribe(subscriber);
    }

    public void unregister(Object subscriber) {
        unsubscribe(subscriber);
    }

    protected void handleEvent(Event event) {
        dispatchEvent(event);
    }
}

package com.didi.sdk.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class DiskLruCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static StorageBackend.StoredValue value(int size) {
        StorageBackend.StoredValue v = new StorageBackend.StoredValue();
        v.data = new byte[size];
        v.data[0] = (byte) size;
        return v;
    }

    @Test
    public void entriesAreReadBackAndRemoved() throws Exception {
        DiskLruCache cache = new DiskLruCache(new File(folder.getRoot(), "c"), 1024);
        cache.initialize();
        cache.put("k", value(10));
        assertArrayEquals(value(10).data, cache.get("k").data);
        cache.remove("k");
        assertNull(cache.get("k"));
    }

    @Test
    public void leastRecentlyUsedGoesFirstWhenFull() throws Exception {
        File dir = new File(folder.getRoot(), "c");
        DiskLruCache cache = new DiskLruCache(dir, 250);
        cache.initialize();
        cache.put("old", value(100));
        for (File f : dir.listFiles()) {
            f.setLastModified(System.currentTimeMillis() - 60000);
        }
        cache.put("new", value(100));
        cache.put("newest", value(100));
        assertNull(cache.get("old"));
        assertNotNull(cache.get("new"));
        assertNotNull(cache.get("newest"));
    }
}

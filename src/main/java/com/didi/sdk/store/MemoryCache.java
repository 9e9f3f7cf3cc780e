/*
 * Keeps values in memory by string key in an LRU cache, and holds the cache's monitor for every
 * access.
 */
package com.didi.sdk.store;

class MemoryCache<T> {

    private class CacheEntry {
        private T value;
        private long ttl;
        private long createdAt;

        public CacheEntry(T val, long ttl) {
            value = val;
            this.ttl = ttl;
            createdAt = System.currentTimeMillis();
        }

        public T getValue() {
            return value;
        }
    }

    private androidx.collection.LruCache<String, CacheEntry> entries;

    public MemoryCache() {
        // androidx LruCache counts each entry as size 1 unless sizeOf is overridden. That caps
        // this cache at 32 keys, and a put beyond that evicts the least recently used one.
        entries = new androidx.collection.LruCache<String, CacheEntry>(32);
    }

    public void put(String key, T val, long ttl) {
        CacheEntry entry = new CacheEntry(val, ttl);
        synchronized (entries) {
            entries.put(key, entry);
        }
    }

    public void remove(String key) {
        synchronized (entries) {
            entries.remove(key);
        }
    }

    public T get(String key) {
        CacheEntry entry = findEntry(key);
        return entry == null ? null : entry.getValue();
    }

    private CacheEntry findEntry(String key) {
        synchronized (entries) {
            return entries.get(key);
        }
    }
}

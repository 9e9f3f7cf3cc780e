package com.didi.sdk.cache;

/**
 * A key-value store of byte entries.
 */
public interface StorageBackend {

    /** One stored entry. */
    class StoredValue {
        public byte[] data;
    }

    StoredValue readEncrypted(String key);

    void writeEncrypted(String key, StoredValue value);

    void flush();

    void removeEntry(String key);
}

/*
 * Contract for a typed key-value store: each getter takes the value to return when the key is
 * absent, and puts come in plain and chainable forms.
 */
package com.didichuxing.driver.sdk.storage;

public interface KeyValueStore {
    void clear();

    void remove(String key);

    boolean getBoolean(String key, final boolean defValue);

    void putBoolean(String key, final boolean value);

    int getInt(String key, final int defValue);

    void putInt(String key, final int value);

    /**
     * Writes the value through the store's shared editor and returns the store for chaining.
     */
    KeyValueStore putIntBuffered(String key, final int value);

    long getLong(String key, final long defValue);

    void putLong(String key, final long value);

    String getString(String key, final String defValue);

    void putString(String key, final String value);

    @Deprecated
    Object getObject(String key, final Object defValue);

    @Deprecated
    void putObject(String key, final Object value);

    /**
     * Receives whether a write succeeded.
     */
    interface CommitCallback {
        void onCommit(boolean success);
    }
}

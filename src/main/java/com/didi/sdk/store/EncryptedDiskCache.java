/*
 * Stores byte values on disk under string keys, encrypting them with a Conceal Crypto instance
 * whose key is kept in shared preferences. Values live in a DiskLruCache in a directory under the
 * app's files dir. The store opens at construction if that directory already exists; otherwise the
 * first call through ensureOpen creates it. Every public method is synchronized and calls
 * ensureOpen first. Reads and writes use the same Entity, so entries written here can be read back
 * here.
 */
package com.didi.sdk.store;

import android.content.Context;

import com.didi.sdk.cache.DiskLruCache;
import com.didi.sdk.cache.StorageBackend;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.IOException;

public class EncryptedDiskCache implements StorageBackend {

    private Crypto crypto;
    private File cacheDir;
    private DiskLruCache diskStore;

    public static class DiskEntry extends StorageBackend.StoredValue {

    }

    public EncryptedDiskCache(Context ctx, String cacheDirName) {
        crypto = new Crypto(new SharedPrefsBackedKeyChain(ctx), new SystemNativeCryptoLibrary());
        cacheDir = new File(ctx.getFilesDir().getAbsolutePath(), cacheDirName);
        if (cacheDir.exists()) {
            opened = true;
            diskStore = new DiskLruCache(cacheDir, 2 * 1048576);
            flush();
        }
    }

    /**
     * Set by the constructor or by open; once it is true, diskStore is assumed to exist.
     */
    private boolean opened;

    private void open() {
        opened = true;
        cacheDir.mkdirs();
        diskStore = new DiskLruCache(cacheDir, 2 * 1048576);
        flush();
    }

    private void ensureOpen() {
        if (!opened) {
            open();
        }
    }

    /**
     * Returns null for a null key, unavailable crypto, a missing entry, data of one byte or less,
     * or any decryption failure, including a missing native library. On success it returns the
     * stored value object with its data replaced by plaintext.
     */
    public synchronized StoredValue readEncrypted(String key) {
        ensureOpen();
        if (null == key) {
            return null;
        }
        if (!crypto.isAvailable()) {
            return null;
        }
        StoredValue raw = diskStore.get(key);
        if (null != raw && null != raw.data && raw.data.length > 1) {
            try {
                byte[] deciphertext = crypto.decrypt(raw.data, new Entity(""));
                raw.data = deciphertext;
            } catch (KeyChainException e) {
                e.printStackTrace();
                return null;
            } catch (CryptoInitializationException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }
        return raw;
    }


    /**
     * Encrypts in place: the caller's val.data is overwritten with ciphertext before the put. If
     * encryption throws, nothing is stored.
     */
    public synchronized void writeEncrypted(String key, StoredValue val) {
        ensureOpen();
        if (null == key || null == val) {
            return;
        }

        if (!crypto.isAvailable()) {
            return;
        }
        try {
            byte[] ciphertext = crypto.encrypt(val.data, new Entity(""));
            val.data = ciphertext;
            diskStore.put(key, val);
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public synchronized void flush() {
        ensureOpen();
        diskStore.initialize();
    }

    public synchronized void removeEntry(String key) {
        ensureOpen();
        diskStore.remove(key);
    }
}

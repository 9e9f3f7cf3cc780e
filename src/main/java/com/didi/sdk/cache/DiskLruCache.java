package com.didi.sdk.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of byte entries, one file per key in the cache directory. When the files pass
 * maxBytes, the least recently used ones are removed.
 */
public class DiskLruCache {

    private final File directory;
    private final long maxBytes;

    public DiskLruCache(File directory, long maxBytes) {
        this.directory = directory;
        this.maxBytes = maxBytes;
    }

    /** Makes the directory and trims it to size. */
    public synchronized void initialize() {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        trim();
    }

    public synchronized StorageBackend.StoredValue get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        StorageBackend.StoredValue value = new StorageBackend.StoredValue();
        value.data = data;
        return value;
    }

    public synchronized void put(String key, StorageBackend.StoredValue value) {
        if (key == null || value == null || value.data == null) {
            return;
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = fileFor(key);
        File tmp = new File(directory, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            return;
        }
        trim();
    }

    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxBytes) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(directory, sb.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            return new File(directory, Integer.toHexString(key.hashCode()));
        }
    }
}

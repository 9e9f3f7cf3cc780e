/*
 * Base class for stores backed by one private SharedPreferences file per subclass, named by
 * getPreferencesName. Every put, remove and clear edits one shared editor and then calls
 * commitChanges, and every getter first calls awaitPendingCommits and then reads prefs. The
 * "driver_preferences_optimization" Apollo flag chooses the write path: when off, the caller's
 * thread applies the edits (or commits them on very old SDKs); when on, one static background
 * thread commits them and reads block until earlier queued commits finish. Objects are stored as
 * Base64 text of Java serialization.
 */
package com.garvidor.didi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.base.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Description: SharedPreference相关store基类
 */
public abstract class PrefStore {

    /**
     * Getters read this directly, so a put becomes visible here only once its editor has been
     * committed or applied.
     */
    private SharedPreferences prefs;
    /**
     * One editor for the store's whole life: each put accumulates into it, and the next commit or
     * apply flushes everything pending, including edits made from other threads.
     */
    private SharedPreferences.Editor editor;

    /**
     * Executor to offload the synchronous writes to SharedPreferences.
     */
    private static final ThreadPoolExecutor commitExecutor =
            new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                    new ThreadFactory() {
                        // The pool has one core and one maximum thread and an unbounded FIFO
                        // queue, so commits run one at a time in submission order; the discard
                        // policy drops only tasks the pool rejects, such as after shutdown.
                        private final AtomicLong threadCounter = new AtomicLong(1);

                        @Override
                        public Thread newThread(Runnable runnable) {
                            return new Thread(runnable,
                                    "PreferencesEditor#" + threadCounter.getAndIncrement());
                        }
                    }, new ThreadPoolExecutor.DiscardPolicy());

    /**
     * getPreferencesName is called here, before subclass field initializers run, so it must not
     * depend on subclass fields.
     */
    public PrefStore() {
        Context appContext = AppContextHolder.getApplication();
        final String prefName = getPreferencesName();
        // A null or empty name falls back to the subclass's simple name, so a subclass Foo
        // returning "" uses the file "Foo".
        prefs = appContext.getSharedPreferences(StringUtils.isEmpty(prefName) ? getClass().getSimpleName() : prefName,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private void commitChanges() {
        ApolloConfig config = ApolloClient.getConfig("driver_preferences_optimization");
        // The flag is read on every write, so a change takes effect at the next put; a missing
        // config counts as off.
        if (config == null || !config.isEnabled()) {
            // apply updates memory at once and writes to disk in the background, while commit
            // below writes synchronously on the caller's thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        } else {
            // Until this task runs, prefs does not show the pending edits, which is why the
            // getters call awaitPendingCommits.
            commitExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            });
        }
    }

    /**
     * With the flag on, waits until the commits queued so far have run, so reads see earlier puts.
     */
    private void awaitPendingCommits() {
        ApolloConfig config = ApolloClient.getConfig("driver_preferences_optimization");
        if (config == null || !config.isEnabled()) {
            return;
        }
        try {
            // The single thread drains the queue in order, so this empty task finishes only after
            // every commit submitted before it, and get blocks until then.
            commitExecutor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the read then continues without waiting and may miss a
            // queued put.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty values remove the key, so a later getString returns the caller's default for
     * it.
     */
    public void putString(String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        commitChanges();
    }

    public String getString(String key, String defValue) {
        awaitPendingCommits();
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        awaitPendingCommits();
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        commitChanges();
    }

    public boolean getBoolean(String key, boolean defValue) {
        awaitPendingCommits();
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commitChanges();
    }

    public long getLong(String key, long defValue) {
        awaitPendingCommits();
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commitChanges();
    }

    /**
     * 注意：只有实现了Serializable的对象才可以调用这个对应的方法
     */
    public void putObject(String key, Object o) {
        // Null removes the key through putString's empty-value branch.
        if (o == null) {
            putString(key, null);
            return;
        }
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(o);
            // Base64.DEFAULT output contains line breaks; getObject decodes with the same flag.
            String objectVal = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            putString(key, objectVal);
        } catch (IOException e) {
            // A serialization failure, such as an object that does not implement Serializable, is
            // logged and leaves the stored value unchanged.
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the key is missing or empty, or when decoding or deserialization fails;
     * callers must cast the result.
     */
    public Object getObject(String key) {
        ByteArrayInputStream inputStream = null;
        ObjectInputStream objectInputStream = null;
        Object result = null;
        try {
            // Going through getString means that, with the flag on, this read also waits for
            // queued commits.
            String objectString = getString(key, "");
            if (StringUtils.isEmpty(objectString)) {
                return null;
            }

            byte[] buffer = Base64.decode(objectString, Base64.DEFAULT);
            if (buffer == null) {
                return null;
            }
            inputStream = new ByteArrayInputStream(buffer);
            objectInputStream = new ObjectInputStream(inputStream);
            result = objectInputStream.readObject();
        } catch (Exception e) {
            // Catching Exception covers malformed Base64, classes that cannot be found and corrupt
            // streams alike, all of which end in a null result.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void remove(String key) {
        editor.remove(key);
        commitChanges();
    }

    /**
     * Removes every key in this store's file, including keys written by other code using the same
     * file name.
     */
    public void clear() {
        editor.clear();
        commitChanges();
    }

    protected abstract String getPreferencesName();
}

/*
 * Implements KeyValueStore on a private SharedPreferences file named by the constructor argument.
 * Every write goes through applyEditorWithCallback. When the remote switch
 * "driver_preferences_optimization" is on, the write is committed on a single background thread
 * shared by all stores; otherwise it is applied with apply(). With the switch on, each read first
 * waits for that thread's queue to drain, so it sees earlier puts. Objects are stored as Base64
 * text of Java serialization.
 */
package com.didichuxing.driver.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.foundation.io.StreamCopier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

class SharedPreferencesStore extends AppStorage {

    /**
     * One thread and an unbounded queue, so commits run one at a time in submission order across
     * every store instance. DiscardPolicy only drops tasks that are rejected, which the unbounded
     * queue does not cause while the executor is running.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new ThreadFactory() {
                // Numbers the worker threads, for example "SharedPreferencesRepository#1".
                private final AtomicLong mThreadCount = new AtomicLong(1);
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "SharedPreferencesRepository#"
                            + mThreadCount.getAndIncrement());
                }
            },
            new ThreadPoolExecutor.DiscardPolicy());

    protected SharedPreferencesStore(String prefsName) {
        this.prefsName = prefsName;
        // Needs the application singleton to exist before any store is opened.
        this.context = DriverApplication.getInstance();
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private final String prefsName;
    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Guards the lazy creation of the shared editor used by putIntBuffered.
     */
    private final Object lock = new Object();
    private SharedPreferences.Editor editor;

    @Override
    public void clear() {
        // Plain writes each take a fresh editor, so every call is a separate apply or commit.
        applyEditor(preferences.edit().clear());
    }

    @Override
    public void remove(String key) {
        applyEditor(preferences.edit().remove(key));
    }

    @Override
    public boolean getBoolean(String key, final boolean defValue) {
        // Blocks until queued background commits finish when the switch is on; otherwise it
        // returns at once.
        awaitPendingCommits();
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, final boolean value) {
        applyEditor(preferences.edit().putBoolean(key, value));
    }

    @Override
    public int getInt(String key, final int defValue) {
        awaitPendingCommits();
        return preferences.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, final int value) {
        applyEditor(preferences.edit().putInt(key, value));
    }

    @Override
    public KeyValueStore putIntBuffered(String key, final int value) {
        // The shared editor is only created here; each buffered value is applied through it.
        applyEditor(getEditor().putInt(key, value));
        return this;
    }

    @Override
    public long getLong(String key, final long defValue) {
        awaitPendingCommits();
        return preferences.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, final long value) {
        applyEditor(preferences.edit().putLong(key, value));
    }

    @Override
    public String getString(String key, final String defValue) {
        awaitPendingCommits();
        return preferences.getString(key, defValue);
    }

    @Override
    public void putString(String key, final String value) {
        applyEditor(preferences.edit().putString(key, value));
    }

    @Override
    public Object getObject(String key, final Object defValue) {
        ObjectInputStream inputStream = null;
        try {
            String personBase64 = getString(key, null);
            // A missing or empty string returns the default without decoding.
            if (TextUtils.isEmpty(personBase64)) {
                return defValue;
            }
            byte[] base64Bytes = Base64.decode(personBase64, Base64.DEFAULT);
            if (base64Bytes == null) {
                return defValue;
            }

            inputStream = new ObjectInputStream(new ByteArrayInputStream(base64Bytes));
            // Any failure, such as malformed Base64 (IllegalArgumentException), an unknown class
            // or a corrupt stream, is caught below and gives defValue.
            return inputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamCopier.closeQuietly(inputStream);
        }
        return defValue;
    }

    @Override
    public void putObject(String key, final Object value) {
        if (value == null) {
            // SharedPreferences treats a null string as removing the key, so a later getObject
            // returns its default.
            putString(key, null);
            return;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            objectOutputStream.flush();
            // DEFAULT flags are used on both encode and decode, so line breaks added during
            // encoding round-trip correctly.
            String personBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            putString(key, personBase64);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamCopier.closeQuietly(byteArrayOutputStream);
            StreamCopier.closeQuietly(objectOutputStream);
        }
    }

    private SharedPreferences.Editor getEditor() {
        synchronized (lock) {
            if (editor == null) {
                editor = preferences.edit();
            }
            return editor;
        }
    }

    /**
     * With the switch on, waits until the commits queued so far have run, so reads see earlier puts.
     */
    private static void awaitPendingCommits() {
        ApolloConfig apolloConfig = ApolloClient.getConfig("driver_preferences_optimization");
        if (apolloConfig == null || !apolloConfig.isEnabled()) {
            return;
        }
        try {
            // Queues an empty task behind all pending commits; get() returns once it has run. For
            // example, putInt followed by getInt waits for that commit first.
            EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and lets the read go ahead without waiting further.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    private static void applyEditor(final SharedPreferences.Editor editor) {
        applyEditorWithCallback(editor, null);
    }

    private static void applyEditorWithCallback(final SharedPreferences.Editor editor, final CommitCallback callback) {
        // 开关 driver_preferences_optimization 打开时在后台线程 commit，否则 apply
        ApolloConfig apolloConfig = ApolloClient.getConfig("driver_preferences_optimization");
        // The switch is read on every write, so a change to it takes effect from the next call.
        if(apolloConfig != null && apolloConfig.isEnabled()){
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // commit writes synchronously on the worker thread; its result is then posted
                    // to the callback on the main thread.
                    final boolean result = editor.commit();
                    if (callback != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCommit(result);
                            }
                        });
                    }
                }
            });
        }else {
            try {
                // apply reports nothing back, so the callback gets true right away on the caller's
                // thread; finally ensures it is called even if apply throws.
                editor.apply();
            } finally {
                if (callback != null) {
                    callback.onCommit(true);
                }
            }
        }
    }

}

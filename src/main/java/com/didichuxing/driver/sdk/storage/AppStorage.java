/*
 * Gives static access to the app's storage directories and a factory for key-value stores. The
 * abstract base leaves the KeyValueStore methods to its subclass.
 */
package com.didichuxing.driver.sdk.storage;

import android.os.Build;
import android.os.Environment;

import com.didichuxing.driver.sdk.DriverApplication;

import java.io.File;

/**
 * 文件存储工具类.
 */
public abstract class AppStorage implements KeyValueStore {

    public static File getRootDir() {
        File sandRoot;
        // On Android Q and later the root sits in the app-specific external directory, falling
        // back to internal files when getExternalFilesDir returns null. Older versions use shared
        // external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = DriverApplication.getInstance().getApplicationContext().getExternalFilesDir("driver_documents");
            if (externalFilesDir == null) {
                externalFilesDir = new File(DriverApplication.getInstance().getApplicationContext().getFilesDir(), "driver_documents");
            }
            sandRoot =  new File(externalFilesDir.getAbsolutePath(), ".ROOT");
        } else {
            sandRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    ".ROOT");
        }
        // mkdirs creates any missing parents; the File is returned whether or not creation
        // succeeded.
        if (!sandRoot.exists()) {
            sandRoot.mkdirs();
        }
        return sandRoot;
    }

    public static File getLogDir() {
        // The log folder ".LC" sits under the app-specific external "driver_documents" directory
        // and is created on first use.
        File logDir = new File(DriverApplication.getInstance().getApplicationContext().getExternalFilesDir("driver_documents"), ".LC");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }

    /**
     * Every call builds a new store.
     */
    public static AppStorage open(String name) {
        return new SharedPreferencesStore(name);
    }

}

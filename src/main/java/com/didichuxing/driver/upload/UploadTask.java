/*
 * Base type for one upload job, which UploadThread runs on its background thread when an intent's
 * action maps to it.
 */
package com.didichuxing.driver.upload;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;

public abstract class UploadTask {

    /**
     * A single store opened once and shared by every subclass.
     */
    protected static final KeyValueStore imConfig = AppStorage
            .open("imconfig");

    protected abstract void execute(Context context, Bundle extras);
}

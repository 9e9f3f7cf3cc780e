package com.didichuxing.driver.sdk.app;

import android.content.Context;
import android.os.Bundle;

/**
 * Receives Activity and Fragment lifecycle callbacks forwarded from hosts.
 */
public interface ActivityLifecycleListener {

    /**
     * Activity 生命周期的分发方法，对应Activity的onCreate
     * @param savedInstanceState savedInstanceState
     */
    void onCreate(final Bundle savedInstanceState);

    /**
     * Activity 生命周期的分发方法，对应Activity的onDestroy
     */
    void onDestroy();

    /**
     * 服务是否已经准备好
     * @return true 服务已准备好
     */
    boolean isReady();

    /**
     * Activity 生命周期的分发方法，对应Activity的onSaveInstanceState
     * @param outState outState
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Fragment 生命周期的分发方法，对应Fragment的onAttach
     * @param context context
     */
    void onAttach(final Context context);

    /**
     * Fragment 生命周期的分发方法，对应Fragment的onDetach
     * @param context context
     */
    void onDetach(final Context context);
}

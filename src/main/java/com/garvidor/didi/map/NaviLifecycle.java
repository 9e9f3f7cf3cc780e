package com.garvidor.didi.map;

/**
 * <pre>
 *     desc   : 地图生命周期
 * </pre>
 */
public interface NaviLifecycle {
    /**
     * Lifecycle hooks that map views must forward; there is no resume or destroy hook.
     */
    void onStart();

    void onPause();

    void onStop();
}

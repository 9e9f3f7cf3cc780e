package com.garvidor.didi.gsui.main.homepage.assembly;

import android.view.View;

import com.garvidor.didi.gsui.main.homepage.group.HomepageGroup;

/**
 * Homepage Assembly
 */
public interface HomepageAssembly {
    /**
     * Assemble hompage by hompage view
     * @param contentView
     * @param group homepage group
     */
    void assemble(View contentView, HomepageGroup group);

    /**
     * OnStart lifycycle
     */
    void onStart();

    /**
     * OnViewReady lifycyle
     */
    void onViewReady();

    /**
     * OnResume lifycycle
     */
    void onResume();

    /**
     * OnPause lifycyle
     */
    void onPause();

    /**
     * OnStop lifycyle
     */
    void onStop();

    /**
     * OnDestoryView lifycycle
     */
    void onDestroyView();

    /**
     * OnDestroy lifecycle
     */
    default void onDestroy() {
    }
}

package com.didichuxing.driver.sdk.swarm;

import android.app.Application;

import com.didichuxing.driver.sdk.AppContext;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Host activator handed to SwarmLauncher at startup; the app ships no plugin bundles, so the list
 * is empty.
 */
public class Activator implements SwarmLauncher.BundleActivator {

    public static final List<String> bundleNames = Collections.unmodifiableList(new ArrayList<String>());

    private final AppContext appContext;

    public Activator(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void start(Application application) throws Exception {
        Logger.getInstance().info("Activator", "swarm host started in " + appContext.getApplication().getPackageName());
    }

    @Override
    public void stop(Application application) throws Exception {
        Logger.getInstance().info("Activator", "swarm host stopped");
    }
}

// Stand-in for the Swarm plugin-framework launcher: starts the host activator and records the bundle names (no plugin
// bundles are loaded here).
package com.didichuxing.swarm.launcher;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SwarmLauncher {

    /** The host side of the framework, started once at launch. */
    public interface BundleActivator {
        void start(Application application) throws Exception;

        void stop(Application application) throws Exception;
    }

    private static final SwarmLauncher INSTANCE = new SwarmLauncher();

    private volatile boolean launched;
    private volatile List<String> bundles = Collections.emptyList();

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void launch(Application application, BundleActivator activator, String... bundleNames) {
        if (launched) {
            return;
        }
        launched = true;
        bundles = Collections.unmodifiableList(Arrays.asList(bundleNames));
        try {
            activator.start(application);
        } catch (Exception e) {
            launched = false;
            throw new RuntimeException(e);
        }
    }

    public boolean isLaunched() {
        return launched;
    }

    public List<String> getBundles() {
        return bundles;
    }
}

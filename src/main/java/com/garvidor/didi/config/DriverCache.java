/*
 * Lazily created singleton over the "driverInfo" preferences file that reads the role (default 2)
 * and status (default 0) through PrefStore; clearDriverInfo wipes every key in that file.
 */
package com.garvidor.didi.config;

public class DriverCache extends PrefStore {

    private static DriverCache instance = null;

    private DriverCache() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DriverCache getInstance() {
        if (instance == null) {
            instance = new DriverCache();
        }
        return instance;
    }

    public int getDriverRole() {
        return getInt("driver_role", 2);
    }

    public int getDriverStatus() {
        return getInt("driver_status", 0);
    }

    public void clearDriverInfo() {
        clear();
    }

    @Override
    protected String getPreferencesName() {
        return "driverInfo";
    }
}

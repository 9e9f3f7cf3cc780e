// Stand-in for the maker's map/navigation SDK class MapStorage (maker SDK, not in the tree):
// the map's folders under the app's files dir (cache, config, styles) and the config file list.
package com.didi.map.alpha.maps.internal;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MapStorage {
    private static MapStorage instance;

    private final String root;
    private Set configFiles = new HashSet();
    private String configVersion = "";

    private MapStorage(Context context) {
        root = new File(context.getFilesDir(), "map").getAbsolutePath() + File.separator;
    }

    public static synchronized MapStorage getInstance(Context context) {
        if (instance == null) {
            instance = new MapStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getCachePath() { return root + "cache" + File.separator; }
    public String getConfigPath() { return root + "config" + File.separator; }
    public String getStylePath() { return root + "style" + File.separator; }
    public String getConfigDir() { return getConfigPath(); }
    public java.util.Set getConfigFiles() { return configFiles; }
    public void setConfigFiles(java.util.Set files) { this.configFiles = files != null ? files : new HashSet(); }
    public String getConfigVersion() { return configVersion; }
    public void setConfigVersion(String version) { this.configVersion = version != null ? version : ""; }
    private int omegaGpsStateInterval;
    private int omegaGpsStateSpan;
    /** How often (and over how long) the GPS state is reported, from the SDK config file. */
    public void setOmegaGpsStateInterval(int seconds) { omegaGpsStateInterval = seconds; }
    public int getOmegaGpsStateInterval() { return omegaGpsStateInterval; }
    public void setOmegaGpsStateSpan(int seconds) { omegaGpsStateSpan = seconds; }
    public int getOmegaGpsStateSpan() { return omegaGpsStateSpan; }
}

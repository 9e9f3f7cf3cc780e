package com.valrelin.bridge.hummer.apollo;

/**
 * Description of an offline JS bundle: the Apollo config fields, and the script text once read.
 * Saved with Gson as the bundle's "info" file.
 */
public class BundleInfo {
    public boolean forceMode;
    public String bundleName;
    public String bundleUrl;
    public String bundleSign;
    public String version;
    public String localJs;

    @Override
    public String toString() {
        return "BundleInfo{" +
                "forceMode=" + forceMode +
                ", bundleName='" + bundleName + '\'' +
                ", bundleUrl='" + bundleUrl + '\'' +
                ", bundleSign='" + bundleSign + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}

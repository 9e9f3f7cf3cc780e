package com.didi.hummerx.bundle.data;

/**
 * Description of a JS bundle: the remote config fields, and the script text once read. Saved as
 * JSON in the bundle's "info" file.
 */
public class BundleInfo {
    public boolean forceMode;
    public String bundleName;
    public String bundleUrl;
    public String bundleSign;
    public String version;
    public String strJs;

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

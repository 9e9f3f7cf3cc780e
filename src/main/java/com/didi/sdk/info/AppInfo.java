/*
 * Exposes application information through static members such as the version name.
 */
package com.didi.sdk.info;

/**
 * 应用信息
 */
public class AppInfo
{
    private static String versionName = "";
    private static String channel = "";
    private static String cachedInfo;

    /**
     * 获得应用版本名称
     */
    public static String getVersionName()
    {
        return "";
    }
}

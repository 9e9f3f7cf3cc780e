/*
 * Carries a NavPage's navigation fields plus page data for a Hummer project: an app id, a URL, a
 * version and an asset path, along with test and debug flags. remoteRequestMaxTimeOut starts at
 * 2000 unless a caller sets it.
 */
package com.valrelin.hummer.bean;

import com.didi.hummer.adapter.navigator.NavPage;

/**
 * Description: 兼容迈泰逻辑的页面
 */
public class MFEMaitNavPage extends NavPage {

    // 迈泰平台hummer项目id
    public String maitAppId;

    // 迈泰平台hummer项目Url
    public String maitUrl;

    // 版本
    public String version;

    // asset目录下的hummer JS文件路径
    public String assetsPath;

    // 是否是测试
    public boolean isTestPage;

    //事否开启调试
    public boolean debug;

    // 迈泰平台hummer最长获取资源时间
    public long remoteRequestMaxTimeOut = 2000;

    /**
     * Includes the inherited id, url, animated, closeSelf and params next to the subclass fields,
     * so one log line shows the whole page.
     */
    @Override
    public String toString() {
        return "MFEMaitNavPage{" +
                "maitAppId='" + maitAppId + '\'' +
                ", maitUrl='" + maitUrl + '\'' +
                ", version='" + version + '\'' +
                ", assetsPath='" + assetsPath + '\'' +
                ", isTestPage=" + isTestPage +
                ", debug=" + debug +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", animated=" + animated +
                ", closeSelf=" + closeSelf +
                ", params=" + params +
                ", remoteRequestMaxTimeOut=" + remoteRequestMaxTimeOut +
                '}';
    }
}

/*
 * Display settings for a web page, kept Serializable so a whole instance, nested model included,
 * can be passed between components.
 */
package com.garvidor.didi.webview;

import java.io.Serializable;

/**
 * Web页面展示参数
 */
public class WebViewModel implements Serializable {

    private static final long serialVersionUID = 2766023784148272746L;

    public String url;
    public String title;
    public boolean isLoadLocalData = false;
    //页面右上角位置文本
    public int rightTextResId = -1;
    /**
     * Resource ids default to -1, which no real resource id takes.
     */
    public int rightDrawableResId = -1;

    /**
     * Read by CommonWebViewEx.setWebViewModel to choose between LOAD_DEFAULT and LOAD_NO_CACHE.
     */
    public boolean isSupportCache = true;
    public boolean canChangeWebViewTitle = true;

    public int shareIconLocal = -1;

    public boolean isPostBaseParams = true;

    public WebViewModel mWebViewModel;
    public String source;
    //webview分享对应属性
    public String share_title;
    public String share_url;
    public String share_icon_url;
    public String share_content;
}

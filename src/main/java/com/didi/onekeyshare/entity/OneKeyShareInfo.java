package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

/**
 * One share: the platform and what to send there.
 */
public class OneKeyShareInfo {
    public SharePlatform platform;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public Bitmap imageData;
    public String phone;
    public String smsMessage;
    /**
     * "miniApp" shares a WeChat mini program described by ext.
     */
    public String type;
    public ShareExt ext;

    public static class ShareExt {
        public String appId;
        public String path;
        public int miniprogramType;
    }
}

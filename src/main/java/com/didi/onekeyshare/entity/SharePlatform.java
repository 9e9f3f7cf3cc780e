package com.didi.onekeyshare.entity;

/**
 * Where a OneKeyShareInfo goes; ShareDispatcher picks the handler by it.
 */
public enum SharePlatform {
    WXCHAT_PLATFORM,
    WXMOMENTS_PLATFORM,
    QQ_PLATFORM,
    QZONE_PLATFORM,
    ALIPAY_FRIEND_PLAFORM,
    ALIPAY_CIRCLE_PLAFORM,
    EMAIL_PLATFORM,
    SYSTEM_MESSAGE,
    COPY_LINK,
    SAVE_PICTURE,
    DIDI_TRIBE,
    REFRESH_ICON,
    FACEBOOK_PLATFORM,
    TWITTER_PLATFORM,
    MESSENGER_PLATFORM,
    LINE_PLATFORM,
    WHATSAPP_PLATFORM
}

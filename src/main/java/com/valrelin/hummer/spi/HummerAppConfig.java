/*
 * Supplies the app id, a devtools object and the b_2 config.
 */
package com.valrelin.hummer.spi;

import com.didi.hummer.b_2;

/**
 * Description: 框架全局config配置
 */
public interface HummerAppConfig {
    String getAppId();

    com.didi.hummer.devtools.a_2 getDevTools();

    b_2 getConfig();

}

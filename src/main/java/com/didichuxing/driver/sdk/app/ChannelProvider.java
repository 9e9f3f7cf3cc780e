/*
 * Contract for supplying the channel string the app package was built for.
 */
package com.didichuxing.driver.sdk.app;

public interface ChannelProvider {

    /**
     * 用于获取当前APP打包的渠道号
     *
     * @return 渠道号
     */
    String getChannel();
}

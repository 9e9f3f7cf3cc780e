package com.didi.ph.foundation.spi;

/**
 * 每次发起服务请求的时候都会调用这里的接口，获取客户端名称和版本
 */
public interface ClientInfoProvider {

    String getClientName();

    String getClientVersion();

}

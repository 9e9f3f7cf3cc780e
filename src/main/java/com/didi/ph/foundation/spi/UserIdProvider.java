/*
 * Its result becomes the userId whenever a caller passes an empty one.
 */
package com.didi.ph.foundation.spi;

/**
 * 每次发起服务请求的时候都会调用这里的接口，获取userId，
 * 所以，此方法要注意内部逻辑的极度简洁
 */
public interface UserIdProvider {

    String getUserId();

}

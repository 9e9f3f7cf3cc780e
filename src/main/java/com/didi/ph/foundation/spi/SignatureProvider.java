/*
 * RequestSender uses getSignature as the token and getTimestamp as the encryption input.
 */
package com.didi.ph.foundation.spi;

/**
 * 每次发起服务请求的时候都会调用这里的接口，获取token, timestamp，
 * 所以，此方法要注意内部逻辑的极度简洁
 */
public interface SignatureProvider {

    String getSignature();

    long getTimestamp();

}

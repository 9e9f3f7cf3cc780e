package com.didi.sdk.push.dpush;

/**
 * Supplies the push server address and identity for DiDiPush; loaded through DataLoader.
 * A null push role means the passenger role.
 */
public interface DiDiPushDataGenerator {

    String getIP();

    int getPort();

    String getAppId();

    Integer getPushRole();
}

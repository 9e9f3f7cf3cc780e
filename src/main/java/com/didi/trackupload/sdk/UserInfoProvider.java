package com.didi.trackupload.sdk;

/**
 * The host's user, asked for each track point.
 */
public interface UserInfoProvider {
    String getUserId();
}

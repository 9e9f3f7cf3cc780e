package com.didi.raven.config;

/**
 * Config keys copied into every record: user id, phone, city, app version, channel, device id.
 */
public final class RavenConfigKeys {

    public static final String[] KEYS = {"uid", "p", "cid", "av", "ch", "did", "lang", "os"};

    private RavenConfigKeys() {
    }
}

package com.didi.hummerx.bundle.archive;

/** The bundle sign check's MD5, under the name BundleHelper calls: the Hummer bridge's Md5Utils does it. */
public final class Md5Utils {

    /** Upper-case hex MD5 of the data, the form the bundle sign is compared in; "" for null. */
    public static String md5(byte[] data) {
        return com.valrelin.bridge.hummer.apollo.util.Md5Utils.md5(data);
    }
}

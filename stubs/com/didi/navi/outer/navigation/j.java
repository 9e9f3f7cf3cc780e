// Stand-in for the maker's navigation SDK class j (maker SDK, not in the tree): the engine's device
// settings; c() gives the device id the engine reports (a device value; the stand-in has no device).
package com.didi.navi.outer.navigation;

public class j {
    private static String imei = "";

    public static String c() { return imei; }
}

/*
 * Reports whether the running device's Build.MODEL matches one of a fixed list of model names,
 * compared without regard to case.
 */
package com.didi.map.core.base.impl;

import android.os.Build;

public class DeviceModels {
    private static String[] blacklistedModels = {"GT-I9508V", "T8950", "R811", "G730-T00", "Y17t", "B199", "8817D", "G9250", "Nexus 5", "MI 4LTE", "HM NOTE 1LTETD", "8705", "5951", "A766", "A590", "T528W", "M8sw", "D816W", "8195", "GN705T", "G3588V", "Y27", "SM-G9008V", "N9109W", "S880", "MI NOTE LTE", "MI NOTE PRO", "LG-D802"};

    public static boolean isBlacklistedModel() {
        String deviceModel = Build.MODEL;
        int size = blacklistedModels.length;
        for (int i = 0; i < size; i++) {
            // Matching is exact apart from case, so "nexus 5" matches but "Nexus 5X" does not.
            if (deviceModel.equalsIgnoreCase(blacklistedModels[i])) {
                return true;
            }
        }
        return false;
    }
}

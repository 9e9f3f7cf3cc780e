/*
 * Keeps a fixed, private list of fifteen event name strings, filled once by the static initializer
 * when the class is first loaded, next to a public, mutable prefix that starts as an empty string.
 */
package com.didi.nav.sdk.driver.collect.uploader.event;

import java.util.ArrayList;

public class EventNames {

    /**
     * Filled only by the static block below, so the list order is the order of the add calls.
     */
    private static ArrayList<String> eventNames = new ArrayList<>();
    public static String prefix = "";

    static {
        eventNames.add("map_d_localnavi_gd_receive_ck");
        eventNames.add("map_d_localnavi_gd_begin_ck");
        eventNames.add("map_d_localnavi_gd_receivefailed_sw");
        eventNames.add("map_d_localnavi_gd_receivesucs_sw");
        eventNames.add("map_d_localnavi_gd_success_sw");
        eventNames.add("map_d_localnavi_gd_failed_sw");
        eventNames.add("map_d_localnavi_gd_end_ck");
        eventNames.add("map_d_localnavi_gd_end_sw");
        eventNames.add("map_d_localnavi_gd_devi_sw");
        eventNames.add("map_d_localnavi_gd_devisucs_sw");
        eventNames.add("map_d_localnavi_gd_devifailed_sw");
        eventNames.add("map_d_localnavi_gd_congestiondevi_sw");
        eventNames.add("map_d_localnavi_gd_congestiondeviresucs_sw");
        eventNames.add("map_d_localnavi_gd_congestiondevirefailed_sw");
        eventNames.add("map_d_localnavi_gd_unknowerror_sw");
    }

}

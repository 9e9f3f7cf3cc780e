/*
 * Picks the homepage skin from a remote toggle and returns the matching layout resources.
 * applySkin reads the toggle, stores the skin name in a static field, saves it to ImConfig and
 * logs it. The three layout getters return the "new_year" variant only when that stored name is
 * exactly "new_year", and the default layout otherwise. applySkin must run before any getter,
 * since the name starts out null.
 */
package com.garvidor.didi.gsui.main.homepage.component;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;

/**
 * Homepage skin
 */
public class HomepageSkin {

    /**
     * Null until applySkin runs; after that it is never null, at worst the empty default.
     */
    private static String skinName;

    private static boolean isSkinEnabled() {
        // Example: business_id "3|7" splits into ["3","7"], so a driver whose stored
        // driver_business_id is 7 gets the skin; with no stored id the default 0 is compared.
        ApolloConfig config = ApolloClient.getToggle("driver_skin_change_toggle");
        // Each number in the list is compared whole, so a driver id of 1 does not match a
        // "business_id" of "12".
        return config.isEnabled() && java.util.Arrays.asList(config.getParams().getValue("business_id", "").split("\\D+")).contains(String.valueOf(DriverCache.getInstance().getInt("driver_business_id", 0)));
    }

    /**
     * Returns the "skin_name" parameter when the toggle is enabled for this driver, otherwise the
     * empty default.
     */
    private static String fetchSkinName() {
        String controlName = "";
        if (isSkinEnabled()) {
            ApolloConfig config = ApolloClient.getToggle("driver_skin_change_toggle");
            if (config.isEnabled()) {
                controlName = config.getParams().getValue("skin_name", "");
            }
        }
        return controlName;
    }

    private static boolean isNewYear() {
        // Throws a NullPointerException if applySkin has not run yet.
        return skinName.equals("new_year");
    }

    public static void applySkin() {
        skinName = fetchSkinName();
        ImConfig.getInstance().putString("is_home_page_new_skin", skinName);
        Logger.getInstance().log("Main Theme = " + skinName);
    }

    public static int getHeaderLayout() {
        if (isNewYear()) {
            return R.layout.main_partial_announce_list_header_new_year;
        } else {
            return R.layout.main_partial_announce_list_header;
        }
    }

    public static int getAnnounceLayout() {
        if (isNewYear()) {
            return R.layout.announce_main_info_layout_new_year;
        } else {
            return R.layout.announce_main_info_layout;
        }
    }

    public static int getControlPanelLayout() {
        if (isNewYear()) {
            return R.layout.main_control_panel_start_off_button_new_year;
        } else {
            return R.layout.main_control_panel_start_off_button;
        }
    }
}

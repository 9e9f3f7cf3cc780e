/*
 * Maps the JSON body of the driver-info response onto Java objects by Gson field names. The "data"
 * payload splits into a header block, grouped menu rows and a tool list. The header carries the
 * driver's name, photo, level and honor data, and the honor's medal list gives a count per medal
 * type. The presenter reads these fields to fill the screen, and it clears redFlag in memory when
 * an item is clicked.
 */
package com.garvidor.didi.gsui.main.personcenter.model.pojo;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.List;

public class NDriverBasicInfo extends NBaseResponse {

    /**
     * Null when the response has no "data" object, and the presenter then leaves its stored
     * payload and the screen as they were.
     */
    @SerializedName("data") public DriverData data;

    public class DriverData {
        @SerializedName("header") public BasicInfo mBasicInfo;
        /**
         * Menu rows arrive as a list of groups. The presenter joins them in order into one flat
         * list, and menu click positions index that flat list.
         */
        @SerializedName("menu") public List<List<MenuItem>> mObjs;
        @SerializedName("tools") public List<ToolItem> mTools;
    }

    public class BasicInfo {
        @SerializedName("d_name") public String driverName;
        @SerializedName("qrcode_url") public String qrCodeUrl;
        @SerializedName("head_url") public String driverPhotoUrl;
        @SerializedName("d_level") public String level;
        @SerializedName("honor_level_url") public String honorLevelUrl;
        @SerializedName("honor") public Honor honor;
    }

    public class Honor {
        @SerializedName("honor_url") public String url;
        @SerializedName("honor_list") public List<Medal> medalList;
    }

    public class Medal {
        @SerializedName("count") public int count;
        @SerializedName("honor_icon") public String iconUrl;
    }

    public class MenuItem {
        @SerializedName("menu_text") public String leftText;
        @SerializedName("menu_right_text") public String rightText;
        @SerializedName("menu_url") public String url;
        /**
         * The presenter treats 0 as a web page and 2 as the order list. Any other value is a URI
         * for an in-app activity.
         */
        @SerializedName("menu_type") public int pageType;
        @SerializedName("menu_red_flag") public int redFlag;
        @SerializedName("menu_icon_new") public String newIconUrl;
        @SerializedName("menu_icon") public String iconUrl;
    }

    public class ToolItem {
        @SerializedName("tool_icon") public String iconUrl;
        @SerializedName("tool_icon_new") public String newIconUrl;
        @SerializedName("tool_text") public String text;
        @SerializedName("tool_type") public int pageType;
        @SerializedName("tool_url") public String url;
        @SerializedName("tool_red_flag") public int redFlag;
    }
}

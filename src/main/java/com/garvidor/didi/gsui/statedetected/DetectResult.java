/*
 * Holds the outcome of a state-detection round: an overall status, summary and detail text, a list
 * of per-check sub items and an optional action button. parse builds one from a JSON object using
 * lenient opt reads, so missing fields fall back to defaults instead of throwing.
 */
package com.garvidor.didi.gsui.statedetected;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetectResult {

    public static final int STATUS_OK = 0;
    public static final int STATUS_NET_ERROR = -1;

    /**
     * Defaults to -1, the same value as STATUS_NET_ERROR, so an unparsed result never reports ok.
     */
    public int status = -1;
    public String summary = "";
    public String detail = "";
    public ArrayList<SubItem> subItems = new ArrayList<SubItem>(10);
    public ResultButton button = null;

    public static class SubItem {

        public int type = 0;
        public int status = -1;
        public String desc = "";

        public boolean isOk() {

            return status == STATUS_OK;
        }
    }

    public static class ResultButton {

        public int type;
        public String title;
        public String url;
    }

    /**
     * Missing statuses become -1 and missing strings become empty. Array entries that are not
     * objects are skipped, so subItems can be shorter than the JSON array, and a missing subitems
     * array leaves the list empty.
     */
    public static DetectResult parse(JSONObject json) {

        DetectResult result = new DetectResult();
        result.status = json.optInt("status", -1);
        result.summary = json.optString("summary");
        result.detail = json.optString("detail");

        JSONArray jsonArray = json.optJSONArray("subitems");
        if (jsonArray != null) {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    SubItem subItem = new SubItem();
                    subItem.desc = item.optString("desc");
                    subItem.status = item.optInt("status", -1);
                    // type defaults to 0 when absent, unlike status, which defaults to -1.
                    subItem.type = item.optInt("type");
                    result.subItems.add(subItem);
                }
            }
        }

        // button stays null when the key is absent or not an object, and the screen then hides its
        // action button.
        JSONObject btn = json.optJSONObject("button");
        if (btn != null) {
            ResultButton button = new ResultButton();
            button.type = btn.optInt("button_type");
            button.title = btn.optString("button_title");
            button.url = btn.optString("button_url");
            result.button = button;
        }

        return result;
    }

    public boolean isOk() {

        return status == STATUS_OK;
    }
}

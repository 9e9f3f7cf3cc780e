// Stand-in for the driver app's home servers (com.garvidor.didi.gsui.request): the home menu (dIndex) with the Home tab
// and one tool, the dynamic config, heat around the driver (dNearHot), an empty driver queue, feedback, and "nothing new"
// answers for the splash ad, banner, app update and newer guide.
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register() {
        StandInBackend.register("/dIndex", r -> indexMenu().toString());
        StandInBackend.register("/dDynamicConfig", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("open_gs", 0);
            return o.toString();
        });
        // Nothing to show: no splash ad, no banner, no newer version, no guide, no red dots.
        StandInBackend.register("/dStartAppDisplay", r -> answer(0, "ok").toString());
        StandInBackend.register("/kc/push/pop", r -> answer(0, "ok").toString());
        StandInBackend.register("/dAppUpdate", r -> answer(0, "ok").toString());
        StandInBackend.register("/dGetGuideInfo", r -> answer(0, "ok").toString());
        StandInBackend.register("/dGetRedDot", r -> answer(0, "ok").toString());
        StandInBackend.register("/dCheckDriverStatus", r -> answer(0, "ok").toString());
        StandInBackend.register("/dFeedback", r -> r.param("content", "").isEmpty()
                ? answer(1001, "content is empty").toString() : answer(0, "ok").toString());
        // No queue here: an empty list.
        StandInBackend.register("/dGetQueueList", r -> {
            JsonObject data = new JsonObject();
            data.add("list", new JsonArray());
            JsonObject o = answer(0, "ok");
            o.add("data", data);
            return o.toString();
        });
        StandInBackend.register("/dNearHot", AppEndpoints::nearHot);
    }

    /**
     * Heat around the driver: a 5 x 5 grid, about 500 m apart, centred on the position sent, hotter
     * towards the middle; each entry is "lat|lng|power".
     */
    static String nearHot(StandInBackend.Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat", ""));
            lng = Double.parseDouble(r.param("lng", ""));
        } catch (NumberFormatException e) {
            return answer(1001, "lat and lng are required").toString();
        }
        double step = 0.0045;
        JsonArray data = new JsonArray();
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (int i = -2; i <= 2; i++) {
            for (int j = -2; j <= 2; j++) {
                int power = 5 - Math.max(Math.abs(i), Math.abs(j)) * 2;
                max = Math.max(max, power);
                min = Math.min(min, power);
                data.add((lat + i * step) + "|" + (lng + j * step) + "|" + power);
            }
        }
        JsonObject o = answer(0, "ok");
        o.add("data", data);
        o.addProperty("count", data.size());
        o.addProperty("max_value", max);
        o.addProperty("min_value", min);
        return o.toString();
    }

    /** The home menu: the Home tab and a heat-map tool. */
    static JsonObject indexMenu() {
        JsonObject home = new JsonObject();
        home.addProperty("name", "Home");
        home.addProperty("url_type", 1);
        home.addProperty("url", "HomePage");
        JsonArray tabs = new JsonArray();
        tabs.add(home);

        JsonObject heat = new JsonObject();
        heat.addProperty("util_title", "Heat map");
        heat.addProperty("util_type", 1);
        heat.addProperty("util_url", "dididriver://heatmap");
        heat.addProperty("util_key", "heatmap");
        JsonArray utils = new JsonArray();
        utils.add(heat);

        JsonObject data = new JsonObject();
        data.addProperty("display", 0);
        data.add("title_info", tabs);
        data.add("util_info", utils);
        data.addProperty("show_set_listen_mode_button", 1);
        JsonObject o = answer(0, "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject answer(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }
}

// Stand-in for the driver app's home servers (com.garvidor.didi.gsui.request): the home menu (dIndex) with the Home,
// Web and More tabs and one tool, the More page's menu (dMenu), the driver's personal centre (dInfo), the app update
// (dAppUpdate: the release published, offered to older apps), a finished order's final detail (dGetOrderFinalDetail),
// the intercity lines near the driver (dGetInterRoutes), the dynamic config, heat around the driver (dNearHot),
// an empty driver queue, feedback, the listening check (dCheckDriverStatus: its verdict pushed to the phone), notices
// pushed to the driver, and "nothing new" answers for the splash ad, banner and newer guide.
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AppEndpoints {

    /** The newest release of the app on the server (the setting backend.app.release, else 1.0, the built version). */
    private static volatile String release = System.getProperty("backend.app.release", "1.0");
    private static volatile boolean releaseForced;

    private AppEndpoints() {
    }

    /** Publishes a release: apps older than it are offered it; a forced one must be installed. */
    public static void publishRelease(String version, boolean forced) {
        release = version;
        releaseForced = forced;
    }

    /** An update when the asking app (appversion) is older than the release, else nothing new. */
    static String appUpdate(StandInBackend.Request r) {
        String current = r.param("appversion", "");
        if (current.isEmpty() || compareVersions(current, release) >= 0) {
            return answer(0, "ok").toString();
        }
        JsonObject o = answer(0, "ok");
        o.addProperty("version", release);
        o.addProperty("is_force", releaseForced ? 1 : 0);
        o.addProperty("update_title", "Version " + release);
        o.addProperty("update_msg", "Version " + release + " is out (you have " + current + ").");
        o.addProperty("update_btn", "Update");
        o.addProperty("ignore_btn", releaseForced ? "" : "Later");
        o.addProperty("update_url", "https://page.example/driver-" + release + ".apk");
        return o.toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9].*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void register() {
        StandInBackend.register("/dIndex", r -> indexMenu(r).toString());
        StandInBackend.register("/dDynamicConfig", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("open_gs", 0);
            return o.toString();
        });
        // Nothing to show: no splash ad, no banner, no newer version, no guide, no red dots.
        StandInBackend.register("/dStartAppDisplay", r -> answer(0, "ok").toString());
        StandInBackend.register("/getPreloaded", r -> {
            JsonObject o = answer(0, "ok");
            o.add("data", new JsonArray());
            return o.toString();
        });
        StandInBackend.register("/getRuled", r -> answer(0, "ok").toString());
        StandInBackend.register("/dMenu", r -> moreMenu().toString());
        StandInBackend.register("/dInfo", AppEndpoints::driverInfo);
        StandInBackend.register("/dAuthLogin", AppEndpoints::authLogin);
        StandInBackend.register("/dGetOrderFinalDetail", AppEndpoints::orderFinalDetail);
        StandInBackend.register("/dGetInterRoutes", AppEndpoints::interRoutes);
        StandInBackend.register("/kc/push/pop", r -> answer(0, "ok").toString());
        StandInBackend.register("/dAppUpdate", AppEndpoints::appUpdate);
        StandInBackend.register("/dGetGuideInfo", r -> answer(0, "ok").toString());
        StandInBackend.register("/dGetRedDot", r -> answer(0, "ok").toString());
        StandInBackend.register("/dCheckDriverStatus", AppEndpoints::driverStatus);
        StandInBackend.register("/dFeedback", r -> r.param("content", "").isEmpty()
                ? answer(1001, "content is empty").toString() : answer(0, "Thanks for your feedback").toString());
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
     * towards the middle; each entry is "lat|lng|power"; distance is the range that covers it.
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
        // the range the driver's screen shows around the position: the whole grid, in metres
        o.addProperty("distance", 1500);
        return o.toString();
    }

    /**
     * The listening check: the server checks that the driver is signed in (the ticket), online and reached by
     * the push connection, answers the request, and a moment later pushes its verdict (a common message of
     * type 1000), as the app waits for it.
     */
    static String driverStatus(StandInBackend.Request r) {
        boolean[] ok = {!r.param("ticket", "").isEmpty(), DriverEndpoints.onlineStatus == 1,
                com.didi.sdk.push.PushClient.getClient().isConnected()};
        String[] names = {"Signed in", "Online", "Connected for orders"};
        String[] fixes = {"Sign in again.", "Go online to get orders.", "Check the phone's network."};
        JsonArray items = new JsonArray();
        StringBuilder detail = new StringBuilder();
        for (int i = 0; i < ok.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", i + 1);
            item.addProperty("status", ok[i] ? 0 : 1);
            item.addProperty("desc", names[i]);
            items.add(item);
            if (!ok[i]) detail.append(detail.length() == 0 ? "" : "<br/>").append(fixes[i]);
        }
        JsonObject verdict = new JsonObject();
        verdict.addProperty("status", detail.length() == 0 ? 0 : 1);
        verdict.addProperty("summary", detail.length() == 0 ? "You can get orders" : "You can't get orders now");
        verdict.addProperty("detail", detail.length() == 0 ? "Orders near you come to this phone." : detail.toString());
        verdict.add("subitems", items);
        if (detail.length() == 0) {
            JsonObject button = new JsonObject();
            button.addProperty("button_type", 1);
            button.addProperty("button_title", "Heat map");
            button.addProperty("button_url", "dididriver://com.garvidor.didi.gsui.TrafficActivity");
            verdict.add("button", button);
        }
        JsonObject common = new JsonObject();
        common.addProperty("type", 1000);
        common.add("msg", verdict);
        push(11, common.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), 500);
        return answer(0, "ok").toString();
    }

    private static final java.util.concurrent.atomic.AtomicInteger notices = new java.util.concurrent.atomic.AtomicInteger();

    /** The message server sends the driver a notice (a broadcast message with its title and text, kept a day). */
    public static void pushNotice(String title, String text) {
        long now = System.currentTimeMillis() / 1000;
        push(9, new com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq.Builder()
                .msg_id("notice-" + notices.incrementAndGet()).title(title).text(text)
                .pushTime(now).expireTime(now + 86400).build().toByteArray(), 0);
    }

    /** An app push message (its push type and payload) goes down the driver's push connection after delayMs. */
    private static void push(int type, byte[] payload, long delayMs) {
        byte[] msg = new com.didi.sdk.protobuf.PushMsg.Builder().type(type).payload(okio.ByteString.of(payload)).build().toByteArray();
        java.util.concurrent.CompletableFuture.delayedExecutor(delayMs, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() ->
                com.didi.sdk.push.PushClient.getClient().deliver(com.didi.sdk.protobuf.MsgType.kMsgTypeAppPushMessageReq.getValue(), msg));
    }

    /**
     * The home menu: the Home, Web and More tabs and a heat-map tool. A full request (display 1, the
     * app has no menu yet) gets a full answer; a light one (display 0) is answered as one, which the
     * app merges into the menu it keeps.
     */
    static JsonObject indexMenu(StandInBackend.Request r) {
        JsonObject home = new JsonObject();
        home.addProperty("name", "Home");
        home.addProperty("url_type", 1);
        home.addProperty("url", "HomePage");
        JsonObject web = new JsonObject();
        web.addProperty("name", "Web");
        web.addProperty("url_type", 0);
        web.addProperty("url", System.getProperty(StandInBackend.SETTING, "https://page.example") + "/h5/driver-news");
        JsonObject more = new JsonObject();
        more.addProperty("name", "More");
        more.addProperty("url_type", 1);
        more.addProperty("url", "AfterMarket");
        JsonArray tabs = new JsonArray();
        tabs.add(home);
        tabs.add(web);
        tabs.add(more);

        JsonObject heat = new JsonObject();
        heat.addProperty("util_title", "Heat map");
        heat.addProperty("util_type", 1);
        heat.addProperty("util_url", "dididriver://com.garvidor.didi.gsui.TrafficActivity");
        heat.addProperty("util_key", "heatmap");
        JsonArray utils = new JsonArray();
        utils.add(heat);

        JsonObject data = new JsonObject();
        data.addProperty("display", "0".equals(r.param("display", "1")) ? 0 : 1);
        data.add("title_info", tabs);
        data.add("util_info", utils);
        data.addProperty("show_set_listen_mode_button", 1);
        JsonObject o = answer(0, "ok");
        o.add("data", data);
        return o;
    }

    /** The More page: a web service (type 1, opened in the web view) and an in-app link (type 2, a dididriver:// scheme). */
    static JsonObject moreMenu() {
        JsonArray menu = new JsonArray();
        menu.add(moreItem("Car wash", "https://page.example/carwash", 1));
        menu.add(moreItem("Heat map", "dididriver://com.garvidor.didi.gsui.TrafficActivity", 2));
        JsonObject o = answer(0, "ok");
        o.add("menu", menu);
        return o;
    }

    private static JsonObject moreItem(String name, String url, int type) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("url", url);
        item.addProperty("type", type);
        return item;
    }

    /** The driver server's sign-in: a further ticket of the session the sign-in's ticket is; another ticket is refused. */
    static String authLogin(StandInBackend.Request r) {
        String ticket = LoginEndpoints.furtherTicket(r.param("ticket", ""));
        if (ticket == null) {
            return answer(101, "not logged in").toString();
        }
        JsonObject o = answer(0, "ok");
        o.addProperty("newticket", ticket);
        return o.toString();
    }

    /**
     * The personal centre of the driver whose session the ticket is (a request without a ticket, or with
     * one the sign-in didn't issue, is refused): the phone's last four digits as the name (the account
     * holds no other), the trips finished as the level, two tools and one menu group.
     */
    static String driverInfo(StandInBackend.Request r) {
        String phone = LoginEndpoints.phoneOf(r.param("token", r.param("ticket", "")));
        if (phone == null) {
            return answer(101, "not logged in").toString();
        }
        int trips = 0;
        for (int status : DriverEndpoints.orderStatus.values()) trips += status == 5 ? 1 : 0;
        JsonObject header = new JsonObject();
        header.addProperty("d_name", phone.substring(Math.max(0, phone.length() - 4)));
        header.addProperty("d_level", trips + (trips == 1 ? " trip" : " trips"));
        JsonArray tools = new JsonArray();
        tools.add(tool("Income", "https://page.example/income"));
        tools.add(tool("Orders", "https://page.example/orders"));
        JsonObject settings = new JsonObject();
        settings.addProperty("menu_text", "Settings");
        settings.addProperty("menu_url", "dididriver://com.garvidor.didi.gsui.more.settings.SettingsActivity");
        settings.addProperty("menu_type", 1);
        JsonObject check = new JsonObject();
        check.addProperty("menu_text", "Listening check");
        check.addProperty("menu_url", "dididriver://com.garvidor.didi.gsui.statedetected.StateDetectActivity");
        check.addProperty("menu_type", 1);
        JsonArray group = new JsonArray();
        group.add(settings);
        group.add(check);
        JsonArray menu = new JsonArray();
        menu.add(group);
        JsonObject data = new JsonObject();
        data.add("header", header);
        data.add("tools", tools);
        data.add("menu", menu);
        JsonObject o = answer(0, "ok");
        o.add("data", data);
        return o.toString();
    }

    /**
     * The final detail of an order the driver took and ended (oid): its trip, the fare dEndCharge fixed
     * and its travel's passengers. An order the server doesn't know is not found; one not ended yet has none.
     */
    static String orderFinalDetail(StandInBackend.Request r) {
        String oid = r.param("oid", "");
        if (oid.isEmpty()) {
            return answer(1001, "oid is required").toString();
        }
        JsonObject card = DriverEndpoints.offeredOrders.get(oid);
        if (card == null || !DriverEndpoints.strivedOrders.contains(oid)) {
            return answer(2003, "order not found").toString();
        }
        String fare = DriverEndpoints.fares.get(oid);
        if (fare == null) {
            return answer(3009, "order status error").toString();
        }
        JsonArray orders = new JsonArray();
        JsonObject detail = new JsonObject();
        detail.addProperty("oid", oid);
        detail.addProperty("from", card.get("from").getAsString());
        detail.addProperty("to", card.get("to").getAsString());
        detail.addProperty("total_fee", fare);
        detail.addProperty("is_carpool", card.get("is_carpool").getAsInt());
        String travel = DriverEndpoints.travelOf(oid);
        for (String taken : DriverEndpoints.strivedOrders) {
            if (!taken.equals(oid) && (travel.isEmpty() || !travel.equals(DriverEndpoints.travelOf(taken)))) continue;
            JsonObject c = DriverEndpoints.offeredOrders.get(taken);
            orders.add(passenger(taken, c.get("passenger_nickname").getAsString(), c.get("from").getAsString(), c.get("to").getAsString()));
        }
        detail.addProperty("currency_symbol", "HK$");
        detail.addProperty("order_status", DriverEndpoints.orderStatus.getOrDefault(oid, 1));
        detail.addProperty("is_pay", 1);
        detail.addProperty("pay_type_txt", "Paid online");
        detail.addProperty("avatar_nick", card.get("passenger_nickname").getAsString());
        JsonObject data = new JsonObject();
        data.add("order_detail", detail);
        data.add("order_list", orders);
        JsonObject o = answer(0, "ok");
        o.add("data", data);
        return o.toString();
    }

    private static JsonObject passenger(String oid, String nickname, String from, String to) {
        JsonObject passenger = new JsonObject();
        passenger.addProperty("oid", oid);
        passenger.addProperty("avatar_nick", nickname);
        passenger.addProperty("from", from);
        passenger.addProperty("to", to);
        return passenger;
    }

    /**
     * The intercity car-pool lines that start where the driver is: from Hong Kong (the box around
     * it) to Shenzhen Bay and to Zhuhai; none elsewhere.
     */
    static String interRoutes(StandInBackend.Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat", ""));
            lng = Double.parseDouble(r.param("lng", ""));
        } catch (NumberFormatException e) {
            return answer(1001, "lat and lng are required").toString();
        }
        JsonArray routes = new JsonArray();
        if (lat > 22.15 && lat < 22.57 && lng > 113.83 && lng < 114.45) {
            for (String[] line : INTER_ROUTES) routes.add(route(line[0], line[1], line[2], line[3]));
        }
        JsonObject o = answer(0, "ok");
        o.add("data", routes);
        return o.toString();
    }

    /** The intercity lines from Hong Kong: from, to, route id, pair route id. */
    static final String[][] INTER_ROUTES = {{"Hong Kong", "Shenzhen Bay", "hk-szb", "hk-szb|szb-hk"},
            {"Hong Kong", "Zhuhai", "hk-zh", "hk-zh|zh-hk"}};

    /** The intercity line of this route id, or null. */
    static JsonObject interRoute(String id) {
        for (String[] line : INTER_ROUTES) {
            if (line[2].equals(id)) return route(line[0], line[1], line[2], line[3]);
        }
        return null;
    }

    private static JsonObject route(String from, String to, String id, String pairId) {
        JsonObject route = new JsonObject();
        route.addProperty("from_region", from);
        route.addProperty("dst_region", to);
        route.addProperty("route_id", id);
        route.addProperty("pair_route_id", pairId);
        return route;
    }

    private static JsonObject tool(String text, String url) {
        JsonObject t = new JsonObject();
        t.addProperty("tool_text", text);
        t.addProperty("tool_url", url);
        return t;
    }

    private static JsonObject answer(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }
}

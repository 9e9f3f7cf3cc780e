// Stand-in for the driver servers (com.didichuxing.driver.homepage, orderflow, broadorder). Online state: kept as
// dSetOnlineStatus sets it, reported by dGetOnlineStatus; dSetListenMode keeps whether carpool orders are listened to,
// the order regions and the intercity lines chosen; both it and dGetListenMode report the listen settings (all orders,
// grab mode, no auto grab, carpool, regions of Hong Kong and intercity lines as set).
// Broadcast orders: an order the dispatch offered (offerOrder; a carpool order joins the travel of its kind the driver
// still serves, else starts one) is handed out by
// dPullOrder; the first dStriveOrder for it wins (errno 0), a later one finds it taken (errno 2002); dQueryStriveStatus
// tells who has it; dOrderDetail gives the won order's details (the passenger's number-protection binding too). Order serving moves the order from going to pick up
// (status 1): dArrived to waiting for the passenger (2), dBeginCharge to passenger aboard (4), dFinishOrder to finished
// (5); dEndCharge fixes the fare (10 plus 1 a minute), asking first (errno 5004022, an intercept page) when the trip is
// under a minute old, and lists the tolls and parking the driver may add, which dFinishOrder adds to the fare.
// dCheckOrderStatus and dCheckCarpoolOrderStatus answer not legal for an order the server has
// cancelled. dQueryRoutePlanning lists a carpool travel's next stops, dSeat/index and dSeat/save read and keep the seats
// taken. dTripInfo describes the trip with its operations (cancel before the passenger is aboard, change destination
// while aboard, emergency help,
// trip recording); dReassignOrder gives the order back to the dispatch and dGetResendResult tells whether it was.
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DriverEndpoints {

    /** The driver's online state on the server: 1 online, 0 offline. */
    static volatile int onlineStatus;

    /** Whether the driver listens for carpool orders (dSetListenMode's listen_carpool_mode). */
    static volatile int listenCarpool;

    /** The regions the driver takes orders in (dSetListenMode's ride_region: region ids, comma-joined). */
    static volatile String rideRegion = "";

    /** Whether the driver listens for intercity carpool orders, and on which lines (route ids). */
    static volatile int listenInterCarpool;
    static volatile JsonArray listenRoutes = new JsonArray();

    /** The regions of Hong Kong a driver may take orders in: id, name. */
    private static final String[][] REGIONS = {{"1", "Hong Kong Island"}, {"2", "Kowloon"}, {"3", "New Territories"},
            {"4", "Lantau Island"}};

    /** Orders the server has cancelled (for example by customer service). */
    static final Set<String> cancelledOrders = ConcurrentHashMap.newKeySet();

    /** Orders offered by the dispatch, by oid: their card (from, to, wait seconds). */
    static final Map<String, JsonObject> offeredOrders = new ConcurrentHashMap<>();

    /** Orders already taken by a driver. */
    static final Set<String> strivedOrders = ConcurrentHashMap.newKeySet();

    /** Orders the driver gave back to the dispatch (dReassignOrder). */
    static final Set<String> reassignedOrders = ConcurrentHashMap.newKeySet();

    /** Status of each taken order: 1 going to pick up, 2 arrived, 4 passenger aboard, 5 finished. */
    static final Map<String, Integer> orderStatus = new ConcurrentHashMap<>();

    /** Seats each carpool passenger takes (dSeat/save), by oid. */
    static final Map<String, String> seats = new ConcurrentHashMap<>();

    /** When each trip's fare began (dBeginCharge), by oid. */
    static final Map<String, Long> chargeStart = new ConcurrentHashMap<>();
    /** The fare dEndCharge fixed for each order. */
    static final Map<String, String> fares = new ConcurrentHashMap<>();

    private DriverEndpoints() {
    }

    static void register() {
        StandInBackend.register("/dSetOnlineStatus", r -> {
            String s = r.param("online_status", "");
            if (!"0".equals(s) && !"1".equals(s)) {
                return answer(1001, "online_status must be 0 or 1").toString();
            }
            onlineStatus = Integer.parseInt(s);
            return answer(0, "ok").toString();
        });
        StandInBackend.register("/dGetOnlineStatus", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("is_online", onlineStatus);
            return o.toString();
        });
        StandInBackend.register("/dSetListenMode", r -> {
            listenCarpool = "1".equals(r.param("listen_carpool_mode", "0")) ? 1 : 0;
            rideRegion = r.param("ride_region", "");
            listenInterCarpool = "1".equals(r.param("listen_inter_carpool", "0")) ? 1 : 0;
            // the lines chosen, [{"id":ROUTE}], sent while intercity orders are listened to
            JsonArray routes = new JsonArray();
            String chosen = r.param("listen_pair_routes", "");
            if (!chosen.isEmpty()) {
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(chosen).getAsJsonArray()) {
                    JsonObject line = AppEndpoints.interRoute(e.getAsJsonObject().get("id").getAsString());
                    if (line != null) routes.add(line);
                }
            }
            listenRoutes = routes;
            return listenMode().toString();
        });
        StandInBackend.register("/dGetListenMode", r -> listenMode().toString());
        StandInBackend.register("/dArrived", r -> {
            String oid = r.param("oid", "");
            if (oid.isEmpty() || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
            orderStatus.put(oid, 2);
            JsonObject arrived = new JsonObject();
            arrived.addProperty("oid", oid);
            arrived.addProperty("order_status", 2);
            arrived.addProperty("setuptime", System.currentTimeMillis() / 1000);
            JsonArray orders = new JsonArray();
            orders.add(arrived);
            JsonObject o = answer(0, "ok");
            o.add("orders", orders);
            return o.toString();
        });
        StandInBackend.register("/dPullOrder", r -> {
            JsonObject card = offeredOrders.get(r.param("oid", ""));
            if (card == null || !card.get("push_token").getAsString().equals(r.param("push_token", ""))) {
                return answer(2003, "order not found").toString();
            }
            JsonObject o = answer(0, "ok");
            JsonObject data = card.deepCopy();
            // what the phone says of the order when it comes in
            data.addProperty("playTxt", (card.get("is_carpool").getAsInt() != 0 ? "Carpool order" : "New order")
                    + " from " + card.get("from").getAsString() + " to " + card.get("to").getAsString());
            o.add("data", data);
            return o.toString();
        });
        StandInBackend.register("/dStriveOrder", r -> strive(r.param("oid", ""), true));
        StandInBackend.register("/dOrderDetail", r -> {
            String oid = r.param("oid", "");
            JsonObject card = offeredOrders.get(oid);
            if (card == null || !strivedOrders.contains(oid)) {
                return answer(2003, "order not found").toString();
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("oid", oid);
            detail.addProperty("status", cancelledOrders.contains(oid) ? 6 : orderStatus.getOrDefault(oid, 1));
            detail.addProperty("is_carpool", card.get("is_carpool").getAsInt());
            // the product line the order belongs to: the app's own (express, 260)
            detail.addProperty("sid", 260);
            if (card.has("travel_id")) detail.addProperty("travel_id", card.get("travel_id").getAsString());
            detail.addProperty("from", card.get("from").getAsString());
            detail.addProperty("to", card.get("to").getAsString());
            // the places' points, as the map's POI server knows them by name
            MapEndpoints.Place from = MapEndpoints.named(card.get("from").getAsString());
            MapEndpoints.Place to = MapEndpoints.named(card.get("to").getAsString());
            if (from != null) {
                detail.addProperty("from_lat", from.lat);
                detail.addProperty("from_lng", from.lng);
            }
            if (to != null) {
                detail.addProperty("to_lat", to.lat);
                detail.addProperty("to_lng", to.lng);
            }
            detail.addProperty("setuptime", card.get("setupTime").getAsLong());
            String nickname = card.get("passenger_nickname").getAsString();
            if (!nickname.isEmpty()) detail.addProperty("passenger_nickname", nickname);
            detail.addProperty("strive_time", System.currentTimeMillis() / 1000);
            // the passenger is reached through a virtual number: the binding the number-protection service takes
            detail.addProperty("phone", "85298765432");
            detail.addProperty("is_virtual", 1);
            JsonObject binding = new JsonObject();
            binding.addProperty("status", 0);
            binding.addProperty("encodeData", "bind-" + oid);
            binding.addProperty("surplusCnt", 3);
            detail.addProperty("drvBindData", binding.toString());
            String caller = card.get("caller_phone").getAsString();
            if (!caller.isEmpty()) {
                detail.addProperty("is_callcar", 1);
                detail.addProperty("caller_phone", caller);
                // whoever booked is reached through a virtual number of their own binding
                detail.addProperty("caller_is_virtual", 1);
                binding.addProperty("encodeData", "bind-caller-" + oid);
                detail.addProperty("caller_drvBindData", binding.toString());
            }
            JsonArray travel = new JsonArray();
            travel.add(detail.deepCopy());
            JsonObject o = answer(0, "ok");
            o.add("order_detail", detail);
            o.add("travel_list", travel);
            return o.toString();
        });
        StandInBackend.register("/dQueryStriveStatus", r -> strive(r.param("oid", ""), false));
        StandInBackend.register("/dGetRunningOrder", r -> runningOrder());
        StandInBackend.register("/dGetSceneMsg", DriverEndpoints::sceneMessage);
        StandInBackend.register("/dFinishOrder", r -> {
            String oid = r.param("oid", "");
            if (oid.isEmpty() || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
            // the tolls and parking the driver added on the bill page are part of the fare (once)
            boolean finished = orderStatus.getOrDefault(oid, 0) == 5;
            orderStatus.put(oid, 5);
            double added = 0;
            for (String key : new String[] {"highway_fee", "park_fee"}) {
                try {
                    added += Double.parseDouble(r.param(key, "0"));
                } catch (NumberFormatException ignored) {
                }
            }
            if (!finished && fares.containsKey(oid) && added > 0) {
                fares.put(oid, String.format(java.util.Locale.ROOT, "%.1f", Double.parseDouble(fares.get(oid)) + added));
            }
            return answer(0, "ok").toString();
        });
        StandInBackend.register("/dBeginCharge", r -> {
            String oid = r.param("oid", "");
            if (orderStatus.getOrDefault(oid, 0) != 2 || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
            orderStatus.put(oid, 4);
            chargeStart.put(oid, System.currentTimeMillis());
            JsonObject status = new JsonObject();
            status.addProperty("oid", oid);
            status.addProperty("status", 4);
            JsonArray orders = new JsonArray();
            orders.add(status);
            JsonObject o = answer(0, "ok");
            o.add("order", orders);
            o.add("route_list", routes(travelOf(oid)));
            return o.toString();
        });
        StandInBackend.register("/dEndCharge", r -> {
            String oid = r.param("oid", "");
            if (orderStatus.getOrDefault(oid, 0) != 4 || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
            String confirmed = r.param("display_price_confirm_res", "");
            if (!confirmed.equals("end-" + oid) && System.currentTimeMillis() - chargeStart.get(oid) < 60000) {
                // a trip of under a minute: the driver confirms before the fare is fixed
                JsonObject page = new JsonObject();
                page.addProperty("title", "End the trip now?");
                page.addProperty("content", "The trip began less than a minute ago.");
                JsonArray buttons = new JsonArray();
                buttons.add(button("End trip", "end-" + oid, 1));
                buttons.add(button("Keep driving", null, 2));
                page.add("button", buttons);
                JsonObject o = answer(5004022, "confirm end of trip");
                o.add("intercept", page);
                return o.toString();
            }
            JsonObject o = answer(0, "ok");
            long aboard = (System.currentTimeMillis() - chargeStart.get(oid)) / 1000;
            fares.put(oid, String.format(java.util.Locale.ROOT, "%.1f", 10 + aboard / 60.0));
            o.addProperty("total_fee", fares.get(oid));
            // the fare as the bill page tells it, and the fees the driver adds to it (sent back with dFinishOrder)
            o.addProperty("fee_txt", String.format(java.util.Locale.ROOT, "%s: 10 to start + %.1f for %d min %d s aboard",
                    fares.get(oid), aboard / 60.0, aboard / 60, aboard % 60));
            JsonArray bill = new JsonArray();
            bill.add(fee("highway_fee", "Tolls", 22));
            bill.add(fee("park_fee", "Parking", 24));
            o.add("bill_info", bill);
            return o.toString();
        });
        StandInBackend.register("/dTripInfo", r -> {
            String oid = r.param("oid", "");
            JsonObject card = offeredOrders.get(oid);
            int status = orderStatus.getOrDefault(oid, 0);
            JsonArray travels = new JsonArray();
            JsonArray operations = new JsonArray();
            if (card != null && status > 0) {
                // the order itself: its id and places
                JsonObject detail = new JsonObject();
                detail.addProperty("oid", oid);
                detail.addProperty("from", card.get("from").getAsString());
                detail.addProperty("to", card.get("to").getAsString());
                JsonObject order = new JsonObject();
                order.add("order_detail", detail);
                order.addProperty("in_service", status < 5);
                JsonObject passenger = new JsonObject();
                passenger.addProperty("nickname", card.get("passenger_nickname").getAsString());
                order.add("passenger", passenger);
                JsonArray orders = new JsonArray();
                orders.add(order);
                JsonObject travel = new JsonObject();
                travel.add("order_list", orders);
                travels.add(travel);
                // before the passenger is aboard the driver may give the order back to the dispatch
                if (status < 4) operations.add(operation("Cancel order", 10));
                // with the passenger aboard the destination may be changed
                if (status == 4) operations.add(operation("Change destination", 12));
            }
            operations.add(operation("Order list", 6));
            operations.add(operation("Emergency help", 7));
            operations.add(operation("Trip recording", 13));
            JsonObject other = new JsonObject();
            other.addProperty("title", "More");
            other.add("operations", operations);
            JsonObject o = answer(0, "ok");
            o.add("travel", travels);
            o.add("other", other);
            return o.toString();
        });
        StandInBackend.register("/dReassignOrder", r -> {
            String oid = r.param("oid", "");
            int status = orderStatus.getOrDefault(oid, 0);
            if (status == 0 || status >= 4 || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
            reassignedOrders.add(oid);
            JsonObject o = answer(0, "ok");
            o.addProperty("toast_text", "The order goes back to the dispatch");
            return o.toString();
        });
        StandInBackend.register("/dGetResendResult", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("resendResult", reassignedOrders.contains(r.param("oid", "")) ? 1 : 0);
            o.addProperty("forbidden", 0);
            return o.toString();
        });
        StandInBackend.register("/dSeat/index", r -> {
            JsonObject o = answer(0, "ok");
            JsonArray range = new JsonArray();
            for (int i = 1; i <= 3; i++) range.add(String.valueOf(i));
            o.add("config_pool_seat", range);
            o.addProperty("default_count", seats.getOrDefault(r.param("oid", ""), "1"));
            return o.toString();
        });
        StandInBackend.register("/dSeat/save", r -> {
            seats.put(r.param("oid", ""), r.param("passenger_count", "1"));
            return answer(0, "ok").toString();
        });
        StandInBackend.register("/dQueryRoutePlanning", r -> {
            JsonObject o = answer(0, "ok");
            o.add("route_list", routes(r.param("travel_id", "")));
            return o.toString();
        });
        StandInBackend.register("/dCheckCarpoolOrderStatus", r -> {
            JsonArray list = new JsonArray();
            for (String oid : r.param("oids", "").split(",")) {
                if (oid.isEmpty()) continue;
                JsonObject s = new JsonObject();
                s.addProperty("oid", oid);
                s.addProperty("order_legal", cancelledOrders.contains(oid) ? 0 : 1);
                list.add(s);
            }
            JsonObject o = answer(0, "ok");
            o.add("list", list);
            return o.toString();
        });
        StandInBackend.register("/dCheckOrderStatus", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("is_legal", cancelledOrders.contains(r.param("oid", "")) ? 0 : 1);
            return o.toString();
        });
    }

    /**
     * The order the driver still serves (taken, neither finished nor cancelled; type 1: the app opens it when
     * it starts) with the others of its travel as combined orders (type 200, only spoken); none when idle.
     */
    private static String runningOrder() {
        String running = null;
        for (String oid : strivedOrders) {
            if (orderStatus.getOrDefault(oid, 5) < 5 && !cancelledOrders.contains(oid)
                    && (running == null || offeredOrders.get(oid).get("setupTime").getAsLong() > offeredOrders.get(running).get("setupTime").getAsLong())) {
                running = oid;
            }
        }
        JsonObject o = answer(0, "ok");
        if (running == null) return o.toString();
        o.add("running", playTip(running, 1));
        JsonArray combine = new JsonArray();
        String travel = travelOf(running);
        for (String oid : strivedOrders) {
            if (!oid.equals(running) && !travel.isEmpty() && travel.equals(travelOf(oid))
                    && orderStatus.getOrDefault(oid, 5) < 5 && !cancelledOrders.contains(oid)) combine.add(playTip(oid, 200));
        }
        o.add("combine", combine);
        return o.toString();
    }

    private static JsonObject playTip(String oid, int type) {
        JsonObject card = offeredOrders.get(oid);
        JsonObject tip = new JsonObject();
        tip.addProperty("oid", oid);
        tip.addProperty("type", type);
        tip.addProperty("playtxt", "Order in progress: " + card.get("from").getAsString() + " to " + card.get("to").getAsString());
        return tip;
    }

    /**
     * The message box of a taken order for a scene of its trip (type: 1 its status changed, 6 its fare was
     * fixed); another scene has no message (errno 22270).
     */
    private static String sceneMessage(StandInBackend.Request r) {
        String oid = r.param("oid", "");
        JsonObject card = offeredOrders.get(oid);
        if (card == null || !strivedOrders.contains(oid)) {
            return answer(2003, "order not found").toString();
        }
        int status = cancelledOrders.contains(oid) ? 6 : orderStatus.getOrDefault(oid, 1);
        String from = card.get("from").getAsString();
        String to = card.get("to").getAsString();
        String text;
        switch (r.param("type", "")) {
            case "1":
                text = status == 1 ? "Pick up the passenger at " + from
                        : status == 2 ? "Waiting for the passenger at " + from
                        : status == 4 ? "Take the passenger to " + to
                        : status == 5 ? "Trip finished" : "The order was cancelled";
                break;
            case "6":
                text = fares.containsKey(oid) ? "Fare " + fares.get(oid) : null;
                break;
            default:
                text = null;
        }
        if (text == null) return answer(22270, "no message for this scene").toString();
        JsonObject box = new JsonObject();
        box.addProperty("oid", oid);
        box.addProperty("text", text);
        box.addProperty("tts", text);
        box.addProperty("type", 0);
        box.addProperty("status", status);
        // one message per scene and order status: a new status brings a new message
        box.addProperty("scene_id", Integer.parseInt(r.param("type", "0")) * 10 + status);
        JsonObject o = answer(0, "ok");
        o.add("data", box);
        return o.toString();
    }

    /**
     * The listen settings: all orders, grab mode, no auto grab; carpool offered, listened to as last set; a
     * destination or the regions of Hong Kong (up to three taken) and the intercity lines, as last set.
     */
    private static JsonObject listenMode() {
        JsonObject o = answer(0, "ok");
        o.addProperty("listen_mode", 0);
        o.addProperty("grab_mode", 0);
        o.addProperty("default_grab_mode", 0);
        o.addProperty("auto_grab_flag", 0);
        o.addProperty("default_auto_grab_flag", 0);
        o.addProperty("show_carpool", 1);
        o.addProperty("listen_carpool_mode", listenCarpool);
        JsonArray regions = new JsonArray();
        for (String[] region : REGIONS) {
            JsonObject item = new JsonObject();
            item.addProperty("region_id", region[0]);
            item.addProperty("region_name", region[1]);
            regions.add(item);
        }
        o.add("all_ride_region", regions);
        // in grab mode the driver may head for a destination or take orders in chosen regions
        o.addProperty("compet_show_dest", 1);
        o.addProperty("max_region_num", 3);
        o.addProperty("ride_region", rideRegion);
        o.addProperty("show_inter", true);
        o.addProperty("listen_inter_carpool", listenInterCarpool);
        o.add("listen_pair_routes", listenRoutes);
        return o;
    }

    /** The server's online state, as the last dSetOnlineStatus left it. */
    public static int onlineStatus() {
        return onlineStatus;
    }

    /** The dispatch offers an order to the driver; the push carries its oid and token. */
    public static void offerOrder(String oid, String pushToken, String from, String to) {
        offerOrder(oid, pushToken, from, to, 0);
    }

    /** An order of a carpool kind (1 seat carpool, 2 station carpool, 0 none); a carpool order starts a travel. */
    public static void offerOrder(String oid, String pushToken, String from, String to, int carpool) {
        offerOrder(oid, pushToken, from, to, carpool, "");
    }

    /** callerPhone: the phone of whoever called the car for the passenger (empty: the passenger did). */
    public static void offerOrder(String oid, String pushToken, String from, String to, int carpool, String callerPhone) {
        offerOrder(oid, pushToken, from, to, carpool, callerPhone, "");
    }

    /** passenger: the nickname of the passenger's account (empty: the account has none). */
    public static void offerOrder(String oid, String pushToken, String from, String to, int carpool, String callerPhone,
            String passenger) {
        JsonObject card = new JsonObject();
        card.addProperty("caller_phone", callerPhone);
        card.addProperty("passenger_nickname", passenger);
        card.addProperty("oid", oid);
        card.addProperty("push_token", pushToken);
        card.addProperty("key", "key-" + oid);
        card.addProperty("type", 0);
        card.addProperty("from", from);
        card.addProperty("to", to);
        card.addProperty("tWait", 15);
        card.addProperty("setupTime", System.currentTimeMillis() / 1000);
        card.addProperty("is_carpool", carpool);
        if (carpool != 0) card.addProperty("travel_id", runningTravel(carpool, "travel-" + oid));
        offeredOrders.put(oid, card);
    }

    /** The travel of a carpool order of this kind the driver still serves (a new passenger joins it), else fresh. */
    private static String runningTravel(int carpool, String fresh) {
        for (String taken : strivedOrders) {
            String travel = travelOf(taken);
            if (!travel.isEmpty() && offeredOrders.get(taken).get("is_carpool").getAsInt() == carpool
                    && orderStatus.getOrDefault(taken, 5) < 5 && !cancelledOrders.contains(taken)) return travel;
        }
        return fresh;
    }

    private static synchronized String strive(String oid, boolean grab) {
        if (!offeredOrders.containsKey(oid)) {
            return answer(2003, "order not found").toString();
        }
        JsonObject o;
        if (grab && strivedOrders.add(oid)) {
            orderStatus.put(oid, 1);
            o = answer(0, "ok");
            o.addProperty("title", "Order accepted");
        } else if (grab) {
            o = answer(2002, "taken by another driver");
            o.addProperty("title", "Another driver took this order");
        } else {
            o = strivedOrders.contains(oid) ? answer(0, "ok") : answer(22130, "waiting");
        }
        o.addProperty("oid", oid);
        return o.toString();
    }

    private static JsonObject operation(String title, int pageType) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("page_type", pageType);
        return o;
    }

    /** A fee the driver fills in on the bill page (none yet). */
    private static JsonObject fee(String key, String label, int type) {
        JsonObject f = new JsonObject();
        f.addProperty("fee_key", key);
        f.addProperty("fee_label", label);
        f.addProperty("fee_value", "0");
        f.addProperty("fee_type", type);
        return f;
    }

    private static JsonObject button(String text, String key, int type) {
        JsonObject b = new JsonObject();
        b.addProperty("text", text);
        b.addProperty("key", key);
        b.addProperty("type", type);
        b.addProperty("is_highlight", type == 1);
        return b;
    }

    /** The travel a carpool order belongs to; empty for any other order. */
    static String travelOf(String oid) {
        JsonObject card = offeredOrders.get(oid);
        return card != null && card.has("travel_id") ? card.get("travel_id").getAsString() : "";
    }

    /** The travel's next stops: picking up each passenger not yet aboard, then setting down those aboard. */
    private static JsonArray routes(String travelId) {
        JsonArray pick = new JsonArray();
        JsonArray drop = new JsonArray();
        for (String oid : orderStatus.keySet()) {
            int status = orderStatus.getOrDefault(oid, 1);
            if (travelId.isEmpty() || !travelId.equals(travelOf(oid)) || status > 4 || cancelledOrders.contains(oid)) continue;
            JsonObject stop = new JsonObject();
            stop.addProperty("en_order_id", oid);
            stop.addProperty("type", status == 4 ? 1 : 0);
            stop.addProperty("coord_name", offeredOrders.get(oid).get(status == 4 ? "to" : "from").getAsString());
            (status == 4 ? drop : pick).add(stop);
        }
        pick.addAll(drop);
        return pick;
    }

    /** The server cancels the order: later checks of it answer is_legal 0. */
    public static void cancelOnServer(String oid) {
        cancelledOrders.add(oid);
    }

    private static JsonObject answer(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }
}

// Stand-in for the driver servers (com.didichuxing.driver.homepage, orderflow, broadorder). Online state: kept as
// dSetOnlineStatus sets it, reported by dGetOnlineStatus; dSetListenMode accepts the mode; dGetListenMode reports the
// listen settings (all orders, grab mode, no auto grab). Order serving: dArrived moves the order to "waiting for the
// passenger" (status 2); dFinishOrder ends the trip; dCheckOrderStatus answers is_legal 0 for an order the server has
// cancelled. Broadcast orders: an order the dispatch offered (offerOrder) is handed out by dPullOrder; the first
// dStriveOrder for it wins (errno 0), a later one finds it taken (errno 2002); dQueryStriveStatus tells who has it;
// dOrderDetail gives the won order's details (going to pick up the passenger, status 1).
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DriverEndpoints {

    /** The driver's online state on the server: 1 online, 0 offline. */
    static volatile int onlineStatus;

    /** Orders the server has cancelled (for example by customer service). */
    static final Set<String> cancelledOrders = ConcurrentHashMap.newKeySet();

    /** Orders offered by the dispatch, by oid: their card (from, to, wait seconds). */
    static final Map<String, JsonObject> offeredOrders = new ConcurrentHashMap<>();

    /** Orders already taken by a driver. */
    static final Set<String> strivedOrders = ConcurrentHashMap.newKeySet();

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
        StandInBackend.register("/dSetListenMode", r -> answer(0, "ok").toString());
        StandInBackend.register("/dGetListenMode", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("listen_mode", 0);
            o.addProperty("grab_mode", 0);
            o.addProperty("default_grab_mode", 0);
            o.addProperty("auto_grab_flag", 0);
            o.addProperty("default_auto_grab_flag", 0);
            return o.toString();
        });
        StandInBackend.register("/dArrived", r -> {
            String oid = r.param("oid", "");
            if (oid.isEmpty() || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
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
            o.add("data", card.deepCopy());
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
            detail.addProperty("status", cancelledOrders.contains(oid) ? 6 : 1);
            detail.addProperty("from", card.get("from").getAsString());
            detail.addProperty("to", card.get("to").getAsString());
            detail.addProperty("setuptime", card.get("setupTime").getAsLong());
            detail.addProperty("strive_time", System.currentTimeMillis() / 1000);
            JsonArray travel = new JsonArray();
            travel.add(detail.deepCopy());
            JsonObject o = answer(0, "ok");
            o.add("order_detail", detail);
            o.add("travel_list", travel);
            return o.toString();
        });
        StandInBackend.register("/dQueryStriveStatus", r -> strive(r.param("oid", ""), false));
        StandInBackend.register("/dFinishOrder", r -> {
            String oid = r.param("oid", "");
            if (oid.isEmpty() || cancelledOrders.contains(oid)) {
                return answer(3009, "order status error").toString();
            }
            return answer(0, "ok").toString();
        });
        StandInBackend.register("/dCheckOrderStatus", r -> {
            JsonObject o = answer(0, "ok");
            o.addProperty("is_legal", cancelledOrders.contains(r.param("oid", "")) ? 0 : 1);
            return o.toString();
        });
    }

    /** The server's online state, as the last dSetOnlineStatus left it. */
    public static int onlineStatus() {
        return onlineStatus;
    }

    /** The dispatch offers an order to the driver; the push carries its oid and token. */
    public static void offerOrder(String oid, String pushToken, String from, String to) {
        JsonObject card = new JsonObject();
        card.addProperty("oid", oid);
        card.addProperty("push_token", pushToken);
        card.addProperty("key", "key-" + oid);
        card.addProperty("type", 0);
        card.addProperty("from", from);
        card.addProperty("to", to);
        card.addProperty("tWait", 15);
        card.addProperty("setupTime", System.currentTimeMillis() / 1000);
        offeredOrders.put(oid, card);
    }

    private static synchronized String strive(String oid, boolean grab) {
        if (!offeredOrders.containsKey(oid)) {
            return answer(2003, "order not found").toString();
        }
        JsonObject o;
        if (grab && strivedOrders.add(oid)) {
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

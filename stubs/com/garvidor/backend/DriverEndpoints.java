// Stand-in for the driver servers of the online/offline and listen-mode screens (com.didichuxing.driver.homepage):
// keeps the driver's online state as set by dSetOnlineStatus and reports it from dGetOnlineStatus; dSetListenMode
// accepts the mode.
package com.garvidor.backend;

import com.google.gson.JsonObject;

public final class DriverEndpoints {

    /** The driver's online state on the server: 1 online, 0 offline. */
    static volatile int onlineStatus;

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
    }

    /** The server's online state, as the last dSetOnlineStatus left it. */
    public static int onlineStatus() {
        return onlineStatus;
    }

    private static JsonObject answer(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }
}

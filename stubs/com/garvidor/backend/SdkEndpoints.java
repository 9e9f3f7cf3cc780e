// Stand-in backend (see StandInBackend): the trip-end rating service (tags per star score, a rating
// per order, a submit without stars refused), the SOS alarm service (alarm, cancel, audio upload) and
// the number-protection service (a virtual number bound per order binding, a new one on rebind), and
// the driver config's in-trip recording settings (uploads go to this backend's /audio/upload), and the
// face-appeal gateway (an appeal with its bare-head photo is accepted, one without is sent back) and
// the face server's guide (a check with a session token goes on to the camera, one without is refused),
// the face check's video upload, the in-trip recording's audio upload, and the traffic report service
// (reports kept per order, an order's report history).
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkEndpoints {

    private static final String[] GOOD_TAGS = {"Polite", "On time", "Clean car"};
    private static final String[] BAD_TAGS = {"Late", "Rude", "Unsafe driving"};
    /** Order id → the rating given to it. */
    private static final Map<String, JsonObject> RATINGS = new ConcurrentHashMap<>();

    /** Order id → the traffic reports the driver made while serving it (their types). */
    private static final Map<String, java.util.List<String>> REPORTS = new ConcurrentHashMap<>();

    private SdkEndpoints() {
    }

    /** The rating stored for an order, or null. */
    public static JsonObject ratingOf(String orderId) {
        return RATINGS.get(orderId);
    }

    static void register() {
        StandInBackend.Endpoint config = SdkEndpoints::ratingConfig;
        StandInBackend.Endpoint query = SdkEndpoints::ratingQuery;
        StandInBackend.Endpoint submit = SdkEndpoints::ratingSubmit;
        StandInBackend.register("/general/comment/setting", config);
        StandInBackend.register("/iapetos/service/dGetCommentTag", config);
        StandInBackend.register("/general/comment/query", query);
        StandInBackend.register("/iapetos/service/dHasCommented", query);
        StandInBackend.register("/general/comment/submit", submit);
        StandInBackend.register("/iapetos/service/dComment", submit);

        StandInBackend.Endpoint alarm = r -> sos(r, "{\"errno\":0,\"errmsg\":\"ok\",\"hint\":\"I need help. This is my trip: order "
                + r.param("oid", "") + "\"}");
        StandInBackend.register("/safe/emergencyCall", alarm);
        StandInBackend.register("/passenger/alarm", alarm);
        StandInBackend.register("/passenger/cancelalarm", r -> sos(r, "{\"errno\":0,\"errmsg\":\"ok\"}"));
        StandInBackend.register("/passenger/alarmupload", r -> sos(r, "{\"errno\":0,\"errmsg\":\"ok\"}"));

        StandInBackend.register("/dGetConfig", r -> {
            JsonObject recording = new JsonObject();
            recording.addProperty("upload_url", System.getProperty(StandInBackend.SETTING, ""));
            recording.addProperty("order_max_num", 3);
            recording.addProperty("order_max_length", 99);
            recording.addProperty("max_retry", 3);
            recording.addProperty("max_save_day", 14);
            recording.addProperty("auto_split_length", 5);
            recording.addProperty("driver_day_max_upload_num", 5);
            JsonObject driverConfig = new JsonObject();
            driverConfig.addProperty("errno", 0);
            driverConfig.addProperty("errmsg", "ok");
            driverConfig.addProperty("current_version", "1");
            driverConfig.addProperty("voice_evidence_conf", recording.toString());
            // The heat map of the traffic screen is switched on for this driver.
            driverConfig.addProperty("lbs_hot_map_open", 1);
            // The H5 pages the config names: the page where the driver gives an order back (resend).
            JsonObject https = new JsonObject();
            https.addProperty("resend_url", System.getProperty(StandInBackend.SETTING, "") + "/h5/resend");
            driverConfig.add("https_url", https);
            // Trip track upload: a point a second, a batch of 10 every 30 s, a retry 5 s later while more are left.
            JsonObject pricing = new JsonObject();
            pricing.addProperty("pricing_mode", 1);
            pricing.addProperty("location_rate", 1);
            pricing.addProperty("upload_rate", 30);
            pricing.addProperty("max_points", 10);
            pricing.addProperty("push_min_rate", 5);
            driverConfig.addProperty("pricing_config", pricing.toString());
            return driverConfig.toString();
        });

        StandInBackend.register("/dd_face_appeal_submit", r -> {
            JsonObject result = new JsonObject();
            boolean photo = r.body != null && r.body.contains("name=\"bareHeadPhoto\"");
            result.addProperty("code", photo ? 100000 : 100001);
            result.addProperty("message", photo ? "Appeal submitted" : "Take a bare-head photo");
            if (!photo) {
                JsonObject keys = new JsonObject();
                JsonArray highlight = new JsonArray();
                highlight.add("bareHeadPhoto");
                keys.add("highlightKeys", highlight);
                result.add("result", keys);
            }
            return ok(result);
        });

        // The face server's guide: the check's data (AES under the key in extra.sc) must carry a session token.
        StandInBackend.register("/dd_face_guide2", r -> {
            String token = "";
            try {
                byte[] key = java.util.Base64.getDecoder().decode(JsonParser.parseString(r.param("extra", "{}"))
                        .getAsJsonObject().get("sc").getAsString());
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
                JsonObject data = JsonParser.parseString(new String(c.doFinal(java.util.Base64.getDecoder()
                        .decode(r.param("data", ""))), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                token = data.has("token") && !data.get("token").isJsonNull() ? data.get("token").getAsString() : "";
            } catch (Exception ignored) {
            }
            JsonObject result = new JsonObject();
            result.addProperty("code", token.isEmpty() ? 100001 : 100000);
            result.addProperty("message", token.isEmpty() ? "Session expired" : "ok");
            if (!token.isEmpty()) {
                JsonObject guide = new JsonObject();
                guide.addProperty("buried", 0);
                guide.addProperty("secure", 0);
                guide.addProperty("syncOpenCamera", true);
                guide.addProperty("mark", 1);
                result.add("result", guide);
            }
            System.out.println("[face] guide " + (token.isEmpty() ? "refused: no session token" : "for a session token: camera check next"));
            return ok(result);
        });

        // The face server's video upload: the video of a session's check (token and session id) is taken.
        StandInBackend.register("/dd_face_upload_universal_video", r -> {
            boolean session = !r.param("token", "").isEmpty() && !r.param("sessionId", "").isEmpty();
            JsonObject result = new JsonObject();
            result.addProperty("code", session ? 100000 : 100001);
            result.addProperty("message", session ? "Video received" : "Session expired");
            return ok(result);
        });
        // The in-trip recording's upload (the driver config's upload_url): a segment with its audio is taken.
        StandInBackend.register("/audio/upload", r -> r.body != null && r.body.contains("name=\"audio\"")
                ? "{\"errno\":0,\"errmsg\":\"ok\",\"retry\":0}" : "{\"errno\":1001,\"errmsg\":\"audio is required\",\"retry\":0}");

        // The traffic report service: a report (of a type) is kept under its order; the history of an order
        // is the page of the reports made while serving it (an order without any has none: not found).
        StandInBackend.register("/traffic/report/submit", r -> {
            String type = r.param("report_type", "");
            if (type.isEmpty()) return "{\"errno\":1001,\"errmsg\":\"report_type is required\"}";
            REPORTS.computeIfAbsent(r.param("order_id", ""), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(type);
            return "{\"errno\":0,\"errmsg\":\"ok\"}";
        });
        StandInBackend.register("/traffic/history/orderinfo", r -> {
            String oid = r.param("order_id", "");
            if (oid.isEmpty() || !REPORTS.containsKey(oid)) return null;
            JsonObject history = new JsonObject();
            history.addProperty("order_start_address", r.param("from_name", ""));
            history.addProperty("order_end_address", r.param("to_name", ""));
            history.addProperty("url", System.getProperty(StandInBackend.SETTING, "") + "/h5/report-history?order_id=" + oid);
            return history.toString();
        });

        StandInBackend.Endpoint bound = r -> virtualNumber(r.param("bindData", "") + r.param("token", ""));
        StandInBackend.register("/mp/axb/ext/preCall", bound);
        StandInBackend.register("/mp/axb/ext/queryBindTel", bound);
        StandInBackend.register("/mp/axb/ext/realTel", bound);
        StandInBackend.register("/mp/axb/ext/subbind", r -> virtualNumber(r.param("bindData", "")
                + r.param("token", "") + r.param("tempTel", "")));
    }

    /** The SOS service's log line (what the launcher shows of an alarm) and its answer. */
    private static String sos(StandInBackend.Request r, String answer) {
        System.out.println("[sos] " + r.path + " order=" + r.param("oid", "") + " callTo=" + r.param("callTo", "")
                + " lat=" + r.param("lat", "") + " lng=" + r.param("lng", "") + " body=" + (r.body == null ? 0 : r.body.length()));
        return answer;
    }

    /** A bound virtual number (status 0: in place, calls go through it), the same for the same binding: 170 and 8 digits. */
    private static String virtualNumber(String binding) {
        long digits = Math.abs((long) binding.hashCode()) % 100000000L;
        JsonObject data = new JsonObject();
        data.addProperty("status", 0);
        data.addProperty("tel", String.format("170%08d", digits));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer.toString();
    }

    private static String ratingConfig(StandInBackend.Request r) {
        JsonArray scores = new JsonArray();
        for (int score = 1; score <= 5; score++) {
            JsonObject item = new JsonObject();
            item.addProperty("score", score);
            item.addProperty("description", score + (score == 1 ? " star" : " stars"));
            item.add("goodTags", score >= 4 ? tags(GOOD_TAGS, 1) : new JsonArray());
            item.add("badTags", score <= 3 ? tags(BAD_TAGS, 101) : new JsonArray());
            scores.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("scores", scores);
        data.addProperty("defaultContent", "Say something about the passenger");
        data.addProperty("voice_text", "Rate your {passenger}");
        return ok(data);
    }

    private static JsonArray tags(String[] texts, long firstId) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < texts.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", firstId + i);
            tag.addProperty("text", texts[i]);
            list.add(tag);
        }
        return list;
    }

    private static String ratingQuery(StandInBackend.Request r) {
        JsonObject rating = RATINGS.get(r.param("orderId", ""));
        if (rating == null) {
            rating = new JsonObject();
            rating.addProperty("isCommented", 0);
            rating.addProperty("title", "How was the passenger?");
        }
        return ok(rating);
    }

    private static String ratingSubmit(StandInBackend.Request r) {
        int score;
        try {
            score = Integer.parseInt(r.param("score", "0"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5) {
            return "{\"errno\":1,\"errmsg\":\"choose 1 to 5 stars\"}";
        }
        JsonArray texts = new JsonArray();
        try {
            for (com.google.gson.JsonElement id : JsonParser.parseString(r.param("tags", "[]")).getAsJsonArray()) {
                long tagId = id.getAsLong();
                String[] from = tagId >= 101 ? BAD_TAGS : GOOD_TAGS;
                int index = (int) (tagId >= 101 ? tagId - 101 : tagId - 1);
                if (index >= 0 && index < from.length) {
                    texts.add(from[index]);
                }
            }
        } catch (RuntimeException ignored) {
            // "null" or a malformed list: no tags
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("isCommented", 1);
        rating.addProperty("score", score);
        rating.add("tags", texts);
        rating.addProperty("content", r.param("content", ""));
        rating.addProperty("title", "Thanks for your rating");
        rating.addProperty("text", score + (score == 1 ? " star" : " stars"));
        RATINGS.put(r.param("orderId", ""), rating);
        return ok(rating);
    }

    private static String ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", 0);
        answer.addProperty("errmsg", "ok");
        answer.add("data", data);
        return answer.toString();
    }
}

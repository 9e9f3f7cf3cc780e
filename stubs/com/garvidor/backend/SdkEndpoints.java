// Stand-in backend (see StandInBackend): the trip-end rating service (tags per star score, a rating
// per order, a submit without stars refused), the SOS alarm service (alarm, cancel, audio upload) and
// the number-protection service (a virtual number bound per order binding, a new one on rebind), and
// the driver config's in-trip recording settings (uploads go to this backend's /audio/upload, which keeps each AMR
// recording by order), the
// face-appeal gateway (an appeal with its bare-head photo is accepted, one without is sent back),
// the face server's guide (a check with a session token goes on to the camera, one without is refused),
// the face check's video upload, the traffic report service (reports kept per order, an order's report
// history) and the host of the Hummer pages' offline bundles (the zip files put in target/bundles).
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkEndpoints {

    private static final String[] GOOD_TAGS = {"Polite", "On time", "Clean car"};
    private static final String[] BAD_TAGS = {"Late", "Rude", "Unsafe driving"};
    /** Order id → the rating given to it. */
    private static final Map<String, JsonObject> RATINGS = new ConcurrentHashMap<>();
    /** Order id → the trip recordings uploaded for it, oldest first. */
    private static final Map<String, List<byte[]>> RECORDINGS = new ConcurrentHashMap<>();
    /** Bytes after the header byte of an AMR-NB frame, by frame type (RFC 4867): 8 is comfort noise, 15 no data. */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    /** Order id → the traffic reports the driver made while serving it (their types). */
    private static final Map<String, java.util.List<String>> REPORTS = new ConcurrentHashMap<>();

    private SdkEndpoints() {
    }

    /** The folder whose files the offline-bundle host serves. */
    static final java.io.File BUNDLES = new java.io.File("target/bundles");

    /** An offline bundle file by its name (/hummer/bundle?name=FILE) as the bundle host serves it; null when there is none. */
    static byte[] bundle(StandInBackend.Request r) {
        java.io.File file = new java.io.File(BUNDLES, r.param("name", ""));
        if (r.param("name", "").contains("/") || !file.isFile()) return null;
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The rating stored for an order, or null. */
    public static JsonObject ratingOf(String orderId) {
        return RATINGS.get(orderId);
    }

    static void register() {
        StandInBackend.registerFile("/hummer/bundle", SdkEndpoints::bundle);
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

        StandInBackend.register("/audio/upload", SdkEndpoints::audioUpload);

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
            // The H5 pages the config names: the page where the driver gives an order back (resend), the service
            // agreement, the order book list and the contact page.
            JsonObject https = new JsonObject();
            https.addProperty("resend_url", System.getProperty(StandInBackend.SETTING, "") + "/h5/resend");
            https.addProperty("service_agreement_url", System.getProperty(StandInBackend.SETTING, "") + "/h5/service-agreement");
            https.addProperty("order_list_url", System.getProperty(StandInBackend.SETTING, "") + "/h5/order-list");
            https.addProperty("contact_us_url", System.getProperty(StandInBackend.SETTING, "") + "/h5/contact-us");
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
                highlight.add("Bare-head photo");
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

    /** A trip recording (multipart: bid, uid, oid, the AMR file as audio, ...): kept with its order; anything else refused. */
    private static String audioUpload(StandInBackend.Request r) {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        String body = r.body == null ? "" : r.body;
        int eol = body.indexOf("\r\n");
        if (body.startsWith("--") && eol > 0) {
            java.util.regex.Pattern name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"");
            for (String part : body.split(java.util.regex.Pattern.quote(body.substring(0, eol)))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = name.matcher(part);
                if (head < 0 || !m.find() || m.start() > head || !part.endsWith("\r\n")) continue;
                form.put(m.group(1), part.substring(head + 4, part.length() - 2));
            }
        }
        byte[] audio = form.getOrDefault("audio", "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String oid = form.getOrDefault("oid", "");
        // AMR-NB: the magic line, then frames of 20 ms, each a header byte and its frame type's bytes
        int frames = 0, at = 6;
        boolean amr = audio.length > 6 && new String(audio, 0, 6, java.nio.charset.StandardCharsets.US_ASCII).equals("#!AMR\n");
        for (; amr && at < audio.length; frames++) at += 1 + AMR_FRAME_BYTES[(audio[at] >> 3) & 0x0F];
        if (!amr || at != audio.length || frames == 0) {
            System.out.println("[audio] refused an upload for order " + oid + ": " + audio.length + " bytes, not an AMR recording");
            return "{\"errno\":1,\"errmsg\":\"no AMR recording\",\"retry\":0}";
        }
        RECORDINGS.computeIfAbsent(oid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(audio);
        System.out.println(String.format(java.util.Locale.ROOT, "[audio] stored recording %d of order %s: %d bytes, %.1f s of AMR (%s to %s)",
                RECORDINGS.get(oid).size(), oid, audio.length, frames * 0.02, form.getOrDefault("start_time", ""), form.getOrDefault("end_time", "")));
        return "{\"errno\":0,\"errmsg\":\"ok\",\"retry\":0}";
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

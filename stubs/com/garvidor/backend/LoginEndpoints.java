// Stand-in for the passport, SMS and captcha servers of the driver sign-in (com.didi.one.login):
// hands out an RSA public key, sends (records) 4-digit SMS codes, signs a phone in when its code or
// password matches, sets and changes passwords, and refuses everything else.
package com.garvidor.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair keyPair;
    private static final String RSA_KEY_ID = "rsakey-1";

    /** Phone → last SMS code sent to it (the stand-in's "SMS inbox"). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Phone → password of the accounts that have one. */
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    /** Ticket → phone of the signed-in sessions. */
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    /** Phone (as the picture request named it, maybe with its country key) → the code its last picture showed. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** Phone → wrong passwords in a row; from MAX_WRONG_PASSWORDS on, a picture code must be passed first. */
    private static final Map<String, Integer> WRONG_PASSWORDS = new ConcurrentHashMap<>();
    private static final int MAX_WRONG_PASSWORDS = 3;
    /** Phone → the ID number on record for its account. */
    private static final Map<String, String> ID_NUMBERS = new ConcurrentHashMap<>();
    /** Phones whose accounts drive in several roles (taxi and ride-hailing). */
    private static final Map<String, Boolean> SEVERAL_ROLES = new ConcurrentHashMap<>();
    /** Phone → uid. */
    private static final Map<String, String> UIDS = new ConcurrentHashMap<>();

    private LoginEndpoints() {
    }

    /** The code last sent to a phone, as the phone's SMS inbox would show it; null if none. */
    public static String sentCode(String phone) {
        return CODES.get(phone);
    }

    /** Gives a phone an account with this password (as a registration done earlier would). */
    public static void addAccount(String phone, String password) {
        PASSWORDS.put(phone, password);
    }

    /** The code the last picture for a phone showed, as a person reading it would; null if none. */
    public static String captchaShown(String phone) {
        String key = captchaKey(phone);
        return key == null ? null : CAPTCHAS.get(key);
    }

    /** The picture key of a phone: the phone itself or "+<country key><phone>". */
    private static String captchaKey(String phone) {
        if (CAPTCHAS.containsKey(phone)) {
            return phone;
        }
        for (String key : CAPTCHAS.keySet()) {
            if (key.startsWith("+") && key.endsWith(phone) && key.substring(1, key.length() - phone.length()).matches("\\d+")) {
                return key;
            }
        }
        return null;
    }

    /** Records the ID number of a phone's account (as its registration did). */
    public static void setIdNumber(String phone, String idNumber) {
        ID_NUMBERS.put(phone, idNumber);
    }

    /** Gives a phone's account several roles: a sign-in must then name one ("selected"). */
    public static void giveSeveralRoles(String phone) {
        SEVERAL_ROLES.put(phone, Boolean.TRUE);
    }

    public static String passwordOf(String phone) {
        return PASSWORDS.get(phone);
    }

    /** A session this server issued earlier: the driver signed in on the phone before the app starts. */
    public static void addSession(String ticket, String phone, String uid) {
        UIDS.put(phone, uid);
        TICKETS.put(ticket, phone);
    }

    /** The phone whose session the ticket is; null for a ticket this server didn't issue or has ended. */
    static String phoneOf(String ticket) {
        return ticket == null ? null : TICKETS.get(ticket);
    }

    /** A further ticket of the same session (the driver server's, dAuthLogin); null for an unknown ticket. */
    static String furtherTicket(String ticket) {
        String phone = phoneOf(ticket);
        if (phone == null) return null;
        String further = "ticket-" + UUID.randomUUID();
        TICKETS.put(further, phone);
        return further;
    }

    static void register() {
        StandInBackend.register("/login/v2/getpublickey", LoginEndpoints::publicKey);
        StandInBackend.register("/login/v2/gatekeeper", LoginEndpoints::gatekeeper);
        StandInBackend.register("/login/v2/smsMt", LoginEndpoints::sendCode);
        StandInBackend.register("/login/v2/smsMtNcu", LoginEndpoints::sendCode);
        StandInBackend.register("/getloginsms", LoginEndpoints::serverCode);
        StandInBackend.register("/login/v2/sms", LoginEndpoints::signInByCode);
        StandInBackend.register("/login/v2/driverPassword", LoginEndpoints::signInByPassword);
        StandInBackend.register("/login/v2/setpassword", LoginEndpoints::setPassword);
        StandInBackend.register("/login/v2/resetpassword", LoginEndpoints::resetPassword);
        StandInBackend.register("/login/v2/passwordVerify", LoginEndpoints::verifyPassword);
        StandInBackend.register("/login/v2/identityAuth", LoginEndpoints::identityAuth);
        StandInBackend.register("/login/v2/captchaverify", LoginEndpoints::verifyCaptcha);
        StandInBackend.register("/verification-code/img/create-get.htm", LoginEndpoints::captchaImage);
        StandInBackend.register("/login/smsgetmo", LoginEndpoints::serverCode);
        StandInBackend.register("/login/logout", LoginEndpoints::logout);
        StandInBackend.register("/login/v5/verifyCode", LoginEndpoints::verifyCode);
    }

    // ---- request helpers

    /** The request's "q" JSON (form or query), else the body as JSON, else the plain params. */
    private static JsonObject q(StandInBackend.Request request) {
        String text = request.params.get("q");
        if (text == null && request.body != null && request.body.trim().startsWith("{")) {
            text = request.body;
        }
        JsonObject json = new JsonObject();
        if (text != null) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: fall back to the params
            }
        }
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            if (!json.has(e.getKey())) {
                json.addProperty(e.getKey(), e.getValue());
            }
        }
        return json;
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static String answer(int errno, String error, Object... pairs) {
        JsonObject json = new JsonObject();
        json.addProperty("errno", String.valueOf(errno));
        json.addProperty("error", error);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) {
                json.addProperty((String) pairs[i], (Number) v);
            } else {
                json.addProperty((String) pairs[i], v == null ? null : String.valueOf(v));
            }
        }
        return json.toString();
    }

    private static String missingPhone() {
        return answer(-201, "Phone number missing");
    }

    private static synchronized KeyPair keys() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    /** Undoes RsaUtil.encrypt: URL-decoding, Base64, RSA PKCS#1 with the stand-in's private key. */
    private static String decrypt(String encrypted) {
        try {
            String base64 = encrypted;
            if (base64.contains("%")) {
                base64 = URLDecoder.decode(base64, StandardCharsets.UTF_8);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** -460 while an account of several roles is signed in without naming one. */
    private static boolean roleMissing(String phone, JsonObject json) {
        return SEVERAL_ROLES.containsKey(phone) && str(json, "selected").isEmpty();
    }

    private static String session(String phone, int errno) {
        String ticket = "ticket-" + UUID.randomUUID();
        TICKETS.put(ticket, phone);
        String uid = UIDS.computeIfAbsent(phone, p -> String.valueOf(100000 + Math.abs(p.hashCode() % 900000)));
        return answer(errno, "ok", "ticket", ticket, "uid", uid, "pid", uid, "role", 1, "pop", "0", "skip", "0",
                "cell", phone);
    }

    // ---- endpoints

    private static String publicKey(StandInBackend.Request request) {
        try {
            String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                    .encodeToString(keys().getPublic().getEncoded());
            String pem = "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----\n";
            return answer(0, "ok", "pubkey", Base64.getEncoder().encodeToString(pem.getBytes(StandardCharsets.US_ASCII)),
                    "rsakey", RSA_KEY_ID);
        } catch (Exception e) {
            return answer(-500, "No key");
        }
    }

    /** gkflag "1": new phone, sign up by SMS code; "0": the account has a password. */
    private static String gatekeeper(StandInBackend.Request request) {
        String cell = str(q(request), "cell");
        if (cell.isEmpty()) {
            return missingPhone();
        }
        boolean known = PASSWORDS.containsKey(cell);
        return answer(0, "ok", "gkflag", known ? "0" : "1", "usertype", known ? "1" : "0");
    }

    private static String sendCode(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        if (cell.isEmpty()) {
            cell = str(json, "phone");
        }
        if (cell.isEmpty()) {
            return missingPhone();
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(cell, code);
        // The SMS as the driver's phone receives it (the console stands for the phone's inbox).
        System.out.println("[sms] to " + cell + ": your verification code is " + code);
        return answer(0, "ok");
    }

    private static String signInByCode(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        String code = str(json, "code");
        if (cell.isEmpty()) {
            return missingPhone();
        }
        String sent = CODES.get(cell);
        if (sent == null || !sent.equals(code)) {
            return answer(-301, "Wrong verification code");
        }
        CODES.remove(cell);
        return session(cell, 0);
    }

    private static String signInByPassword(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        if (cell.isEmpty()) {
            return missingPhone();
        }
        if (WRONG_PASSWORDS.getOrDefault(cell, 0) >= MAX_WRONG_PASSWORDS) {
            return answer(1003, "Enter the picture code first");
        }
        String password = decrypt(str(json, "password"));
        String stored = PASSWORDS.get(cell);
        if (stored == null || !stored.equals(password)) {
            WRONG_PASSWORDS.merge(cell, 1, Integer::sum);
            return answer(-418, "Wrong phone number or password");
        }
        WRONG_PASSWORDS.remove(cell);
        if (roleMissing(cell, json)) {
            return answer(-460, "Choose a role");
        }
        return session(cell, 0);
    }

    private static String setPassword(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        String owner = TICKETS.get(str(json, "ticket"));
        if (owner == null || (!cell.isEmpty() && !owner.equals(cell))) {
            return answer(-101, "Please sign in again");
        }
        String password = decrypt(str(json, "password"));
        if (password == null || password.length() < 6) {
            return answer(-427, "Password not accepted");
        }
        PASSWORDS.put(owner, password);
        return answer(0, "ok");
    }

    private static String resetPassword(StandInBackend.Request request) {
        JsonObject json = q(request);
        String owner = TICKETS.get(str(json, "ticket"));
        if (owner == null) {
            return answer(-101, "Please sign in again");
        }
        String oldPassword = decrypt(str(json, "oldpassword"));
        String newPassword = decrypt(str(json, "newpassword"));
        String stored = PASSWORDS.get(owner);
        if (stored == null || !stored.equals(oldPassword)) {
            return answer(-418, "The old password is wrong");
        }
        if (newPassword == null || newPassword.length() < 6) {
            return answer(-427, "Password not accepted");
        }
        PASSWORDS.put(owner, newPassword);
        return answer(0, "ok");
    }

    private static String verifyPassword(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        String owner = TICKETS.get(str(json, "ticket"));
        if (owner == null || !owner.equals(cell)) {
            return answer(-101, "Please sign in again");
        }
        String stored = PASSWORDS.get(cell);
        if (stored == null || !stored.equals(decrypt(str(json, "password")))) {
            return answer(-418, "Wrong password");
        }
        return answer(0, "ok");
    }

    /**
     * The identity check after a forgotten password: the phone's SMS code first, then (-461) its ID
     * number, which must match the one on record when the account has one.
     */
    private static String identityAuth(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        if (cell.isEmpty()) {
            return missingPhone();
        }
        String sent = CODES.get(cell);
        if (sent == null || !sent.equals(str(json, "code"))) {
            return answer(-301, "Wrong verification code");
        }
        if (roleMissing(cell, json)) {
            return answer(-460, "Choose a role");
        }
        String idNumber = str(json, "id_card");
        if (idNumber.isEmpty()) {
            return answer(-461, "Confirm your identity");
        }
        String onRecord = ID_NUMBERS.get(cell);
        if (onRecord != null && !onRecord.equalsIgnoreCase(idNumber)) {
            return answer(-431, "The ID number does not match");
        }
        CODES.remove(cell);
        WRONG_PASSWORDS.remove(cell);
        return session(cell, 0);
    }

    /** The typed code must be the one the phone's last picture showed; a picture is good once. */
    private static String verifyCaptcha(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        String code = str(json, "verifycode");
        String key = cell.isEmpty() ? null : captchaKey(cell);
        String shown = key == null ? null : CAPTCHAS.get(key);
        if (shown == null || !shown.equalsIgnoreCase(code)) {
            return answer(-303, "Wrong picture code");
        }
        CAPTCHAS.remove(key);
        WRONG_PASSWORDS.remove(cell);
        return answer(0, "ok");
    }

    /** 5x7 digits, one row of five bits per line, top line first. */
    private static final int[][] DIGITS = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}};

    /**
     * A new 4-digit code for the phone in "key", drawn as a 40x11 24-bit BMP. The server frame sends
     * text, so every byte of the picture is kept below 0x80 (grey levels 0x20 and 0x70).
     */
    private static String captchaImage(StandInBackend.Request request) {
        String phone = request.param("key", "");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CAPTCHAS.put(phone, code);
        int width = 40;
        int height = 11;
        int row = width * 3;
        StringBuilder bmp = new StringBuilder();
        bmp.append("BM");
        le(bmp, 54 + row * height);
        le(bmp, 0);
        le(bmp, 54);
        le(bmp, 40);
        le(bmp, width);
        le(bmp, height);
        bmp.append((char) 1).append((char) 0).append((char) 24).append((char) 0);
        le(bmp, 0);
        le(bmp, row * height);
        le(bmp, 0x0B13);
        le(bmp, 0x0B13);
        le(bmp, 0);
        le(bmp, 0);
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                boolean ink = false;
                int glyphLine = y - 2;
                int cell = (x - 4) / 9;
                int column = (x - 4) % 9;
                if (x >= 4 && glyphLine >= 0 && glyphLine < 7 && cell < 4 && column < 5) {
                    int bits = DIGITS[code.charAt(cell) - '0'][glyphLine];
                    ink = ((bits >> (4 - column)) & 1) == 1;
                }
                char level = ink ? (char) 0x20 : (char) 0x70;
                bmp.append(level).append(level).append(level);
            }
        }
        return bmp.toString();
    }

    private static void le(StringBuilder out, int value) {
        for (int i = 0; i < 4; i++) {
            out.append((char) ((value >> (8 * i)) & 0xFF));
        }
    }

    /** Uplink SMS: the code the phone should text to the target number. */
    private static String serverCode(StandInBackend.Request request) {
        String cell = str(q(request), "phone");
        if (cell.isEmpty()) {
            return missingPhone();
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(cell, code);
        return answer(0, "ok", "code", code, "target_number", "10690000", "content", code);
    }

    /** Checks a phone's SMS code without signing in (unify-login); a checked code is good once. */
    private static String verifyCode(StandInBackend.Request request) {
        JsonObject json = q(request);
        String cell = str(json, "cell");
        if (cell.isEmpty()) {
            return missingPhone();
        }
        String sent = CODES.get(cell);
        if (sent == null || !sent.equals(str(json, "code"))) {
            return "{\"errno\":-301,\"error\":\"Wrong verification code\"}";
        }
        CODES.remove(cell);
        return "{\"errno\":0,\"error\":\"ok\",\"access_token\":\"" + UUID.randomUUID() + "\"}";
    }

    private static String logout(StandInBackend.Request request) {
        TICKETS.remove(str(q(request), "ticket"));
        return answer(0, "ok");
    }
}

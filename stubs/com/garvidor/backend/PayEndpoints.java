// Stand-in for the cashier servers of the payment part: the in-app password cashier (orders and
// password services of com.didi.didipay), the DCEP wallet cashier (com.garmetro.finance.dcep) and
// the POS pay-status service (com.weltetor.nova.pospay). Answers are built from each request; a
// wrong payment password or SMS code is refused. DCEP orders and POS trades are the ones the
// unified cashier server (UniversalEndpoints) prepaid for a trade; any other is refused. A DCEP
// order over the wallets' password-free limit needs the SMS code the server sends to the wallets'
// phone. Nothing is paid unless the user's own steps paid it: a POS trade is paid when the customer
// pays its order at the terminal (payAtTerminal). The withhold signing server of
// com.didi.payment.paymethod / creditcard hands out the card encryption key, binds a card whose data
// was encrypted with it (the app checks the number before it sends it) and opens the PayPal and
// PayPay agreement pages, which the user approves on the account's own site.
package com.garvidor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class PayEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    // ---- password cashier ----
    private static KeyPair keyPair;
    private static final String ENC_KEY_ID = "ddpay-key-1";
    /** The user's payment password (one user: the signed-in driver). */
    private static volatile String payPassword = "135790";
    /** Pay tokens handed out by a right password, not used yet. */
    private static final Map<String, Boolean> PAY_TOKENS = new ConcurrentHashMap<>();
    /** out_trade_no → paid (false: accepted, the bank settles it while the cashier polls). */
    private static final Map<String, Boolean> DIDIPAY_PAID = new ConcurrentHashMap<>();
    /** A cashier order costs the amount of the trade the unified cashier prepaid it for, any other 10.00 yuan, before its coupon. */
    private static final int ORDER_FEN = 1000;
    /** The user's coupons: unique_id, name, value in fen (the first is the best). */
    private static final String[][] COUPONS = {{"coupon-5", "立减5元券", "500"}, {"coupon-2", "立减2元券", "200"}};
    /** out_trade_no → the amount (fen) the cashier last priced it at. */
    private static final Map<String, Integer> DIDIPAY_AMOUNT = new ConcurrentHashMap<>();

    // ---- DCEP ----
    /** The wallets pay up to this amount (fen) without an SMS code. */
    private static final int DCEP_FREE_LIMIT_FEN = 1000;
    /** The phone the user's wallets are registered to: the SMS codes go there. */
    private static final String WALLET_PHONE = "13800000000";
    /** orderNo → amount in fen. */
    private static final Map<String, Integer> DCEP_ORDERS = new ConcurrentHashMap<>();
    /** orderNo → the pay ticket handed out with it. */
    private static final Map<String, String> DCEP_TICKETS = new ConcurrentHashMap<>();
    /** orderNo → the SMS code last sent for it. */
    private static final Map<String, String> DCEP_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> DCEP_PAID = new ConcurrentHashMap<>();
    /** phone → the code of the last SMS sent to it, not used yet. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();

    // ---- withhold signing (cards, PayPal, PayPay) ----
    /** The card binds the app polls for: "card/" + card index (global page), or user token + "/" + channel. */
    private static final Map<String, String> CARD_BINDS = new ConcurrentHashMap<>();
    /** user token + "/" + channel → the agreement page handed out for PayPal (183) or PayPay (182), not approved yet. */
    private static final Map<String, String> AGREEMENTS = new ConcurrentHashMap<>();

    // ---- POS ----
    /** out_trade_id → {order id, amount in fen}. */
    private static final Map<String, String[]> POS_TRADES = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> POS_PAID = new ConcurrentHashMap<>();

    private PayEndpoints() {
    }

    /** Sets the payment password of the user (as the user did earlier in the wallet). */
    public static void setPayPassword(String password) {
        payPassword = password;
    }

    /** Whether the password cashier's trade is paid and settled (the unified cashier server asks). */
    static boolean didipaySettled(String outTradeNo) {
        return Boolean.TRUE.equals(DIDIPAY_PAID.get(outTradeNo));
    }

    /** Opens a DCEP order of this amount (fen) for a trade the unified cashier prepaid; returns its pay ticket. */
    static String addDcepOrder(String orderNo, int amountFen) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        DCEP_ORDERS.put(orderNo, amountFen);
        DCEP_TICKETS.put(orderNo, ticket);
        return ticket;
    }

    /** Whether the DCEP order is paid (the unified cashier server asks). */
    static boolean dcepPaid(String orderNo) {
        return DCEP_PAID.containsKey(orderNo);
    }

    /** The code of the last SMS this server sent to the phone and not used yet, as its inbox shows it; null if none. */
    public static String sentSms(String phone) {
        return SMS.get(phone);
    }

    /** Opens a POS trade of the order for the amount (fen); returns the QR code the pay screen shows. */
    static String addPosTrade(String outTradeId, String orderId, int amountFen) {
        POS_TRADES.put(outTradeId, new String[]{orderId, String.valueOf(amountFen)});
        return "https://pay.example/pos?out_trade_id=" + outTradeId + "&amount=" + amountFen;
    }

    /** Whether the POS trade is paid (the unified cashier server asks). */
    static boolean posPaid(String outTradeId) {
        return POS_PAID.containsKey(outTradeId);
    }

    /**
     * The customer pays the order at the POS terminal (the order number the pay screen shows): its
     * unpaid POS trade is paid. Returns the amount paid as the terminal prints it, or null when the
     * order has no POS trade waiting.
     */
    public static String payAtTerminal(String orderId) {
        for (Map.Entry<String, String[]> t : POS_TRADES.entrySet()) {
            if (t.getValue()[0].equals(orderId) && POS_PAID.putIfAbsent(t.getKey(), true) == null) {
                return yuan(Integer.parseInt(t.getValue()[1]));
            }
        }
        return null;
    }

    static void register() {
        // password cashier: orders
        StandInBackend.register("/user/query_optimal_discount", PayEndpoints::payInfo);
        StandInBackend.register("/user/query_all_discounts", PayEndpoints::discounts);
        StandInBackend.register("/user/unifiedpay", PayEndpoints::unifiedPay);
        StandInBackend.register("/user/query", PayEndpoints::query);
        // password cashier: password services
        StandInBackend.register("/user/api/pay/password/ctrl", PayEndpoints::ctrl);
        StandInBackend.register("/user/api/pay/password/get_enc_key", PayEndpoints::encKey);
        StandInBackend.register("/user/api/pay/password/verify", PayEndpoints::verify);
        // DCEP
        StandInBackend.register("/cashier/external/v1/getPayInfo", PayEndpoints::dcepPayInfo);
        StandInBackend.register("/cashier/external/v1/prepay", PayEndpoints::dcepPrepay);
        StandInBackend.register("/cashier/external/v1/pay", PayEndpoints::dcepPay);
        StandInBackend.register("/cashier/external/v1/queryPayResult", PayEndpoints::dcepQuery);
        // POS
        StandInBackend.register("/gulfstream/pay/v1/didipay/getPayStatus", PayEndpoints::posStatus);
        // withhold signing
        StandInBackend.register("/web_wallet/passenger/signrule", PayEndpoints::signRule);
        StandInBackend.register("/web_wallet/passenger/withhold/v1/channel/key/query", PayEndpoints::cardKey);
        StandInBackend.register("/web_wallet/passenger/withholdSign", PayEndpoints::withholdSign);
        StandInBackend.register("/web_wallet/passenger/withholdPollingQuery", PayEndpoints::withholdPolling);
    }

    // ---------------------------------------------------------------- password cashier

    /** The user's picks as the cashier sends them in selected_detail: {card_id, coupon unique_id}. */
    private static String[] selected(Map<String, String> p) {
        String[] picked = {"card-1", COUPONS[0][0]};
        String detail = p.get("selected_detail");
        if (detail == null || !detail.trim().startsWith("[")) {
            return picked;
        }
        for (JsonElement e : JsonParser.parseString(detail).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String type = o.has("detail_type") ? o.get("detail_type").getAsString() : "";
            if ("99".equals(type) && o.has("card_id")) {
                picked[0] = o.get("card_id").getAsString();
            } else if ("2".equals(type) && o.has("unique_id")) {
                picked[1] = o.get("unique_id").getAsString();
            }
        }
        return picked;
    }

    private static String[] coupon(String uniqueId) {
        for (String[] c : COUPONS) {
            if (c[0].equals(uniqueId)) {
                return c;
            }
        }
        return null;
    }

    private static String yuan(int fen) {
        return String.format(java.util.Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }

    private static String payInfo(StandInBackend.Request r) {
        Map<String, String> p = params(r);
        String[] picked = selected(p);
        String[] coupon = coupon(picked[1]);
        int total = UniversalEndpoints.didipayAmount(p.getOrDefault("out_trade_no", ""));
        total = total < 0 ? ORDER_FEN : total;
        int amount = total - (coupon == null ? 0 : Integer.parseInt(coupon[2]));
        DIDIPAY_AMOUNT.put(p.getOrDefault("out_trade_no", ""), amount);
        JsonObject data = new JsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("body", "行程费用 " + p.getOrDefault("out_trade_no", ""));
        order.addProperty("total_amount", String.valueOf(total));
        data.add("order_info", order);
        JsonArray cards = new JsonArray();
        cards.add(card("card-1", "招商银行储蓄卡 (1234)", "card-1".equals(picked[0]) ? "1" : "0", "1234"));
        cards.add(card("card-2", "建设银行储蓄卡 (5678)", "card-2".equals(picked[0]) ? "1" : "0", "5678"));
        data.add("bank_card_list", cards);
        JsonObject discount = new JsonObject();
        discount.addProperty("unique_id", coupon == null ? "" : coupon[0]);
        discount.addProperty("detail_type", "2");
        discount.addProperty("title", "优惠券");
        discount.addProperty("info", coupon == null ? "不使用优惠券" : coupon[1]);
        discount.addProperty("display_type", "1");
        discount.addProperty("selected", coupon == null ? "0" : "1");
        data.add("discount", discount);
        JsonObject extra = new JsonObject();
        extra.addProperty("pay_info", "{" + yuan(amount) + "}元");
        extra.addProperty("pay_btn_desc", "确认支付");
        // what the pay will take, handed back on user/unifiedpay: the picked card, this amount
        JsonObject byCard = new JsonObject();
        byCard.addProperty("detail_type", "99");
        byCard.addProperty("card_id", picked[0]);
        byCard.addProperty("detail_amount", yuan(amount));
        JsonArray payTypeDetail = new JsonArray();
        payTypeDetail.add(byCard);
        extra.addProperty("pay_type_detail", payTypeDetail.toString());
        extra.addProperty("forget_pwd_url", "https://pay.example/h5views/forget_password.html");
        data.add("extra_info", extra);
        data.addProperty("user_status", "1");
        data.addProperty("need_password", "1");
        return ok200(data);
    }

    private static String discounts(StandInBackend.Request r) {
        String picked = selected(params(r))[1];
        JsonArray list = new JsonArray();
        for (String[] c : COUPONS) {
            JsonObject d = new JsonObject();
            d.addProperty("unique_id", c[0]);
            d.addProperty("detail_type", "2");
            d.addProperty("info", c[1]);
            d.addProperty("display_type", "1");
            d.addProperty("selected", c[0].equals(picked) ? "1" : "0");
            d.addProperty("expired_time", "2027-01-31到期");
            list.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("discount_list", list);
        data.addProperty("is_last_page", "1");
        return ok200(data);
    }

    private static JsonObject card(String id, String name, String selected, String tail) {
        JsonObject c = new JsonObject();
        c.addProperty("card_id", id);
        c.addProperty("dispay_name", name);
        c.addProperty("bank_name", name);
        c.addProperty("tail_number", tail);
        c.addProperty("selected", selected);
        c.addProperty("display_type", "1");
        c.addProperty("detail_type", "99");
        c.addProperty("need_sign", "0");
        return c;
    }

    private static String unifiedPay(StandInBackend.Request r) {
        Map<String, String> p = params(r);
        String token = p.get("pay_token");
        if (token == null || PAY_TOKENS.remove(token) == null) {
            return "{\"error_code\":401,\"error_msg\":\"支付验证已失效，请重新输入密码\"}";
        }
        DIDIPAY_PAID.put(p.getOrDefault("out_trade_no", ""), false);
        // 200: accepted; the cashier then polls user/query for the result
        return "{\"error_code\":200,\"error_msg\":\"ok\"}";
    }

    private static String query(StandInBackend.Request r) {
        Map<String, String> p = params(r);
        String outTradeNo = p.getOrDefault("out_trade_no", "");
        Boolean paid = DIDIPAY_PAID.get(outTradeNo);
        if (paid == null || !paid) {
            if (paid != null) {
                // the bank settles the accepted payment after the cashier's first look
                DIDIPAY_PAID.put(outTradeNo, true);
            }
            // 511: not paid yet, the cashier keeps polling
            return "{\"error_code\":511,\"error_msg\":\"支付处理中\"}";
        }
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", outTradeNo);
        int amount = DIDIPAY_AMOUNT.getOrDefault(outTradeNo, ORDER_FEN);
        data.addProperty("trade_status", "SUCCESS");
        data.addProperty("total_amount", amount);
        data.addProperty("pay_info", "{" + yuan(amount) + "}元");
        JsonArray rows = new JsonArray();
        JsonArray row = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("title", "订单号");
        item.addProperty("desc", outTradeNo);
        row.add(item);
        rows.add(row);
        data.addProperty("order_info_list", rows.toString());
        return ok200(data);
    }

    private static String ctrl(StandInBackend.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("has_pay_password", payPassword != null);
        data.addProperty("is_pay_password_locked", false);
        data.addProperty("is_need_refresh_key", false);
        data.addProperty("forget_password_url", "https://pay.example/h5views/forget_password.html");
        data.addProperty("set_password_url", "https://pay.example/h5views/set_password.html");
        return errno0(data);
    }

    private static synchronized KeyPair keys() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, RANDOM);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    private static String encKey(StandInBackend.Request r) {
        try {
            JsonObject data = new JsonObject();
            data.addProperty("enc_alg_type", 1);
            data.addProperty("enc_key", Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()));
            data.addProperty("enc_key_id", ENC_KEY_ID);
            data.addProperty("key_expire_time", String.valueOf(System.currentTimeMillis() + 24L * 3600 * 1000));
            return errno0(data);
        } catch (Exception e) {
            return "{\"errno\":500,\"errmsg\":\"服务繁忙\"}";
        }
    }

    private static String verify(StandInBackend.Request r) {
        Map<String, String> p = params(r);
        String sent = p.get("pay_password");
        String password = sent;
        if ("1".equals(p.get("enc_alg_type")) && sent != null) {
            if (!ENC_KEY_ID.equals(p.get("enc_key_id"))) {
                return "{\"errno\":70009,\"errmsg\":\"密钥已过期，请重试\"}";
            }
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
                password = new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return "{\"errno\":70009,\"errmsg\":\"密钥已过期，请重试\"}";
            }
        }
        if (password == null || !password.equals(payPassword)) {
            return "{\"errno\":70001,\"errmsg\":\"支付密码错误，请重试\"}";
        }
        String token = UUID.randomUUID().toString();
        PAY_TOKENS.put(token, true);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("pay_password_token", token);
        return errno0(data);
    }

    // ---------------------------------------------------------------- DCEP

    private static JsonObject biz(StandInBackend.Request r) {
        String bizContent = params(r).get("bizContent");
        if (bizContent == null) {
            return new JsonObject();
        }
        return JsonParser.parseString(bizContent).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Whether the order is over the password-free limit, so that it needs an SMS code. */
    private static boolean needsCode(String orderNo) {
        return DCEP_ORDERS.get(orderNo) > DCEP_FREE_LIMIT_FEN;
    }

    private static String unknownDcepOrder() {
        return "{\"errorCode\":1004,\"errorMsg\":\"订单不存在\"}";
    }

    private static String dcepPayInfo(StandInBackend.Request r) {
        JsonObject biz = biz(r);
        String orderNo = str(biz, "orderNo");
        if (!DCEP_ORDERS.containsKey(orderNo) || !DCEP_TICKETS.get(orderNo).equals(str(biz, "payTicket"))) {
            return unknownDcepOrder();
        }
        JsonObject data = new JsonObject();
        data.addProperty("merchantStatus", 1);
        data.addProperty("pollingInterval", "500");
        data.addProperty("pollingTimes", "10");
        JsonObject info = new JsonObject();
        info.addProperty("subject", "订单 " + orderNo);
        info.addProperty("amount", DCEP_ORDERS.get(orderNo));
        info.addProperty("orderStatus", DCEP_PAID.containsKey(orderNo) ? 1 : 0);
        info.addProperty("securityType", needsCode(orderNo) ? 1 : 0);
        data.add("orderInfo", info);
        JsonArray wallets = new JsonArray();
        wallets.add(wallet("wallet-1", "工商银行数字钱包", "ICBC", 1));
        wallets.add(wallet("wallet-2", "建设银行数字钱包", "CCB", 0));
        data.add("walletList", wallets);
        return dcepOk(data);
    }

    private static JsonObject wallet(String id, String name, String bank, int defaultSelected) {
        JsonObject w = new JsonObject();
        w.addProperty("bindedWalletId", id);
        w.addProperty("walletName", name);
        w.addProperty("bankCode", bank);
        w.addProperty("payerBankCode", bank);
        w.addProperty("status", 1);
        w.addProperty("defaultSelected", defaultSelected);
        return w;
    }

    private static String dcepPrepay(StandInBackend.Request r) {
        String orderNo = str(biz(r), "orderNo");
        if (!DCEP_ORDERS.containsKey(orderNo)) {
            return unknownDcepOrder();
        }
        JsonObject security = new JsonObject();
        security.addProperty("securityType", needsCode(orderNo) ? 1 : 0);
        if (needsCode(orderNo)) {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            DCEP_CODES.put(orderNo, code);
            SMS.put(WALLET_PHONE, code);
            // the SMS as the wallets' phone receives it (the console stands for its inbox)
            System.out.println("[sms] to " + WALLET_PHONE + ": your digital RMB payment code is " + code);
            JsonObject info = new JsonObject();
            info.addProperty("mobile", WALLET_PHONE.substring(0, 3) + "****" + WALLET_PHONE.substring(7));
            security.add("info", info);
        }
        JsonObject data = new JsonObject();
        data.add("securityInfo", security);
        return dcepOk(data);
    }

    private static String dcepPay(StandInBackend.Request r) {
        JsonObject biz = biz(r);
        String orderNo = str(biz, "orderNo");
        if (!DCEP_ORDERS.containsKey(orderNo)) {
            return unknownDcepOrder();
        }
        if (DCEP_PAID.containsKey(orderNo)) {
            return "{\"errorCode\":1005,\"errorMsg\":\"订单已支付\"}";
        }
        if (str(biz, "bindedWalletId").isEmpty()) {
            return "{\"errorCode\":1002,\"errorMsg\":\"请选择钱包\"}";
        }
        if (needsCode(orderNo)) {
            String code = biz.has("securityElement") ? str(biz.getAsJsonObject("securityElement"), "verifyCode") : "";
            String sent = DCEP_CODES.get(orderNo);
            if (sent == null || !sent.equals(code)) {
                return "{\"errorCode\":1001,\"errorMsg\":\"验证码错误\"}";
            }
            DCEP_CODES.remove(orderNo);
            SMS.remove(WALLET_PHONE, sent);
        }
        DCEP_PAID.put(orderNo, true);
        JsonObject data = new JsonObject();
        data.addProperty("tradeStatus", 0);
        return dcepOk(data);
    }

    private static String dcepQuery(StandInBackend.Request r) {
        String orderNo = str(biz(r), "orderNo");
        if (!DCEP_ORDERS.containsKey(orderNo)) {
            return unknownDcepOrder();
        }
        JsonObject data = new JsonObject();
        boolean paid = DCEP_PAID.containsKey(orderNo);
        data.addProperty("tradeStatus", paid ? 1 : 0);
        data.addProperty("bizCode", paid ? "SUCCESS" : "PROCESSING");
        data.addProperty("bizMsg", paid ? "支付成功" : "支付处理中");
        return dcepOk(data);
    }

    // ---------------------------------------------------------------- POS

    private static String posStatus(StandInBackend.Request r) {
        String outTradeId = params(r).getOrDefault("out_trade_id", "");
        if (!POS_TRADES.containsKey(outTradeId)) {
            return "{\"errno\":2003,\"errmsg\":\"trade not found\"}";
        }
        JsonObject data = new JsonObject();
        // 3 paid, 1 waiting for the customer
        data.addProperty("status", POS_PAID.containsKey(outTradeId) ? 3 : 1);
        data.addProperty("out_trade_id", outTradeId);
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", 0);
        answer.addProperty("errmsg", "ok");
        answer.add("data", data);
        return answer.toString();
    }

    // ---------------------------------------------------------------- withhold signing

    private static String errNo(int errNo, String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errNo", errNo);
        o.addProperty("errMsg", errMsg);
        return o.toString();
    }

    /**
     * The rules of the add-card page for the channel: MasterCard (192) goes through the card gateway,
     * any other card is encrypted with this server's key (Adyen); no card scanning is offered.
     */
    private static String signRule(StandInBackend.Request r) {
        boolean master = "192".equals(params(r).get("channel_id"));
        JsonObject o = new JsonObject();
        o.addProperty("errNo", 0);
        o.addProperty("vendor_type", master ? "master" : "adyen");
        o.addProperty("notice_msg", "仅支持本人名下的信用卡");
        o.addProperty("safe_tips", "卡信息已加密传输");
        o.addProperty("ocr_flag", 0);
        o.addProperty("ocr_verify_flag", 0);
        return o.toString();
    }

    /** The key the app encrypts card data with: "exponent|modulus" in hex. */
    private static String cardKey(StandInBackend.Request r) {
        try {
            java.security.interfaces.RSAPublicKey key = (java.security.interfaces.RSAPublicKey) keys().getPublic();
            JsonObject o = new JsonObject();
            // the China and the global add-card pages read the code under these two names
            o.addProperty("errNo", 0);
            o.addProperty("errno", 0);
            o.addProperty("publicKey", key.getPublicExponent().toString(16) + "|" + key.getModulus().toString(16));
            return o.toString();
        } catch (Exception e) {
            return errNo(500, "服务繁忙");
        }
    }

    /** Whether card data ("prefix$RSA(session key)$body") was encrypted with this server's key. */
    private static boolean readable(String cardData) {
        String[] parts = cardData.split("\\$");
        if (parts.length != 3) {
            return false;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            int keyLength = rsa.doFinal(Base64.getDecoder().decode(parts[1])).length;
            return keyLength == 16 || keyLength == 32;
        } catch (Exception e) {
            return false;
        }
    }

    private static String withholdSign(StandInBackend.Request r) {
        Map<String, String> p = params(r);
        String channel = p.getOrDefault("channel_id", "");
        String key = p.getOrDefault("token", "") + "/" + channel;
        if (channel.equals("182") || channel.equals("183")) {
            String agreement = UUID.randomUUID().toString().replace("-", "");
            AGREEMENTS.put(key, agreement);
            JsonObject o = new JsonObject();
            o.addProperty("errNo", 0);
            o.addProperty("newSignUrl", (channel.equals("183") ? "https://www.paypal.example/agreements/approve?ba_token="
                    : "https://www.paypay.example/agreements/approve?token=") + agreement);
            o.addProperty("backUrl", "https://pay.example/web_wallet/passenger/signReturn?channel_id=" + channel);
            o.addProperty("pollingTimes", 5);
            o.addProperty("pollingFrequency", 2);
            return o.toString();
        }
        // a card: the China page names its channel (150, 192 master), the global page sends card_info
        boolean china = channel.equals("150") || channel.equals("192");
        String card = china ? p.get("bankcard_info") : p.get("card_info");
        if (!china && card == null) {
            return errNo(10600, "不支持的签约渠道");
        }
        if (card == null || !readable(card)) {
            return errNo(10601, "卡信息无法识别，请重新输入");
        }
        String cardIndex = String.valueOf(1000 + RANDOM.nextInt(9000));
        CARD_BINDS.put(china ? key : "card/" + cardIndex, card);
        JsonObject o = new JsonObject();
        o.addProperty("errNo", 0);
        o.addProperty("cardIndex", cardIndex);
        o.addProperty("pollingTimes", 3);
        o.addProperty("pollingFrequency", 1);
        return o.toString();
    }

    private static String withholdPolling(StandInBackend.Request r) {
        Map<String, String> p = params(r);
        String channel = p.getOrDefault("channel_id", "");
        String user = p.getOrDefault("token", "");
        if (channel.equals("182") || channel.equals("183")) {
            // signed only once the user approved the agreement on the account's page
            return AGREEMENTS.containsKey(user + "/" + channel) ? errNo(10610, "尚未签约") : errNo(10611, "没有签约记录");
        }
        // the global page polls by the card index it was given, and reads sign_status and hint_msg
        boolean global = p.containsKey("card_index");
        String card = CARD_BINDS.remove(global ? "card/" + p.get("card_index") : user + "/" + channel);
        JsonObject o = new JsonObject();
        o.addProperty("errNo", 0);
        o.addProperty(global ? "sign_status" : "status", card == null ? 2 : 1);
        o.addProperty(global ? "hint_msg" : "hintMsg", card == null ? "没有正在添加的卡" : "添加成功");
        return o.toString();
    }

    // ---------------------------------------------------------------- helpers

    /** Form fields of the request, whatever content type it was sent with. */
    private static Map<String, String> params(StandInBackend.Request r) {
        Map<String, String> p = new LinkedHashMap<>(r.params);
        String body = r.body == null ? "" : r.body.trim();
        if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    p.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (RuntimeException ignored) {
            }
        } else if (!body.isEmpty() && p.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String ok200(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 200);
        o.addProperty("error_msg", "ok");
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static String errno0(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.addProperty("errmsg", "ok");
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static String dcepOk(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("errorMsg", "ok");
        o.add("data", data);
        return GSON.toJson(o);
    }
}

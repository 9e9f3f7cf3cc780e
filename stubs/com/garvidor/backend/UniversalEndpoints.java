// Stand-in for the unified (universal) cashier server of com.didi.universal: pay info of an order
// (channels, fee, pay button), prepay of the chosen channel and the order's pay status. Answers are
// built from each request: a trade is the trip of the order the dispatch server (DriverEndpoints)
// served and ended, and costs that trip's fare; any other trade is refused. An order is unpaid,
// whatever a pay channel on the device said, until the cashier a channel hands it to settled the
// trade this server prepaid there: the in-app password cashier (channel 166), the DCEP wallet (302)
// or the POS terminal (309), all in PayEndpoints.
package com.garvidor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UniversalEndpoints {

    /** oid → the password cashier's out_trade_no prepaid for it (channel 166). */
    private static final Map<String, String> DIDIPAY_TRADES = new ConcurrentHashMap<>();
    /** oid → the DCEP wallet order prepaid for it (channel 302). */
    private static final Map<String, String> DCEP_TRADES = new ConcurrentHashMap<>();
    /** oid → the POS trade prepaid for it (channel 309). */
    private static final Map<String, String> POS_TRADES = new ConcurrentHashMap<>();

    private UniversalEndpoints() {
    }

    static void register() {
        StandInBackend.register("/unipay/cashier/getPayInfo", UniversalEndpoints::payInfo);
        StandInBackend.register("/unipay/cashier/prepay", UniversalEndpoints::prepay);
        StandInBackend.register("/unipay/cashier/getPayStatus", UniversalEndpoints::payStatus);
    }

    /** The request's fields: a JSON body (the native cashier) or a form (a Hummer cashier page). */
    private static JsonObject body(StandInBackend.Request r) {
        String body = r.body == null ? "" : r.body.trim();
        if (body.startsWith("{")) {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
        JsonObject form = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            form.addProperty(e.getKey(), e.getValue());
        }
        return form;
    }

    /** The trade's amount in fen: the fare of the trip the dispatch server ended; -1 for an unknown trade. */
    private static int amountOf(String oid) {
        String fare = DriverEndpoints.fares.get(oid);
        return fare == null ? -1 : (int) Math.round(Double.parseDouble(fare) * 100);
    }

    /** The amount (fen) of the trade whose password-cashier trade this is; -1 if this server prepaid none such. */
    static int didipayAmount(String outTradeNo) {
        for (Map.Entry<String, String> t : DIDIPAY_TRADES.entrySet()) {
            if (t.getValue().equals(outTradeNo)) {
                return amountOf(t.getKey());
            }
        }
        return -1;
    }

    private static String yuan(int fen) {
        return String.format(java.util.Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The order the request is about: its oid, or the trade id a driver page pays by. */
    private static String order(JsonObject o) {
        String oid = str(o, "oid");
        return oid == null || oid.isEmpty() ? str(o, "out_trade_id") : oid;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String ok(JsonObject data) {
        JsonObject res = new JsonObject();
        res.addProperty("errno", 0);
        res.addProperty("errmsg", "ok");
        res.add("data", data);
        return res.toString();
    }

    private static String fail(int errno, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("errno", errno);
        res.addProperty("errmsg", msg);
        return res.toString();
    }

    private static JsonObject channel(int id, String name, int selected) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("selectStatus", selected);
        c.addProperty("actionType", selected == 1 ? 1 : 2);
        c.addProperty("itemType", selected == 1 ? 1 : 2);
        c.addProperty("canCancel", false);
        return c;
    }

    private static String payInfo(StandInBackend.Request r) {
        JsonObject in = body(r);
        String oid = order(in);
        if (oid == null || oid.isEmpty()) {
            return fail(101, "missing oid");
        }
        int amount = amountOf(oid);
        if (amount < 0) {
            return fail(2003, "No bill for order " + oid);
        }
        if (paid(oid)) {
            return fail(6, "order already paid");
        }
        int chosen = num(in, "channel_id");
        if (chosen == 0) {
            chosen = 127;
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "Pay for your trip");
        data.addProperty("subTitle", oid);
        data.addProperty("mShowPayFee", yuan(amount));
        JsonArray channels = new JsonArray();
        int[] ids = {126, 127, 128, 132, 166, 302, 309};
        String[] names = {"Balance", "WeChat Pay", "Alipay", "QQ Wallet", "DiDi Pay", "Digital RMB", "Pay at the terminal"};
        for (int i = 0; i < ids.length; i++) {
            channels.add(channel(ids[i], names[i], ids[i] == chosen ? 1 : 0));
        }
        data.add("paychannelsModel", channels);
        JsonObject button = new JsonObject();
        button.addProperty("text", "Pay " + yuan(amount));
        button.addProperty("status", 1);
        button.addProperty("state", 1);
        data.add("mPayModel", button);
        JsonArray fees = new JsonArray();
        JsonObject fee = new JsonObject();
        fee.addProperty("type", 2);
        fee.addProperty("label", "Trip fare");
        fee.addProperty("value", yuan(amount));
        fees.add(fee);
        data.add("mTotalFeeList", fees);
        data.add("fee_detail", fees.deepCopy());
        return ok(data);
    }

    private static String prepay(StandInBackend.Request r) {
        JsonObject in = body(r);
        String oid = order(in);
        if (oid == null || oid.isEmpty()) {
            return fail(101, "missing oid");
        }
        int amount = amountOf(oid);
        if (amount < 0) {
            return fail(2003, "No bill for order " + oid);
        }
        if (paid(oid)) {
            return fail(6, "order already paid");
        }
        boolean guaranty = in.has("guaranty") && in.get("guaranty").getAsBoolean();
        int channel = guaranty ? num(in, "guaranty_type") : num(in, "channel_id");
        if (channel == 0) {
            return fail(4, "select a pay channel");
        }
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        JsonObject prepay = new JsonObject();
        if (channel == 127 || channel == 171 || channel == 173 || channel == 2004) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", "wx-standin");
            wx.addProperty("partnerId", "standin-partner");
            wx.addProperty("prepayId", tradeNo);
            wx.addProperty("nonceStr", tradeNo.substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageName", "Sign=WXPay");
            wx.addProperty("sign", Integer.toHexString((oid + tradeNo).hashCode()));
            prepay.add("weixinParams", wx);
        } else if (channel == 128 || channel == 170 || channel == 172 || channel == 2005 || channel == 2006) {
            JsonObject ali = new JsonObject();
            ali.addProperty("payString", "out_trade_no=" + tradeNo + "&total_amount=" + amount);
            prepay.add("zfbParams", ali);
        } else if (channel == 132) {
            JsonObject qq = new JsonObject();
            qq.addProperty("tokenId", tradeNo);
            prepay.add("qqParams", qq);
        } else if (channel == 166) {
            // the in-app password cashier pays a wallet trade of its own (PayEndpoints)
            JsonObject ddpay = new JsonObject();
            ddpay.addProperty("merchant_id", "standin-merchant");
            ddpay.addProperty("prepayid", tradeNo);
            ddpay.addProperty("out_trade_no", tradeNo);
            ddpay.addProperty("nonceStr", tradeNo.substring(0, 16));
            ddpay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            ddpay.addProperty("sign_type", "RSA");
            ddpay.addProperty("sign", Integer.toHexString((oid + tradeNo).hashCode()));
            prepay.add("ddpayModel", ddpay);
            DIDIPAY_TRADES.put(oid, tradeNo);
        } else if (channel == 302) {
            // the DCEP wallet cashier pays an order of its own (PayEndpoints) for the trade's amount
            JsonObject dcep = new JsonObject();
            dcep.addProperty("orderNo", tradeNo);
            dcep.addProperty("payTicket", PayEndpoints.addDcepOrder(tradeNo, amount));
            dcep.addProperty("merchantId", "standin-merchant");
            prepay.add("DCEPModel", dcep);
            DCEP_TRADES.put(oid, tradeNo);
        } else if (channel == 309) {
            // the customer pays the trade at the POS terminal (PayEndpoints), by the order number
            prepay.addProperty("out_trade_id", tradeNo);
            prepay.addProperty("phx_order_id", oid);
            prepay.addProperty("pay_amount", String.valueOf(amount));
            prepay.addProperty("qr_code", PayEndpoints.addPosTrade(tradeNo, oid, amount));
            POS_TRADES.put(oid, tradeNo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("channel_id", channel);
        data.addProperty("trade_no", tradeNo);
        data.add("prepay_info", prepay);
        return ok(data);
    }

    private static String payStatus(StandInBackend.Request r) {
        String oid = order(body(r));
        if (oid == null || oid.isEmpty()) {
            return fail(101, "missing oid");
        }
        if (amountOf(oid) < 0) {
            return fail(2003, "No bill for order " + oid);
        }
        boolean paid = paid(oid);
        JsonObject data = new JsonObject();
        data.addProperty("pay_status", paid ? 2 : 1);
        data.addProperty("status_msg", paid ? "paid" : "The order is not paid yet");
        return ok(data);
    }

    /** Paid: settled by the cashier a channel handed the trade to. */
    private static boolean paid(String oid) {
        return (DIDIPAY_TRADES.containsKey(oid) && PayEndpoints.didipaySettled(DIDIPAY_TRADES.get(oid)))
                || (DCEP_TRADES.containsKey(oid) && PayEndpoints.dcepPaid(DCEP_TRADES.get(oid)))
                || (POS_TRADES.containsKey(oid) && PayEndpoints.posPaid(POS_TRADES.get(oid)));
    }
}

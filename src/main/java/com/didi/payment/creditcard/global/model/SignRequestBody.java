package com.didi.payment.creditcard.global.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Card data sent in plain form when the vendor needs no public-key encryption. */
public class SignRequestBody {
    private final JSONObject json = new JSONObject();

    private void put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
    }

    public String build(String appId) {
        put("app_id", appId);
        return json.toString();
    }
    public void setCardNumber(String cardNumber) { put("card_no", cardNumber); }
    public void setCvv(String cvv) { put("cvv", cvv); }
    public void setExpiryMonth(String month) { put("expiry_month", month); }
    public void setExpiryYear(String year) { put("expiry_year", year); }
}

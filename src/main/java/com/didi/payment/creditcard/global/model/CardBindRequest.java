package com.didi.payment.creditcard.global.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign parameters of a global card bind (risk data: how the card was entered). The card
 * number and cvv are never sent here in full: only the BIN and last four digits.
 */
public class CardBindRequest {
    private final JSONObject json = new JSONObject();
    private Context context;

    private void put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
    }

    public String build(String appId) {
        put("app_id", appId);
        if (context != null) put("package", context.getPackageName());
        return json.toString();
    }
    public void setBindType(String bindType) { put("bind_type", bindType); }
    public void setCardInfo(String card) {
        String n = card == null ? "" : card.replaceAll("\\D", "");
        if (n.length() >= 10) put("card_info", n.substring(0, 6) + "******" + n.substring(n.length() - 4));
    }
    public void setCardNumber(String cardNumber) {
        put("card_length", cardNumber == null ? 0 : cardNumber.replaceAll("\\D", "").length());
    }
    public void setContext(Context context) { this.context = context; }
    public void setCvv(String cvv) { put("cvv_length", cvv == null ? 0 : cvv.length()); }
    public void setDuration(String duration) { put("duration", duration); }
    public void setExpiryDate(String expiryDate) { put("expiry_date", expiryDate); }
    public void setHolderName(String holderName) { put("holder_name", holderName); }
    public void setImagePath(String imagePath) { put("image_path", imagePath); }
    public void setOcrInput(boolean ocrInput) { put("ocr_input", ocrInput); }
    public void setType(String type) { put("card_type", type); }
    public void setOrderId(String orderId) { put("order_id", orderId); }
    public void setProductLine(String productLine) { put("product_line", productLine); }
    public void setSignAfterOrder(boolean signAfterOrder) { put("sign_after_order", signAfterOrder); }
}

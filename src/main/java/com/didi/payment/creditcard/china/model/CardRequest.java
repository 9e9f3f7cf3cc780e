package com.didi.payment.creditcard.china.model;

import android.content.Context;

import com.didi.payment.creditcard.base.encrypt.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign parameters of a card bind: collected as JSON and AES-encrypted with the session key.
 */
public class CardRequest {
    private final JSONObject json = new JSONObject();
    private Context context;

    private void put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
    }

    /** The JSON of all set fields, encrypted with the session key (plain JSON if there is no key). */
    public String build(String sessionKey) {
        if (context != null) put("package", context.getPackageName());
        String text = json.toString();
        if (sessionKey == null || sessionKey.length() == 0) return text;
        return EncryptUtil.aesEncrypt(text, sessionKey);
    }
    public void setBindType(String bindType) { put("bind_type", bindType); }
    public void setCardNo(String cardNo) { put("card_no", cardNo); }
    public void setCardType(String cardType) { put("card_type", cardType); }
    public void setContext(Context context) { this.context = context; }
    public void setExpiryDate(String expiryDate) { put("expiry_date", expiryDate); }
    public void setKeyId(String keyId) { put("key_id", keyId); }
    public void setKeyName(String keyName) { put("key_name", keyName); }
    public void setNeedQuery(boolean needQuery) { put("need_query", needQuery); }
    public void setProtocolUrl(String protocolUrl) { put("protocol_url", protocolUrl); }
    public void setPublicKey(String publicKey) { put("public_key", publicKey); }
    public void setRiskInfo(String riskInfo) { put("risk_info", riskInfo); }
    public void setSaveCard(boolean saveCard) { put("save_card", saveCard); }
    public void setSessionId(String sessionId) { put("session_id", sessionId); }
    public void setSource(String source) { put("source", source); }
}

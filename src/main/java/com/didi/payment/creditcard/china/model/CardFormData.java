/*
 * Collects session, key, card and request fields and turns them into the strings a card request
 * needs. buildRequest copies the fields into a CardRequest, encryptData feeds them to the Adyen
 * CSE Card builder, and buildEncryptedExpiry delegates to CardSessionHelper. The raw expiry is
 * parsed by extractYear and extractMonth, which keep only digits and accept exactly four of them.
 * Callers fill the public fields first, because every builder method reads them at call time.
 */
package com.didi.payment.creditcard.china.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.util2.StringCleaner;

import java.util.Date;

import adyen.com.adyencse.pojo.Card;

/**
 * 卡表单数据模型
 */
public class CardFormData {

    /**
     * Must stay declared above expiryMonth and expiryYear. Field initializers run in declaration
     * order, and those two call this helper.
     */
    private CardSessionHelper cryptoHelper = new CardSessionHelper();

    // 会话相关
    public String sessionId;
    public String keyId;
    public String publicKey;
    public String source = "didi";

    // 加密相关
    private String expiryMonth = cryptoHelper.getSessionId();
    private String expiryYear = cryptoHelper.getPlaceholder();
    public String expiryRaw; // 原始有效期（MM/yy）

    // 卡信息
    public String cardNo;
    public int cardType;
    public boolean saveCard;
    public int cardOrg;

    // 请求参数
    public String riskInfo;
    public int bindType;
    public boolean needQuery;
    public String protocolUrl;

    /**
     * 使用会话密钥生成加密字符串
     *
     * @return 加密后的字符串
     */
    public String buildEncryptedExpiry() {
        return cryptoHelper.encryptWithKey(expiryMonth, expiryYear);
    }

    /**
     * 使用 Adyen CSE 对指定数据进行加密
     *
     * @param data 待加密的数据
     * @return 加密后的字符串，失败时为空字符串
     */
    public String encryptData(String data) {
        // expiryRaw "08/27" cleans to "0827", giving year "2027" and month "08". Any other digit
        // count gives "" for both.
        String year = extractYear(expiryRaw);
        String month = extractMonth(expiryRaw);
        // Builder slots are filled as written: publicKey goes in as CVC, keyId as number and
        // source as holder name. The data argument is what serialize encrypts.
        Card.Builder apiEncryptedData = new Card.Builder();
        apiEncryptedData.setCvc(publicKey);
        apiEncryptedData.setExpiryMonth(month);
        apiEncryptedData.setExpiryYear(year);
        apiEncryptedData.setGenerationTime(new Date());
        apiEncryptedData.setNumber(keyId);
        apiEncryptedData.setHolderName(source);
        // Stays "" when build or serialize throws, so callers see an empty string rather than an
        // exception.
        String encry = "";
        try {
            encry = apiEncryptedData.build().serialize(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encry;
    }

    /**
     * 构建 CardRequest 并返回其生成的字符串
     *
     * @param ctx Context，用于构建 Request
     */
    public String buildRequest(Context ctx) {
        CardRequest request = new CardRequest();
        request.setKeyId(keyId);
        request.setKeyName(keyId);
        request.setSource(source);
        // Year comes before month here, so "08/27" becomes "202708".
        request.setExpiryDate(extractYear(expiryRaw) + extractMonth(expiryRaw));
        request.setPublicKey(publicKey);
        // String concatenation turns a null cardNo into the text "null" rather than throwing.
        request.setCardNo("" + cardNo);
        request.setContext(ctx);
        request.setCardType("" + cardType);
        request.setSaveCard(saveCard);
        request.setProtocolUrl(protocolUrl);
        // The default int 0, and any negative value, falls back to bind type "5".
        if (bindType > 0) {
            request.setBindType(bindType + "");
        } else {
            request.setBindType("5");
        }
        if (!TextUtils.isEmpty(riskInfo)) {
            request.setRiskInfo(riskInfo);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            request.setSessionId(sessionId);
        }
        // Only a true flag is copied, so the request keeps its own default otherwise.
        if (needQuery) {
            request.setNeedQuery(needQuery);
        }
        // Receives expiryMonth, which holds the per-instance generated key.
        return request.build(expiryMonth);
    }

    private String extractYear(String expiry) {
        String cleaned = normalizeDate(expiry);
        // Only exactly four digits pass: "8/27" cleans to "827" and yields "".
        if (cleaned.length() == 4) {
            return "20" + cleaned.substring(2, 4);
        }
        return "";
    }

    private String extractMonth(String expiry) {
        String cleaned = normalizeDate(expiry);
        if (cleaned.length() == 4) {
            return cleaned.substring(0, 2);
        }
        return "";
    }

    private String normalizeDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        return StringCleaner.cleanString(date);
    }
}

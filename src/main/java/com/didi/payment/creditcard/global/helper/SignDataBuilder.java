/*
 * Assembles the card data sent when binding a card. This is either a card blob encrypted with a
 * public key or a plain payload tagged with the app id, plus a separate signed request carrying
 * bind metadata. One shared instance reads the app id and key from CryptoConfig once at creation
 * and reuses them for every call, including getSecret. Each builder method splits the user's
 * expiry text into a four-digit year and a two-digit month through normalizeExpiry.
 */
package com.didi.payment.creditcard.global.helper;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.global.model.CardBindRequest;
import com.didi.payment.creditcard.global.model.CryptoConfig;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.SignRequestBody;

import java.util.Date;

import adyen.com.adyencse.pojo.Card;

public class SignDataBuilder {

    private static SignDataBuilder instance;

    private CryptoConfig config;
    
    private String appId;
    
    private String appKey;

    private SignDataBuilder() {
        config = new CryptoConfig();
        appId = config.getAppId();
        appKey = config.getAppKey();
    }

    /**
     * Creates the instance on the first call; later calls return the same object, so the config is
     * read only once.
     */
    public static SignDataBuilder getInstance(){
        if (instance == null){
            instance = new SignDataBuilder();
        }
        return instance;
    }

    public String getSecret(){
        return config.buildSecret(appId, appKey);
    }

    /**
     * Returns an empty string when building or serializing the card throws, so callers get an
     * empty body instead of an exception.
     */
    public String encryptCardData(String publicKey, String card, String date, String cvv){
                String year = getExpiryYear(date);
                String month = getExpiryMonth(date);
                Card.Builder cse = new Card.Builder();
                cse.setCvc(cvv);
                cse.setExpiryMonth(month);
                cse.setExpiryYear(year);
                cse.setGenerationTime(new Date());
                cse.setNumber(card);
                // The holder name is a fixed string, not user input.
                cse.setHolderName("didi");
                String body = "";
                try {
            body = cse.build().serialize(publicKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        return body;
    }

    public String buildCardPayload(String card, String date, String cvv){
                String year = getExpiryYear(date);
                String month = getExpiryMonth(date);
                SignRequestBody body = new SignRequestBody();
                body.setCvv(cvv);
                body.setExpiryMonth(month);
                body.setExpiryYear(year);
                body.setCardNumber(card);
        return body.build(appId); 
    }

    public String buildSignParams(Context context, String card, String date, String cvv, int type, boolean input, String path, long time, SignCardParam param){
        CardBindRequest request=new CardBindRequest();
                request.setCardNumber(card);
                request.setCardInfo(card);
                request.setHolderName("didi");
                // The expiry is year followed by month: a normalized "0927" gives "2027" + "09" =
                // "202709". A date that does not normalize to four characters gives "".
                request.setExpiryDate(getExpiryYear(date) + getExpiryMonth(date));
                request.setCvv(cvv);
                request.setDuration(time + "");
                request.setContext(context);
                request.setType(type + "");
                request.setOcrInput(input);
                request.setImagePath(path);
                // With a null param, the request gets no bind type, order id, product line or
                // after-order flag.
                if (param != null) {
                    // A bindType of zero or below falls back to "5", the same default
                    // SignCardPresenter uses when sending the request.
                    request.setBindType(param.bindType > 0 ? param.bindType + "" : 5 + "");
                    if (!TextUtils.isEmpty(param.orderId)) {
                        request.setOrderId(param.orderId);
                    }
                    if (!TextUtils.isEmpty(param.productLine)) {
                        request.setProductLine(param.productLine);
                    }
                    // Only a true flag is copied; false leaves whatever default the request holds.
                    if (param.isSignAfterOrder) {
                        request.setSignAfterOrder(param.isSignAfterOrder);
                    }
                }
        return request.build(appId);
    }

    /**
     * Reads the normalized text as MMYY, so "0927" gives "2027". Any length other than 4 yields
     * "".
     */
    private String getExpiryYear(String date){
                String dateNew=normalizeExpiry(date);
                if (dateNew.length()==4){
                    return "20"+dateNew.substring(2, 4);
                }
        return "";
    }

    private String getExpiryMonth(String date){
                String dateNew=normalizeExpiry(date);
                if (dateNew.length()==4){
                    return dateNew.substring(0, 2);
                }
        return "";
    }

    /**
     * Handles null and empty input so that ExpiryDateUtil.normalize never receives them.
     */
    private String normalizeExpiry(String date){
        if (TextUtils.isEmpty(date)){
            return "";
        }
        return ExpiryDateUtil.normalize(date);
    }
}

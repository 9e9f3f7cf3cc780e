/*
 * Payment result returned to the caller, filled by Gson from snake_case JSON and exposed read-only
 * through getters. Most values are kept as received. pay_type_detail and order_info_list hold JSON
 * text, which getPayTypeDetail and getOrderInfoList parse with a TypeToken on every call into
 * PayTypeDetail objects and rows of DidipayKeyValueInfo. The sign, sign_sn and sign_type values
 * are exposed unchanged.
 */
package com.didi.didipay.pay.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DidipayResultInfo implements Serializable {

    @SerializedName("trade_id")
    private String tradeId;   //支付交易流水号
    @SerializedName("out_trade_no")
    private String outTradeNo;
    @SerializedName("trade_type")
    private String tradeType;
    @SerializedName("trade_mode")
    private String tradeMode;
    @SerializedName("trade_status")
    private String tradeStatus;
    @SerializedName("open_id")
    private String openId;
    /**
     * Stored as a long with no unit conversion here; a missing field reads as 0.
     */
    @SerializedName("total_amount")
    private long totalAmount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("attach")
    private String attach;
    @SerializedName("finish_time")
    private String finishTime;
    @SerializedName("pay_type_detail")
    private String payTypeDetail;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("can_refund")
    private String canRefund;
    /**
     * Starts as empty text, and the implicit no-arg constructor lets Gson keep that default, so
     * getPayInfo returns "" rather than null when the JSON omits pay_info.
     */
    @SerializedName("pay_info")
    private String payInfo = "";
    @SerializedName("discount_desc")
    private String discountDesc;
    @SerializedName("order_info_list")
    private String orderInfoList;

    @SerializedName("sign")
    private String sign;

    @SerializedName("sign_sn")
    private String signSn;

    @SerializedName("sign_type")
    private String signType;

    public String getTradeId() {
        return tradeId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getOpenId() {
        return openId;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAttach() {
        return attach;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public List<PayTypeDetail> getPayTypeDetail() {
        // The anonymous TypeToken subclass keeps the generic List<PayTypeDetail> type at runtime,
        // so Gson builds PayTypeDetail elements instead of maps.
        Type type = new TypeToken<List<PayTypeDetail>>(){}.getType();
        // Parsed afresh on each call, so changes to a returned list are not kept. Null text yields
        // null, and a JSON array of two objects yields a two-element list.
        return new Gson().fromJson(payTypeDetail, type);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCanRefund() {
        return canRefund;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    /**
     * Expects a JSON array of arrays; for example, an outer array holding one inner array of two
     * objects and another of one object gives two inner lists of sizes two and one.
     */
    public List<List<DidipayKeyValueInfo>> getOrderInfoList() {
        Type type = new TypeToken<List<List<DidipayKeyValueInfo>>>(){}.getType();
        return new Gson().fromJson(orderInfoList, type);
    }

    public String getSign() {
        return sign;
    }

    public String getSignSn() {
        return signSn;
    }

    public String getSignType() {
        return signType;
    }

    /**
     * Leaves out sign, signSn and signType, and shows payTypeDetail and orderInfoList as their raw
     * JSON text.
     */
    @Override
    public String toString() {
        return "DidipayResultInfo{" +
                "tradeId='" + tradeId + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", tradeMode='" + tradeMode + '\'' +
                ", tradeStatus='" + tradeStatus + '\'' +
                ", openId='" + openId + '\'' +
                ", totalAmount=" + totalAmount +
                ", currency='" + currency + '\'' +
                ", attach='" + attach + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", payTypeDetail='" + payTypeDetail + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", canRefund='" + canRefund + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", discountDesc='" + discountDesc + '\'' +
                ", orderInfoList=" + orderInfoList +
                '}';
    }
}

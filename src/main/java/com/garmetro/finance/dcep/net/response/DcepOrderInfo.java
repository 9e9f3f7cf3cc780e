/*
 * Plain data holder for an order-info reply: merchant status and polling settings at the top, plus
 * nested order details, a display title and the list of wallets offered for payment. It has only
 * public mutable fields and no logic. The nested classes are static, so each can be built without
 * an outer instance.
 */
package com.garmetro.finance.dcep.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DcepOrderInfo {
    public int merchantStatus;

    public String pollingInterval;

    public String pollingTimes;

    public String merchantDesc;

    public OrderInfoBean orderInfo;

    /**
     * The JSON key walletList is read into this field, and logoMiddleUrl into icon below, through
     * Gson's SerializedName.
     */
    @SerializedName("walletList")
    public List<PayMethod> payMethodList;

    public Title title;

    public static class Title {
        public String icon;

        public String text;
    }

    public static class OrderInfoBean {
        public String subject;

        public String desc;

        public int amount;

        public int orderStatus;

        public int securityType;

        public String pageRetUrl;
    }

    public static class PayMethod {
        public String bankCode;

        public String desc;

        public String bindedWalletId;

        @SerializedName("logoMiddleUrl")
        public String icon;

        public int defaultSelected;

        public int status;

        public String walletInfo;

        @SerializedName("payerBankCode")
        public String payerBankCode;

        public String walletName;
    }

}

/*
 * Serializable set of values that opens the wallet checkout, passed as an Intent extra under
 * DCEP_PARAMS. Builder takes the five required strings in its constructor and the optional city
 * and coordinates through chained setters. build() copies them into final fields.
 */
package com.garmetro.finance.dcep;

import java.io.Serializable;

/**
 * 拉起钱包收银台的入参
 */
public class DcepPayParams implements Serializable {

    /**
     * Extra key shared by the code that puts the params into the Intent and the activity that
     * reads them.
     */
    public static final String DCEP_PARAMS = "dcep_pay_params";

    private  final String token;
    //支付票据
    private  final String payTicket;
    //商家id
    private  final String merchantId;
    //订单号
    private  final String orderNo;
    //支付渠道Id
    private  final String channelId;
    // 用户所在城市
    private  final String cityId;

    /**
     * Longitude and latitude are kept as the strings they were given; nothing parses or checks
     * them.
     */
    private final String lng;

    private final String lat;

    public String getToken() {
        return token;
    }

    public String getPayTicket() {
        return payTicket;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Copies the builder's values as they are, with no null or empty checks, so any getter may
     * return null.
     */
    public DcepPayParams(Builder builder) {
        this.token = builder.token;
        this.payTicket = builder.payTicket;
        this.merchantId = builder.merchantId;
        this.orderNo = builder.orderNo;
        this.channelId = builder.channelId;
        this.cityId = builder.cityId;
        this.lng = builder.lng;
        this.lat = builder.lat;
    }

    /**
     * DcepPayParams Builder class
     */
    public static class Builder {
        private final String token;
        private final String payTicket;
        private final String merchantId;
        private final String orderNo;
        private final String channelId;

        /**
         * Optional values; they stay null unless their setter is called before build().
         */
        private String cityId;
        private String lng;
        private String lat;


        public Builder(String token, String payTicket, String merchantId, String orderNo, String channelId) {
            this.token = token;
            this.payTicket = payTicket;
            this.merchantId = merchantId;
            this.orderNo = orderNo;
            this.channelId = channelId;
        }

        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setLng(String lng) {
            this.lng = lng;
            return this;
        }

        public Builder setLat(String lat) {
            this.lat = lat;
            return this;
        }

        /**
         * Each call makes a new instance, so later setter calls on the builder do not change
         * params already built.
         */
        public DcepPayParams build() {
            return new DcepPayParams(this);
        }
    }
}

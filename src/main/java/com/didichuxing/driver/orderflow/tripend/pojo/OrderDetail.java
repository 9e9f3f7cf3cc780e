/*
 * Gson model of the order_detail block of the trip-end response, covering passenger, route, fee,
 * payment and page-link fields. TripEndOrderHelper reads it through null-checked getters. Its
 * applyPayResult rewrites the pay fields from a payment result Intent, so those fields can change
 * after parsing.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.didichuxing.driver.orderflow.common.net.model.TagListItemModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable {

    /**
     * TripEndOrderHelper.getSid and getSidText return this, or 0 and null when no detail is
     * loaded.
     */
    @SerializedName("sid")
    public int     	sid;

    /**
     * 乘客头像地址
     */
    @SerializedName("avatar_url")
    public String avata;

    /**
     * 乘客昵称
     */
    @SerializedName("avatar_nick")
    public String nickname;

    @SerializedName("total_fee")
    public String totalFee;

    @SerializedName("pay_type")
    public int payType;

    @SerializedName("order_status")
    public int status;
    /**
     * 订单实际支付金额
     */
    @SerializedName("paid_fee_txt")
    public String paidFeeTxt;

    /**
     * 起点
     */
    @SerializedName("from")
    public String startPOIName;

    /**
     * 终点
     */
    @SerializedName("to")
    public String endPOIName;

    /**
     * 起点地址
     */
    @SerializedName("from_addr")
    public String startPOIAddress;

    /**
     * 终点地址
     */
    @SerializedName("to_addr")
    public String endPOIAddress;


    /**
     * Overwritten by applyPayResult from the params_pay_status extra, read with a default of -1.
     */
    @SerializedName("is_pay")
    public int isPay;

    /**
     * Replaced by the params_pay_type_txt extra in applyPayResult.
     */
    @SerializedName("pay_type_txt")
    public String payTypeTxt;

    /**
     * Overwritten by applyPayResult from the params_pay_offline extra, read with a default of 1.
     */
    @SerializedName("is_offline_pay")
    public int isOfflinePay;

    //滴米文案
    @SerializedName("dimi")
    public String dimi;

    @SerializedName("thank_fee")
    public String thankFee;

    /**
     * 付小费文案
     */
    @SerializedName("thank_fee_text")
    public String thankFeeText;

    @SerializedName("pay_type_notice")
    public String payTypeNotice;

    /**
     * TripEndOrderHelper treats 310 as a prospect order and 311 as a falcon order; the value stays
     * 0 when the key is absent.
     */
    @SerializedName("combo_type")
    public int comboType = 0;

    @SerializedName("actual_pay_fee")
    public ActualPayFee actualPayFee;

    /**
     * 费用明细
     */
    @SerializedName("fee_detail")
    public List<FeeDetail> fee_detail = new ArrayList<FeeDetail>();

    @SerializedName("tag_list")
    public List<TagListItemModel> tagList;

    @SerializedName("ride_details")
    public List<String> rideDetails;

    @SerializedName("archives_text")
    public String archivesText;

    @SerializedName("archives_url")
    public String archivesUrl;
    
    @SerializedName("handling_url")
    public String handling_url;
    
    @SerializedName("survey_url")
    public String survey_url;
    
    @SerializedName("travel_id")
    public String travel_id;

    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("departure_time")
    public String departureTime;

    @SerializedName("offline_pay_msg")
    public String offline_pay_msg;

    @SerializedName("freeze_msg")
    public String freeze_msg;

    /**
     * Filled from switch_offlinepayment_tips in the JSON, but from the params_pay_offline_txt
     * extra in applyPayResult.
     */
    @SerializedName("switch_offlinepayment_tips")
    public String offlinePaymentTips;

    @SerializedName("extra_cost_tip")
    public String extraCostTip;

    @SerializedName("area")
    public int area;

    /**
     * 是否为拼车订单。<br />
     * 若订单信息中的这一字段为1或2，则为拼车订单。
     */
    @SerializedName("is_carpool")
    public int isCarPool;

    /**
     * TripEndOrderHelper.getCostDetail returns this as the order whose cost detail can be opened.
     */
    @SerializedName("oid")
    public String oid;
}

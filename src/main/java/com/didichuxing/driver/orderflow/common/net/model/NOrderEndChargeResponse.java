/*
 * Gson response for ending the charge on an order: total fee and fee lists, discounts,
 * payment-method flags, fee reminders, intercept pages and text for the collection screen. Most
 * flags are ints read as 1 or 0 per their comments, but is_pay_cash_only arrives as a String, so
 * callers must compare it as text. The two bill lists (bill, bill_info) and the two intercept
 * pages (intercept, intercept_page) come from separate keys and are filled independently.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.List;

public class NOrderEndChargeResponse extends NBaseResponse implements Serializable {
    /**
     * The total is kept as the server's text, not as a number.
     */
    @SerializedName("total_fee")
    public String total_fee;
    /**
     * Tag strings from "tips_list"; the field name differs from the key.
     */
    @SerializedName("tips_list")
    public List<String> tagList;

    /**
     * Payment type code as an int; it is 0 when the key is absent.
     */
    @SerializedName("pay_type")
    public int payType;

    @SerializedName("contrast_price")
    public double contrast_price;
    @SerializedName("discount_list")
    public List<OrderDiscountInfo> discount_list;
    @SerializedName("tip_remark")
    public String tipRemark;
    @SerializedName("other_fee_threshold")
    public double other_fee_threshold;
    @SerializedName("other_fee_window")
    public int other_fee_window;
    @SerializedName("traffic_fee_window")
    public int traffic_fee_window;
    @SerializedName("money_change_reason")
    public String money_change_reason;
    @SerializedName("intercept")
    public NInterceptPageInfo mIntercept;

    /**
     * Parsed from "bill"; bill_info further down is a separate list of the same element type.
     */
    @SerializedName("bill")
    public List<OrderFeeInfo> bill;

    //是否需要司机校验停车费 1：验证通过 0：验证失败
    @SerializedName("parking_verify")
    public int parking_verify;

    //高速费友情提醒
    @SerializedName("highway_fee_remind")
    public String highway_fee_remind;

    //是否隐藏现金支付按钮 1：隐藏(所有都支持线下支付除在线支付和微信支付及非订单模式) 0：正常展示(支付方式全部按目前逻辑判断)
    @SerializedName("is_hide_cash_pay")
    public int mIsHideCashPay;

    //是否只支持线下支付 1：只支持(所有都支持在线支付除在线支付和微信支付及非订单模式) 0：正常展示(支付方式全部按目前逻辑判断)
    @SerializedName("is_pay_cash_only")
    public String is_pay_cash_only;

    /**
     * An int flag kept apart from passenger_choose_offline_pay below, which is read from its own
     * key.
     */
    @SerializedName("is_passenger_choose_offline_pay")
    public int is_passenger_choose_offline_pay;

    @SerializedName("confirm_tips")
    public String confirm_tips;

    @SerializedName("intercept_page")
    public NInterceptPageInfo intercept_page;

    /**
     * 乘客选择线下支付别拦截后，乘客同意后用此消息标识，仅free台允许结该消息
     */
    @SerializedName("passenger_choose_offline_pay")
    public int passenger_choose_offline_pay;

    @SerializedName("estimate_highway_fee")
    public double estimate_highway_fee;

    //1 显示费用明细默认 0 不显示费用明细默认需要展开
    @SerializedName("is_show_fee")
    public int is_show_fee;

    //线下支付订单 支付成功后 消息通知 IM
    @SerializedName("offline_pay_msg")
    public String offline_pay_msg;

    //账户冻结信息
    @SerializedName("freeze_msg")
    public String freeze_msg;

    //标题
    @SerializedName("fee_title")
    public String fee_title;

    //提示
    @SerializedName("fee_tips")
    public String fee_tips;

    //账单-订单金额、费用等，多个
    @SerializedName("bill_info")
    public List<OrderFeeInfo> bill_info;

    //数据结构，价格明细弹窗 支持多个key，文本信息，可不返回
    @SerializedName("bill_txt")
    public String bill_txt;

    //标题下的文字
    @SerializedName("fee_txt")
    public String fee_txt;

    //子标题 新收款界面
    @SerializedName("sub_tips")
    public String sub_tips;


    /**
     * One bill line: key, value text, type, an add link, a label and a read-only flag, all as
     * sent.
     */
    public static class OrderFeeInfo implements Serializable {

        @SerializedName("fee_key")
        public String fee_key;

        @SerializedName("fee_value")
        public String fee_value;

        @SerializedName("fee_type")
        public int fee_type;

        @SerializedName("fee_add_url")
        public String fee_add_url;

        @SerializedName("fee_label")
        public String fee_label;

        @SerializedName("is_read_only")
        public int isReadOnly;
    }

    /**
     * One discount: name, rate as a double, and display text.
     */
    public static class OrderDiscountInfo implements Serializable {
        @SerializedName("discount_name")
        public String discount_name;

        @SerializedName("discount_rate")
        public double discount_rate;

        @SerializedName("discount_text")
        public String discount_text;
    }
}

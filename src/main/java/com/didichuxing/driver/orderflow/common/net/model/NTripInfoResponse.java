/*
 * Gson model of the trip page. It holds TravelDetail groups of OrderInfo entries, and each entry
 * nests a PassengerInfo with its StatusInfo, Operation buttons and an OrderDetail. An OtherInfo
 * block has its own title and buttons. Every nested class is Serializable, as is TagListItemModel,
 * so the parsed tree can be serialized as one object. Absent keys leave object fields null and
 * primitives false or 0.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The list field travel_list is read from the JSON key "travel", not "travel_list".
 */
public class NTripInfoResponse extends NBaseResponse implements Serializable {

    /**独立行程排序列表*/
    @SerializedName("other")
    public OtherInfo other;

    /**行程列表*/
    @SerializedName("travel")
    public List<TravelDetail> travel_list;

    /**
     * Standalone-trip header; its operations list reuses the Operation type used on each order.
     */
    public static class OtherInfo implements Serializable {

        /**独立行程标示名称*/
        @SerializedName("title")
        public String title;

        /**顺风车承接时才显示的按钮*/
        @SerializedName("operations")
        public List<Operation> operations;
    }

    /**
     * Carpool label attached to an OrderDetail through combo_info.
     */
    public static class CombInfo implements Serializable {

        /**拼车标示*/
        @SerializedName("combo_desc")
        public String combo_desc;
    }

    /**
     * One button: title, target url, tracking event id, page_type code and disabled flag; shared
     * by OtherInfo, OrderInfo and TravelDetail.
     */
    public static class Operation implements Serializable {

        /**按钮标示*/
        @SerializedName("title")
        public String title;

        /**跳转地址*/
        @SerializedName("url")
        public String url;

        /**打点使用，二个按钮都在此一个返回数据中*/
        @SerializedName("event_id")
        public String event_id;

        /**事件具体说明*/
        //不可点击 = 0
        //停应前置 = 1
        //先停后应 = 2
        //拼车成功 = 3
        //拼车失败 = 4
        //订单取消 = 5
        @SerializedName("page_type")
        public int page_type;

        /**是否不可点击*/
        @SerializedName("disabled")
        public boolean disabled;
    }

    /**
     * Passenger shown on an order; passenger_id is a long here, while NOrdersPickItem keeps it as
     * a string.
     */
    public static class PassengerInfo implements Serializable {

        /**乘客昵称*/
        @SerializedName("nickname")
        public String nickname;

        /**乘客星级*/
        @SerializedName("star")
        public String star;

        /**乘客头像*/
        @SerializedName("headpic")
        public String headpic;

        /**乘客ID*/
        @SerializedName("passenger_id")
        public long passenger_id;

        /**乘客状态信息*/
        @SerializedName("status_info")
        public StatusInfo status_info;
    }

    public static class StatusInfo implements Serializable {

        /**状态信息文本*/
        @SerializedName("status_desc")
        public String status_desc;

        /**状态信息前图标表示*/
        @SerializedName("status_type")
        public int status_type;
    }

    /**
     * One order within a travel group: contact switches, the passenger, its buttons and the order
     * detail.
     */
    public static class OrderInfo implements Serializable {

        /*是否允许电话联系乘客*/
        @SerializedName("show_phone")
        public boolean show_phone;

        /*是否允许即时通讯联系乘客*/
        @SerializedName("show_im")
        public boolean show_im;

        /*唯一即时通讯密钥*/
        @SerializedName("im_key")
        public String im_key;

        /*是否不允许抢单*/
        @SerializedName("in_service")
        public boolean in_service;

        /**乘客信息*/
        @SerializedName("passenger")
        public PassengerInfo passenger;

        /*订单动作列表,停止接单和开始应答按钮*/
        @SerializedName("operations")
        public List<Operation> operations;

        /**订单详情*/
        @SerializedName("order_detail")
        public OrderDetail order_detail;
    }

    /**
     * Styled text: the string plus background and text colors, all passed through as strings from
     * the JSON.
     */
    public static class Tip implements Serializable {
        
        @SerializedName("text")
        public String mText;
        
        @SerializedName("bg_color")
        public String mBgColor;
        
        @SerializedName("text_color")
        public String mTextColor;
    }

    /**
     * Per-order content; some names differ from their keys, e.g. passenger_count reads
     * "passenger_count_desc" and bussines_id reads "business_id", and oid is a string while sid is
     * an int.
     */
    public static class OrderDetail implements Serializable {

        /**终点文字描述*/
        @SerializedName("to")
        public String to;

        /**起点文字描述*/
        @SerializedName("from")
        public String from;

        /**是否拼车*/
        @SerializedName("is_carpool")
        public int is_carpool;

        /**乘客数量*/
        @SerializedName("passenger_count_desc")
        public String passenger_count;

        /**订单类型参数*/
        @SerializedName("order_type_text")
        public String mOrderTypeText;
        
        /**
         * Valuation text parsed as a Tip object, not a plain string, so it carries its own colors.
         */
        @SerializedName("order_valuation_text")
        public Tip mOrderValuation;
        
        /**
         * Fee text, likewise a Tip with its own background and text colors.
         */
        @SerializedName("order_fee_text")
        public Tip mOrderFee;
        
        /**订单掉区文案*/
        @SerializedName("area")
        public String area;

        /**流水ID*/
        @SerializedName("oid")
        public String oid;

        /**订单Id*/
        @SerializedName("sid")
        public int sid;

        /**出发时间*/
        @SerializedName("dimi")
        public String dimi;

        /**订单状态*/
        @SerializedName("status")
        public int status;

        /**改派标签*/
        @SerializedName(value = "strive_car_level")
        public String strive_car_level;
        
        /**订单子业务类型*/
        @SerializedName(value = "combo_type")
        public int combo_type;

        /**业务ID*/
        @SerializedName(value = "business_id")
        public int bussines_id;

        /**
         * Tags from "priority_tag", each parsed as a TagListItemModel whose style is a string.
         */
        @SerializedName("priority_tag")
        public List<TagListItemModel> priorityTag;

        /**
         * Stays null when the order has no combo_info key.
         */
        @SerializedName("combo_info")
        public CombInfo combo_info;
    }

    /**
     * One trip group: its id, a title with style code, an optional cancel button and the orders
     * inside it.
     */
    public static class TravelDetail implements Serializable {

        /**旅行组的ID*/
        @SerializedName("travel_id")
        public String travel_id;
        
        /**拼车标识名称*/
        @SerializedName("title")
        public String title;
        
        /**取消拼车按钮*/
        @SerializedName("cancel_carpool")
        public Operation cancel_carpool;

        /**行程排序列表*/
        @SerializedName("order_list")
        public List<OrderInfo> order_list;
        
        /**标示样式   0:灰色字体,1:红色字体*/
        @SerializedName(value = "title_style")
        public int title_style;
    }
    
}

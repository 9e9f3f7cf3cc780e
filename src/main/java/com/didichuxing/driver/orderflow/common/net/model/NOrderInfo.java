/*
 * Gson model for one order as the server sends it, which also carries local data and the status
 * logic behind the OrderTag interface. Most fields map one JSON key each. A few start from
 * defaults (free_time 600, three late times -1, autograb_title empty) that stay when the key is
 * missing, because Gson builds the object through its implicit no-argument constructor. equals and
 * hashCode use the order id alone, so two snapshots of the same order compare equal whatever their
 * other fields. Status checks read mStatus: values below 5 count as in progress, and 5, 7, 11 and
 * 12 as ended.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderTag;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NOrderInfo implements OrderTag, Serializable {

    // 出发时间(秒)
    @SerializedName("setuptime")
    public long mStartTime;
    // 抢单成功的时间(秒)
    @SerializedName("strive_time")
    public long mStriveTime;
    // 订单号
    @SerializedName("oid")
    public String mOrderId;
    // 0是普通单 1是顺路单
    @SerializedName("is_callcar")
    public int mIsCallcar;

    /**
     * Read from "serial_oid" separately from mOrderId; equals and hashCode ignore it.
     */
    @SerializedName("serial_oid")
    public String mSerialOrderId; // 司机补救单，服务器匹配后的一个新oid
    // 出发地
    @SerializedName("from")
    public String mFromName;
    // 出发地
    @SerializedName("from_addr")
    public String mFromAddr;
    // 出发地纬度
    @SerializedName("from_lat")
    public double mFromLat;
    // 出发地经度
    @SerializedName("from_lng")
    public double mFromLng;
    // 目的地
    @SerializedName("to")
    public String mToName;
    // 目的地地址
    @SerializedName("to_addr")
    public String mToAddr;
    // 目的地纬度
    @SerializedName("to_lat")
    public double mToLat;
    // 目的地经度
    @SerializedName("to_lng")
    public double mToLng;
    // 订单状态
    @SerializedName("status")
    public int mStatus;
    @SerializedName("phone")
    public String mPhone;
    @SerializedName("drvBindData")
    public String mDrvBindData;
    // 费用
    @SerializedName("total_fee")
    public double mTotalFee;
    // 备注
    @SerializedName("area")
    public String area;
    // 是不是拼车单
    @SerializedName("is_carpool")
    public int mIsCarPool;
    // 出发地点ID
    @SerializedName("from_poi_id")
    public String mFromPoiId;
    // 目的地点ID
    @SerializedName("to_poi_id")
    public String mToPoiId;
    @SerializedName("arrive_time")
    public long arrive_time;
    @SerializedName("business_id")
    public int business_id;
    //抢单广播的标题
    @SerializedName("autograb_title")
    public String autograb_title = "";
    @SerializedName("is_virtual")
    public int mIsVirtual = 0;                           //0，表示不具备虚拟号码能力，或者是非sid订单模式未开启的
    /**
     * Compared with 310 and 311 by isComboType310 and isComboType311; it is 0 when absent.
     */
    @SerializedName("combo_type")
    public int mComboType = 0;
    @SerializedName("combo_desc")
    public String combo_desc;

    @SerializedName("is_protect")
    public int isPhoneProteced = 0;

    @SerializedName("is_fastcar")
    public int mIsFastCar = 0;
    /**
     * Read by isSupportedSid, whose accepted values depend on the region; it is 0 when absent, and
     * that check never accepts 0.
     */
    @SerializedName("sid")
    public int mSid = 0;

    @SerializedName("passenger_headpic")
    public String mCarPoolPsgHeadUrl;
    @SerializedName("passenger_nickname")
    public String mCarPoolPsgNickName;

    /**
     * The JSON key "time" lands here as an int; it is 0 when absent.
     */
    @SerializedName("time")
    public int mExpectGoPickTime = 0;
    //征集单提供的loss_remand字段
    @SerializedName("loss_remand")
    public int mLossRemand = 0;

    @SerializedName("driver_late_time")
    public long driver_late_time = -1;

    @SerializedName("offline_pay_sub_status")
    public int mOfflinePaySubStatus;

    @SerializedName("wait_call_interval")
    public int mWaitCallInterval;

    //乘客入场控制，并非最终控制，0：制定区域范围内；1：不在指定区域范围内
    @SerializedName(value = "is_roaming", alternate = "roaming")
    public String is_roaming;

    @SerializedName("free_time")
    public int free_time = 600;

    @SerializedName("order_type_pic")
    public String orderTypePic;

    @SerializedName("strive_car_level")
    public String strive_car_level;

    @SerializedName("is_pay")
    public int is_pay;

    @SerializedName("walk_type")
    public int walk_type = 0;

    //司机IM头像
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    @SerializedName("im_key")
    public String im_key;

    @SerializedName("passenger_id")
    public long passenger_id;

    /**
     * Inner (non-static) class with the same keys as NFlightData minus msg_data, filled from the
     * "flightData" key.
     */
    public class FlightData implements Serializable {
        // 航班号
        @SerializedName("flight_no")
        public String flight_no;

        @SerializedName("starting_name")
        public String starting_name;

        // 航班号数据时间
        @SerializedName("arr_time")
        public String arr_time;

        // 航班号数据设置时间
        @SerializedName("setuptime")
        public long setup_time;

        // 延误天数
        @SerializedName("delay_time")
        public int delay_time;

        // 航班号状态
        @SerializedName("status")
        public int status;

        // 航班信息状态
        @SerializedName("delay_type")
        public String delay_type;

        // 航班号状态
        @SerializedName("show_status")
        public String show_status;

        @SerializedName("data_time_tips")
        public String data_time_tips;
    }

    @SerializedName("flightData")
    public FlightData flight_data;



    //为司机拦截的操作提供的接口
    public static class ContactBtnControlInfo implements Serializable{
        @SerializedName("msg")
        public String interceptMsg; // 拦截弹窗信息

        @SerializedName("show_type")
        public int showType;
    }

    /**
     * Both phone_control and im_control use ContactBtnControlInfo; each is null when its key is
     * missing.
     */
    @SerializedName("phone_control")
    public ContactBtnControlInfo phoneControlInfo; //通话时拨号弹窗信息

    @SerializedName("im_control")
    public ContactBtnControlInfo imControlInfo; //im聊天弹窗信息

    @SerializedName("setup_count_down")
    public long setup_count_down;

    @SerializedName("is_ignore_endcharge")
    public int mIsIgnoreEndCharge;
    /**
     * Read by isStationOrder, which treats only the value 1 as a station order.
     */
    @SerializedName("station_passenger_count")
    public int station_passenger_count;



    /**
     * Offline payment message and its speech text, read under finish_order_info; the same keys
     * appear at top level in NFinishOrderResponse.
     */
    public static class FinishOrderInfo implements Serializable {

        //线下支付订单 支付成功后 消息通知 IM
        @SerializedName("offline_pay_msg")
        public String mOfflinePayMsg;

        @SerializedName("offline_pay_msg_tts")
        public String mOfflinePayMsgTts;
    }

    @SerializedName("finish_order_info")
    public FinishOrderInfo mFinishOrderInfo;


    //乘客迟到费是否开启 1开启，0不开启
    @SerializedName("passenger_late_fee_switch")
    public int passenger_late_fee_switch;


    //乘客迟到时间 单位：s
    @SerializedName("passenger_late_time")
    public long passenger_late_time = -1;

    //乘客应该到达的时间 单位：s
    @SerializedName("passenger_should_arrive_time")
    public long passenger_should_arrive_time = -1;


    public static class LocalOrderData implements Serializable {
        public double mEndLat;
        public double mEndLng;
        //0: 默认值 1：现金支付 2:在线未微信支付 3：在线未钱包支付
        public int mPaymentType;
        public String mPlusData;
        public String mTravelPlusData; //联程单遗留的数据
        public long mEndTime;
    }

    @SerializedName("confirm_walk_type")
    public int confirm_walk_type;

    @SerializedName("is_offline_pay")
    public int mIsOfflinePay;

    // 区分帅乘客单和普通单
    @SerializedName("passenger_star")
    public String passenger_star;


    public LocalOrderData mLocalOrderData = new LocalOrderData();

    @SerializedName("is_private_protect")
    public int mIsPrivateProtect;
    @SerializedName("caller_phone")
    public String mCallerPhone;
    @SerializedName("caller_is_virtual")
    public int mCallerIsVirtual;
    @SerializedName("caller_drvBindData")
    public String mCallerDrvBindData;
    @SerializedName("caller_contact_rider_first")
    public int mCallerContactRiderFirst;

    // 订单是否保价单
    @SerializedName("is_guarantee_driver")
    public int mIsGuaranteeDriver;

    /**
     * Discount (coupon) order flags sent with the order: 1 the order takes a discount, 1 the
     * discount has already been applied to the fee.
     */
    @SerializedName("is_discount_order")
    public int mIsDiscountOrder;

    @SerializedName("is_discount_applied")
    public int mIsDiscountApplied;

    public boolean isDiscountOrder() {
        return mIsDiscountOrder == 1;
    }

    public boolean isDiscountApplied() {
        return mIsDiscountApplied == 1;
    }

    public boolean isComboType310() {
        return mComboType == 310;
    }

    public boolean isComboType311() {
        return mComboType == 311;
    }

    public boolean isLossRemand() {
        return mLossRemand == 1;
    }

    /**
     * Both 1 and 2 count as a carpool order; 0 or any other value does not.
     */
    public boolean isCarPool() {
        return mIsCarPool == 1 || mIsCarPool == 2;
    }

    public boolean isStationOrder() {
        return station_passenger_count == 1;
    }

    /**
     * Delegates to isEndStatus, so the order counts as ended only for status 5, 7, 11 or 12.
     */
    public boolean isEnded() {
        return isEndStatus(mStatus);
    }

    /**
     * Takes the later of setuptime and strive_time, both in seconds, and converts it to
     * milliseconds: with setuptime 1000 and strive_time 1200 it returns 1,200,000. The
     * multiplication is done in long arithmetic, so large second counts do not overflow an int.
     */
    public long getStartTimeMillis() {
        return Math.max(mStartTime, mStriveTime) * 1000;
    };

    /**
     * Matches on mOrderId only: the == test covers the same reference and two null ids, and equals
     * handles distinct strings with the same text, so two orders with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NOrderInfo)) {
            return false;
        }

        NOrderInfo order = (NOrderInfo) o;
        return order.mOrderId == mOrderId || (mOrderId != null && mOrderId.equals(order.mOrderId));
    }

    @Override
    public int hashCode() {
        // Starts from zero and mixes in the id hash when there is one, matching equals().
        int code = 0;
        // For a non-null id, the result is just the id's hashCode, since 0 * 37 adds nothing.
        if (mOrderId != null) {
            code = code * 37 + mOrderId.hashCode();
        }
        return code;
    }

    /**
     * Maps mStatus to a display code. Status 1 stays 1 unless the order type is 1 and
     * OrderManager.isOrderDayAhead() returns true, which gives 1024. Statuses 2 and 4 pass through
     * unchanged. Every other status, including 3 and the ended ones, gives 1025.
     */
    @Override
    public int getDisplayStatus() {
        switch (mStatus) {
            case 1:
                if (mOrderType == 1 && OrderManager.isOrderDayAhead()) {
                    return 1024;
                }else {
                    return 1;
                }
            case 2:
                return 2;
            case 4:
                return 4;
        }
        return 1025;
    }

    /**
     * The accepted sid values depend on the region: when RegionUtils.isRegion("japan") is true
     * only 378 passes; otherwise 307, 362 or 310 pass.
     */
    @Override
    public boolean isSupportedSid() {
        if (RegionUtils.isRegion("japan")) {
            return mSid == 378;
        }
        return mSid == 307 || mSid == 362 || mSid == 310;
    }

    @Override
    public boolean isGuaranteeDriver() {
        return mIsGuaranteeDriver == 1;
    }

    @Override
    public boolean isServing() {
        return mStatus == 4;
    }

    /**
     * Any status below 5, including 0 and negative values, counts as in progress; status 6, 8, 9
     * or 10 is neither in progress nor ended according to isEndStatus.
     */
    @Override
    public boolean isInProgress() {
        return mStatus < 5;
    }

    @Override
    public boolean isSameTravel(String travelId) {
        // 为空或者为“0”则不视为同一行程
        if (StringUtils.isEmpty(travelId) || "0".equals(travelId)) {
            return false;
        }
        // A null mTravelId makes this return false, since equals on a non-null travelId never
        // matches null.
        return travelId.equals(mTravelId);
    }

    /**
     * Static, so callers can test a raw status code without an order; the ended codes are exactly
     * 5, 7, 11 and 12.
     */
    public static boolean isEndStatus(int status) {
        return status == 5
                || status == 7
                || status == 11
                || status == 12;
    }

    /**
     * 订单类型，-1:当前行程，1:预约单，16:立即单
     */
    @SerializedName("type")
    public int mOrderType;

    @SerializedName("travel_id")
    public String mTravelId;

    /**
     * A single stopover read as text from "stopover_point"; the list under "stopover_points" below
     * is parsed separately.
     */
    @SerializedName("stopover_point")
    public String mExtraStop;

    @SerializedName("stopover_points")
    public List<BroadOrder.ExtraStop> mExtraStopInfos;
}

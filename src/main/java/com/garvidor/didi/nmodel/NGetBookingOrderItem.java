/*
 * Gson-mapped detail of one booked order: fees, addresses, status, order type, passenger data and
 * a set of 0/1 flags, read straight from the server JSON and also Java Serializable. No field is
 * derived or checked here; each value is whatever the server sent, with ints reading 0 and boxed
 * Double/Long fields null when a key is missing.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

/**
 * 网路请求用的base，
 * 预约接单订单的具体数据（详细数据）
 *
 */
public class NGetBookingOrderItem extends NBaseResponse implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay loadable while the layout is unchanged; changing it
     * makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 抽佣价格
     */
    @SerializedName("total_fee")
    public Double mTotalFee;

    /**
     * 小费
     */
    @SerializedName("tip")
    public Double mTip;



    /**
     * 电话
     */
    @SerializedName("phone")
    public String mPhone;

    /**
     * 市
     */
    @SerializedName("area")
    public String area;

    /**
     * 投入金额 如果为0 则无金额投入
     */
    @SerializedName("input")
    public int mInput;

    @SerializedName("is_pay")
    public int isPay = 0;

    /**
     * 区
     */
    @SerializedName("district")
    public String district;

    /**
     * 创单时间--起始时间
     */
    @SerializedName("setuptime")
    public Long mStartTime;

    /**
     * The JSON key is_timeout is stored under the name isPhoneExpired, so trace server data by the
     * key, not the field name.
     */
    @SerializedName("is_timeout")
    public int isPhoneExpired = 0;

    // 1.可线路保护， 0 不可线路保护，默认为0
    @SerializedName("is_protect")
    public int isPhoneProteced = 0;
    /**
     * 订单状态, 5为已接单， 6为进入服务费时，  7为开始计费 8：已下车模式
     */
    @SerializedName("status")
    public int mStatus;

    /**
     * 出发地
     */
    @SerializedName("from")
    public String mFromName;

    /**
     * 目的地
     */
    @SerializedName("to")
    public String mToName;

    /**
     * 下车地址（字符串）：起点地址经纬度导航需要的地址
     */
    @SerializedName("to_addr")
    public String mToAddr;

    /**
     * 上车地址（字符串）：起点经纬度导航需要的地址
     */
    @SerializedName("from_addr")
    public String mFromAddr;

    /**
     * 订单id
     */
    @SerializedName("oid")
    public String mOrderId;

    @SerializedName("sid")
    public int mSid = 0;

    /**
     * 乘客电话
     */
    @SerializedName("caller_phone")
    public String mCallerPhone;

    /**
     * 是否是 帮叫车 1代表是帮叫车 0代表不是帮叫车
     */
    @SerializedName("is_callcar")
    public int mIsCallcar;

    /**
     * 订单类型：0->快车，3->代驾 7->专车 17 顺风车 18 企业版
     */
    @SerializedName("type")
    public int mOrderType;

    /**
     * 顺风车乘客的头像
     */
    @SerializedName("passenger_headpic")
    public String mCarPoolPsgHeadUrl;

    /**
     * 顺风车乘客的昵称
     */
    @SerializedName("passenger_nickname")
    public String mCarPoolPsgNickName;

    /**
     * 预约单补贴激励
     */
    @SerializedName("combo_flag")
    public int combo_flag;
    /**
     * combo_type lands in mComboType, while combo_flag above and combo_desc below keep their JSON
     * names as field names.
     */
    @SerializedName("combo_type")
    public int mComboType;
    @SerializedName("combo_desc")
    public String combo_desc;
    @SerializedName("channel")
    public int channel;//表示来源渠道。 1-》搜索 2-》防区 3-》其他

    /**
     * 是否是顺风车 0非，1是
     */
    @SerializedName("is_carpool")
    public int mIsCarPool;

    /**
     * 顺风车单是否是加急 0非，1是
     */
    @SerializedName("is_fastcar")
    public int mIsFastCar;

    /**
     * 顺风车单使用虚拟号码 0非，1使用虚拟号
     */
    @SerializedName("is_virtual")
    public int mIsVirPhoneNum;

    /**
     * 顺风车的行程id
     */
    @SerializedName("travel_id")
    public String mTravelId;
    /**
     * Boxed Long, so a missing passenger_id stays null rather than 0; unboxing it without a null
     * check throws.
     */
    @SerializedName("passenger_id")
    public Long passenger_id;

    /**
     * 动态需求解析
     */
    @SerializedName("drvBindData")
    public String mDrvBindData;

    // 不走呼叫中心,新增字段标记位
    @SerializedName("im_key")
    public String im_key;

    // 用户专属订单,下单上来的订单，存储2
    @SerializedName("order_source")
    public int order_source;

    @SerializedName("product_id")
    public int product_id;

    /**
     * Explicit no-argument constructor; Gson builds instances through it, so the field
     * initialisers (isPay, isPhoneExpired, isPhoneProteced, mSid set to 0) run before parsing.
     */
    public NGetBookingOrderItem() {

    }
}

/*
 * Gson-mapped broadcast order, filled from JSON keys named in @SerializedName, with nested types
 * for the header, accept button, card rows, tags and stopovers. Fields without @SerializedName,
 * such as mIsCarpoll, mSerialOrder, mGrabForbidTime and mOids, are either matched by Gson under
 * their own names or set by other code. OrderModel drives its countdowns from mAutoAcceptType,
 * mGrabForbidTime and mTWait. OrderRequest copies mOid, mKey, mIsZhipaiOrder, the carpool price
 * fields, mPushToken and mHistoryNum into the strive request. BroadOrderFilter compares
 * mSerialOrder and mIsCarpoll against the trip in progress.
 */
package com.didichuxing.driver.broadorder.model;

import com.didichuxing.driver.orderflow.common.net.model.PriorityTagInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Broadcast order model.
 */
public class BroadOrder implements Serializable, Cloneable {

    /**
     * Order id; OrderManager.isCurrentOrder matches it ignoring case, and OrderRequest.striveOrder
     * sends it both as the path segment and as the "oid" parameter.
     */
    @SerializedName("oid")
    public String mOid;
    
    @SerializedName("type")
    public int mType;
    
    @SerializedName("from")
    public String mFrom;
    
    @SerializedName("to")
    public String mTo;
    
    /**
     * Coordinates of the from and to points; a missing key leaves Gson's default of 0.0, which
     * cannot be told apart from a real zero.
     */
    @SerializedName("fromLat")
    public double mFromLat;
    
    @SerializedName("fromLng")
    public double mFromLng;
    
    @SerializedName("toLat")
    public double mToLat;
    
    @SerializedName("toLng")
    public double mToLng;

    /**
     * 抢单时间
     */
    @SerializedName("tWait")
    public int mTWait;
    
    @SerializedName("playTxt")
    public String mPlayTxt;
    
    @SerializedName("extraInfo")
    public String mExtraInfo;
    
    @SerializedName("forcePlay")
    public int mForcePlay;
    
    @SerializedName("receive_level")
    public String mReceiveLevel;
    
    @SerializedName("combo_type")
    public int mComboType;
    
    /**
     * 是否是指派单
     */
    @SerializedName("is_zhipai_order")
    public int mIsZhipaiOrder;
    
    /**
     * 是否自动接单
     */
    @SerializedName("auto_accept_type")
    public int mAutoAcceptType;

    /**
     * Mapped from "accept_button" even though the field is named mButtonTip; toString prints it
     * through AcceptButton.toString.
     */
    @SerializedName("accept_button")
    public AcceptButton mButtonTip;
    
    /**
     * 拼车价格梯度key, 提单时需要带回去
     */
    @SerializedName("carpool_price_key")
    public String mCarpoolPriceKey;
    
    @SerializedName("is_destination_hide")
    public int mIsDestinationHide;
    
    /**
     * 提单时要带回去
     */
    @SerializedName("history_num")
    public int mHistoryNum;
    
    /**
     * 为了重新抢单需要传
     */
    @SerializedName("push_token" )
    public String mPushToken;
    
    /**
     * 广播单头部
     */
    @SerializedName("title")
    public TitleModel mTitleModel;

    /**
     * 所有信息
     */
    @SerializedName("all_info")
    public String mAllInfo;
    

    @SerializedName("carpool_price")
    public String mCarPoolPrice;
    
    /**
     * Three lists share the CardsInfo shape: "card", "topspeed_info" and "section". Each stays
     * null when its key is absent from the JSON.
     */
    @SerializedName("card")
    public ArrayList<CardsInfo> mCardsInfo;

    @SerializedName("topspeed_info")
    public ArrayList<CardsInfo> mSpeedCardsInfo;

    /**
     * Sent back unchanged as the "key" parameter of the strive request.
     */
    @SerializedName("key")
    public String mKey;
    
    @SerializedName("is_back")
    public int mIsBack;
    
    /**
     * BroadOrderFilter treats 1 and 2 as carpool values. A blocked screen keeps the order only
     * when this equals the carpool value of the trip in progress.
     */
    public int mIsCarpoll;
    
    public String mRequireLevel;
    
    /**
     * 期望抢连单类型
     */
    public int mSerialOrder;
    
    public int mSkipFlag;
    
    public int mPullType;
    
    /**
     * 抢单禁止时间
     */
    public int mGrabForbidTime = 3;
    
    /**
     * 保存批量抢单的oids
     */
    public List<String> mOids;

    /**
     * Read from "setupTime". It is separate from OrderModel's own startTime, which drives the
     * 90-second expiry.
     */
    @SerializedName("setupTime")
    public long mStartTime;

    /**
     * Display tags, each with a style number, text and its text and background colours as strings.
     */
    @SerializedName("tag")
    public List<OneTag> mTag;
    
    @SerializedName("dangerous")
    public String mDangerous;

    @SerializedName("section")
    public ArrayList<CardsInfo> mSection;

    @SerializedName("priority_tag")
    public List<PriorityTagInfo> priorityTag;

    /**
     * 途径点信息
     */
    @SerializedName("stopover_points")
    public List<ExtraStop> mExtraStops;

    /**
     * Concatenates every field, quoting String values, so null fields print as null. Nested lists
     * use their elements' toString; only AcceptButton overrides it, so the other nested types
     * print as class name plus hash.
     */
    @Override
    public String toString() {
        return "BroadOrder{" +
                "mOid='" + mOid + '\'' +
                ", mType=" + mType +
                ", mFrom='" + mFrom + '\'' +
                ", mTo='" + mTo + '\'' +
                ", mFromLat=" + mFromLat +
                ", mFromLng=" + mFromLng +
                ", mToLat=" + mToLat +
                ", mToLng=" + mToLng +
                ", mTWait=" + mTWait +
                ", mPlayTxt='" + mPlayTxt + '\'' +
                ", mExtraInfo='" + mExtraInfo + '\'' +
                ", mForcePlay=" + mForcePlay +
                ", mReceiveLevel='" + mReceiveLevel + '\'' +
                ", mComboType=" + mComboType +
                ", mIsZhipaiOrder=" + mIsZhipaiOrder +
                ", mAutoAcceptType=" + mAutoAcceptType +
                ", mButtonTip='" + mButtonTip + '\'' +
                ", mCarpoolPriceKey='" + mCarpoolPriceKey + '\'' +
                ", mIsDestinationHide=" + mIsDestinationHide +
                ", mHistoryNum=" + mHistoryNum +
                ", mPushToken='" + mPushToken + '\'' +
                ", mTitleModel=" + mTitleModel +
                ", mCardsInfo=" + mCardsInfo +
                ", mSpeedCardsInfo=" + mSpeedCardsInfo +
                ", mAllInfo='" + mAllInfo + '\'' +
                ", mCarPoolPrice='" + mCarPoolPrice + '\'' +
                ", mKey='" + mKey + '\'' +
                ", mIsBack=" + mIsBack +
                ", mIsCarpoll=" + mIsCarpoll +
                ", mRequireLevel='" + mRequireLevel + '\'' +
                ", mSerialOrder=" + mSerialOrder +
                ", mSkipFlag=" + mSkipFlag +
                ", mPullType=" + mPullType +
                ", mGrabForbidTime=" + mGrabForbidTime +
                ", mOids=" + mOids +
                ", mStartTime=" + mStartTime +
                ", mTag=" + mTag +
                ", mDangerous='" + mDangerous + '\'' +
                ", mSection=" + mSection +
                ", priorityTag=" + priorityTag +
                ", mExtraStops=" + mExtraStops +
                '}';
    }

    /**
     * Inner (non-static) class holding the header scene and a car type string.
     */
    public class TitleModel implements Serializable {

        @SerializedName("scene")
        public Scene mScene;

        /**
         * 车型信息
         */
        @SerializedName("car_type")
        public String car_type;
    }
    

    /**
     * Static nested value type. equals and hashCode both depend only on mButtonTip, so two buttons
     * with the same text are interchangeable as map keys.
     */
    public static class AcceptButton implements Serializable {
    	
    	/**
    	 * 文案
    	 */
    	@SerializedName("button_tip")
    	public String mButtonTip;

        @Override
        public String toString() {
            return "AcceptButton{" +
                    "mButtonTip='" + mButtonTip + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AcceptButton)) return false;

            AcceptButton that = (AcceptButton) o;

            // Null-safe text comparison: null equals only null, and "Grab" equals "Grab".
            return mButtonTip != null ? mButtonTip.equals(that.mButtonTip) : that.mButtonTip == null;

        }

        @Override
        public int hashCode() {
            // Null text hashes to 0, which keeps the hash consistent with equals treating two null
            // texts as equal.
            return mButtonTip != null ? mButtonTip.hashCode() : 0;
        }
    }
    
    /**
     * Inner class for one card row: a style number plus four positional strings, read from pos1 to
     * pos4.
     */
    public class CardsInfo implements Serializable {
        

        @SerializedName("style")
        public int style;

        @SerializedName("pos1")
        public String position1;

        @SerializedName("pos2")
        public String position2;

        @SerializedName("pos3")
        public String position3;

        @SerializedName("pos4")
        public String position4;
    }

    /**
     * Inner class for a header scene: a style string and a content string.
     */
    public class Scene implements Serializable {

        @SerializedName("style")
        public String style;

        @SerializedName("content")
        public String content;
    }
    
    /**
     * Static nested tag row; its colours are kept as raw strings, not parsed.
     */
    public static class OneTag implements Serializable{
    	
    	@SerializedName("style")
    	public int style;
    	
    	/**
    	 * 标签文案
    	 */
    	@SerializedName("content")
    	public String content;
    	
    	/**
    	 * 标签文案颜色
    	 */
    	@SerializedName("text_color")
    	public String textColor;
    	
    	/**
    	 * 标签背景色
    	 */
    	@SerializedName("bg_color")
    	public String bgColor;
    	
    }
    
    /**
     * 途径点
     */
    public static class ExtraStop implements Serializable{
        /**
         *  途径点名称
         */
        @SerializedName("name")
        public String mRoutePointName;

        /**
         * 地址
         */
        @SerializedName("address")
        public String mRoutePointAddr;

        /**
         * Raw string flag, kept as received.
         */
        @SerializedName("choose_flag")
        public String mChooseFlag;

        @SerializedName("status")
        public int mStatus;


        /**
         * 删除确认文案
         */
        @SerializedName("delete_confirm_text")
        public String mDeleteConfirmText;


        /**
         * Read from "stop_id", so it holds the stop id despite the field name.
         */
        @SerializedName("stop_id")
        public int mPos;

        @SerializedName("poi_type")
        public String mPoiType;

        @SerializedName("poi_id")
        public String mPoiId;
        	
        public double lat;
    	public double lng;

        /**
         * 到达提醒的音频
         */
        @SerializedName("arrive_tts")
        public String mArriveTts;

        /**
         * 快接近时的音频播报
         */
        @SerializedName("approach_tts")
        public String mApproachTts;

        /**
         * 到达后的播报文案
         */
        @SerializedName("arrive_text")
        public String mArriveText;

        /**
         * 标识是否可删
         */
        public boolean mCanBeDel;
    }
}

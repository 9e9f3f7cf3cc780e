/*
 * Result of an attempt to grab a broadcast order, filled in by callers through setters. It carries
 * an outcome code, order ID, title, text, reason, TTS text, a guide button and two kinds of bidder
 * details. TendererInfo values are kept only when they carry a tenderer ID, while the self and
 * winner DiffInfo values are stored as given. The message text has no field of its own and lives
 * in the inherited error message.
 */
package com.didichuxing.driver.broadorder.orderpage.pojo;

import com.garvidor.didi.tnet.NBaseResponse;

public class StriveOrderResult extends NBaseResponse {

    public String mSecondText;
    /**
     * Has a setter but no getter, so readers use the public field directly.
     */
    public GuideView2 mGuideView;
    public int mHkBoardType;
    public int strive_type;
    public int is_serial;
    public String multi_oid;
    public String autograb_text;

    public String getSecondText() {
        return mSecondText;
    }

    public void setSecondText(String secondText) {
        mSecondText = secondText;
    }


    public void setGuideView(GuideView2 guideView) {
        mGuideView = guideView;
    }


    public int getHkBoardType() {
        return mHkBoardType;
    }

    public void setHkBoardType(int type) {
        mHkBoardType = type;
    }

    public enum StriveOrderResultCode {
        SUCCESS,            //抢单成功
        WAIT,               //稍后重试
        STRIVED_ORDER,      //订单已经被其余司机抢走
        ORDER_CANCEL,       //乘客取消订单
        LATE_MISS,          //订单已经开始
        OTHER               //其余异常(错误码、报错)
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return mStriveOrderResultCode;
    }

    public void setStriveOrderResultCode(StriveOrderResultCode striveOrderResultCode) {
        mStriveOrderResultCode = striveOrderResultCode;
    }

    private StriveOrderResultCode mStriveOrderResultCode;

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    private String mOrderID;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    private String mTitle;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    private String mText;

    private TendererInfo mMyTendererInfo;
    private TendererInfo mCompareTendererInfo;

    public TendererInfo getMyTendererInfo() {
        return mMyTendererInfo;
    }

    public void setMyTendererInfo(TendererInfo myTendererInfo) {
        // A null value, or one whose tenderer ID is empty, is ignored and the previous value
        // stays. This means the setter can never clear the field.
        if (myTendererInfo != null && myTendererInfo.isValid()) {
            mMyTendererInfo = myTendererInfo;
        }
    }

    public TendererInfo getCompareTendererInfo() {
        return mCompareTendererInfo;
    }

    public void setCompareTendererInfo(TendererInfo compareTendererInfo) {
        // Same rule as setMyTendererInfo: null or ID-less values leave the field unchanged.
        if (compareTendererInfo != null && compareTendererInfo.isValid()) {
            mCompareTendererInfo = compareTendererInfo;
        }
    }

    private boolean mIsStriveResult = false;

    public void setStriveResult(boolean isStriveResult) {
        mIsStriveResult = isStriveResult;
    }

    public boolean isStriveResult() {
        return mIsStriveResult;
    }

    private String mReason;

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    private String mRstTts;
    private DiffInfo mSelfInfo;
    private DiffInfo mOtherInfo;

    public String getRstTts() {
        return mRstTts;
    }

    public void setRstTts(String rstTts) {
        mRstTts = rstTts;
    }

    public void setSelfInfo(DiffInfo selfInfo) {
        mSelfInfo = selfInfo;
    }

    public void setOtherInfo(DiffInfo otherInfo) {
        mOtherInfo = otherInfo;
    }

    /**
     * 自己在抢单 PK 中的信息
     */
    public DiffInfo getOwnTenderInfo() {
        return mSelfInfo;
    }

    /**
     * 抢到订单的司机在 PK 中的信息
     */
    public DiffInfo getWinTenderInfo() {
        return mOtherInfo;
    }

    private boolean mNeedTts;

    /**
     * The result is announced when it was marked so or when it carries its own TTS text.
     */
    public boolean isNeedTts() {
        // Examples: with mNeedTts false, a null or zero-length mRstTts gives false and "ok" gives
        // true. With mNeedTts true, the result is true whatever the text.
        return mNeedTts || (mRstTts != null && mRstTts.length() > 0);
    }

    public void setNeedTts(boolean needTts) {
        mNeedTts = needTts;
    }

    /**
     * Returns the same field as getRstTts.
     */
    public String getTtsText() {
        return mRstTts;
    }

    /**
     * Text shown or spoken when there is no TTS text: the reply's error message.
     */
    public String getMessage() {
        return getErrmsg();
    }

    public void setMessage(String message) {
        // Writes into the inherited error message, so it replaces whatever error text the reply
        // carried.
        setErrmsg(message);
    }
}

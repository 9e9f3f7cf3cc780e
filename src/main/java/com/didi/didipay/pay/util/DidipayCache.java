/*
 * Holds payment-flow state in one process-wide instance: the current params, agreement card and
 * discount info, the face source and two page-status strings. Screens read and write it through
 * getInstance. resetCache returns everything except faceAppSource to its defaults, so that value
 * carries over between flows.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.AbsParams;

/**
 * 支付流程数据的单例缓存
 */
public class DidipayCache {

    private AbsParams params;

    private static final String INVALID = "";

    /**
     * 人脸的应用源头
     */
    private String faceAppSource = "99";

    /**
     * 记录三方合约绑卡页的状态，默认没这界面
     */
    private String changeViewShowStatus = INVALID;
    /**
     * 协议卡片信息
     */
    private DDPSDKAgreementParams agreementInfo = new DDPSDKAgreementParams();

    private AgreementDiscountInfo agreementDiscountInfo = new AgreementDiscountInfo();
    /**
     * 记录协议的状态，默认没这个界面
     */
    private String contractShowStatus = INVALID;

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and class loading
     * makes that creation happen once.
     */
    private static class SingleTon {
        private static final DidipayCache singleTon = new DidipayCache();
    }

    public static DidipayCache getInstance() {
        return SingleTon.singleTon;
    }

    public AbsParams getParams() {
        return params;
    }

    public void setParams(AbsParams params) {
        this.params = params;
    }

    public String getChangeViewShowStatus() {
        return changeViewShowStatus;
    }

    public String getAgreementDiscountType() {
        // "0" is the fallback when the discount info is absent or has no display type.
        if (agreementDiscountInfo != null && !TextUtils.isEmpty(agreementDiscountInfo.display_type)) {
            return agreementDiscountInfo.display_type;
        }
        return "0";
    }

    public String getActivityId() {
        if (agreementDiscountInfo == null) {
            return "";
        }
        // May still return null if the stored info has no activity id; only a null info yields the
        // empty string.
        return agreementDiscountInfo.activity_id;
    }

    public void setChangeViewShowStatus(String changeViewShowStatus) {
        this.changeViewShowStatus = changeViewShowStatus;
    }

    public String getContractShowStatus() {
        return contractShowStatus;
    }

    public void setContractShowStatus(String contractShowStatus) {
        this.contractShowStatus = contractShowStatus;
    }

    public void setAgreementInfo(DDPSDKAgreementParams agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public DDPSDKAgreementParams getAgreementInfo() {
        if (agreementInfo == null) {
            // The substitute object is not stored, so changes made to it are lost; call
            // setAgreementInfo to keep them.
            return new DDPSDKAgreementParams();
        }
        return agreementInfo;
    }

    public String getFaceAppSource() {
        return faceAppSource;
    }

    public void setFaceAppSource(String faceAppSource) {
        this.faceAppSource = faceAppSource;
    }


    public AgreementDiscountInfo getAgreementDiscountInfo() {
        if (agreementDiscountInfo == null) {
            return new AgreementDiscountInfo();
        }
        return agreementDiscountInfo;
    }

    public void setAgreementDiscountInfo(AgreementDiscountInfo agreementDiscountInfo) {
        this.agreementDiscountInfo = agreementDiscountInfo;
    }

    /**
     * Call between flows; params become null, so getParams returns null until setParams runs
     * again.
     */
    public void resetCache() {
        this.changeViewShowStatus = INVALID;
        this.contractShowStatus = INVALID;
        this.agreementInfo = new DDPSDKAgreementParams();
        this.agreementDiscountInfo = new AgreementDiscountInfo();
        this.params = null;
    }
}

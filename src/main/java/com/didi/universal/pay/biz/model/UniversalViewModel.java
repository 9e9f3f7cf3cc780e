package com.didi.universal.pay.biz.model;

public class UniversalViewModel {
    public static class FeeMessage {
    }

    public static class JumpItem {
    }

    public static class PayModel {
    }

    public static class TotalFeeItem {
    }

    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> filterPayItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) { return null; }
    public boolean isGuarantyView;
    public com.didi.universal.pay.biz.model.UniversalViewModel.FeeMessage mAboveFeeMessage;
    public com.didi.universal.pay.biz.model.UniversalViewModel.FeeMessage mBelowFeeMessage;
    public boolean mGoodsList;
    public java.util.List<com.didi.universal.pay.biz.model.UniversalViewModel.JumpItem> mJumplistModel;
    public com.didi.universal.pay.biz.model.UniversalViewModel.PayModel mPayModel;
    public String mPayModelSecond;
    public java.lang.CharSequence mShowPayFee;
    public java.util.List<com.didi.universal.pay.biz.model.UniversalViewModel.TotalFeeItem> mTotalFeeList;
    public java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> paychannelsModel;
    public String subTitle;
    public String title;
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> filterPlatformItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) { return null; }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getInternalItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) { return null; }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getOutsideChannels(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) { return null; }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getPlatformChannels(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) { return null; }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getThirdItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) { return null; }
}

package com.didi.universal.pay.biz.model;

public class UniversalViewModel {
    /** A line of text above or below the fee; style 2 is highlighted, a url makes it a link. */
    public static class FeeMessage {
        public String text;
        public String url;
        public int style;
    }

    /** An entry at the foot of the cashier; type 1 opens a bill page, others a web page. */
    public static class JumpItem {
        public String name;
        public String desc;
        public String icon;
        public String url;
        public int type;
    }

    /** The pay button: its text, and its status/state (1 ready, 2 disabled, 3 loading). */
    public static class PayModel {
        public String text;
        public int status;
        public int state;
    }

    /** A fee row (coupon, deduction, fee item); type 1 is the coupon row. */
    public static class TotalFeeItem {
        public int type;
        public int extra;
        public String url;
        public String jumpUrl;
        public String detailUrl;
        public String label;
        public String labelInfo;
        public String value;
        public String desc;
        public int style;
        public String couponTag;
        public int couponType;
        public int hasNew;
        public String title;
        public String subTitle;
        public String subValue;
        public String valueDesc;
        public int tagText;
        public String tip;
        public String icon;
        public int badge;
        public String feeType;
        public String feeName;
    }

    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> filterPayItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items) { return filter(items, false, false); }
    public boolean isGuarantyView;
    public com.didi.universal.pay.biz.model.UniversalViewModel.FeeMessage mAboveFeeMessage;
    public com.didi.universal.pay.biz.model.UniversalViewModel.FeeMessage mBelowFeeMessage;
    public com.didi.universal.pay.sdk.method.model.GoodList mGoodsList;
    public java.util.List<com.didi.universal.pay.biz.model.UniversalViewModel.JumpItem> mJumplistModel;
    public com.didi.universal.pay.biz.model.UniversalViewModel.PayModel mPayModel;
    public com.didi.universal.pay.biz.model.UniversalViewModel.PayModel mPayModelSecond;
    public java.lang.CharSequence mShowPayFee;
    public java.util.List<com.didi.universal.pay.biz.model.UniversalViewModel.TotalFeeItem> mTotalFeeList;
    public java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> paychannelsModel;
    public String subTitle;
    public String title;
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> filterPlatformItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items) { return filter(items, true, false); }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getInternalItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items) { return filter(items, true, false); }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getOutsideChannels(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items) { return filter(items, false, true); }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getPlatformChannels(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items) { return filter(items, true, false); }
    public static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> getThirdItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items) { return filter(items, false, true); }

    /** The shown channels; platform ones (balance, enterprise, credit) or only the others (third-party apps). */
    private static java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> filter(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> items, boolean platform, boolean outside) {
        java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> result = new java.util.ArrayList<>();
        if (items == null) {
            return result;
        }
        for (com.didi.universal.pay.biz.model.UniversalPayItemModel item : items) {
            if (item == null || item.isHidden) {
                continue;
            }
            boolean isPlatform = com.didi.universal.pay.biz.manager.UniversalPayChannelManager.isPlatformPayChannel(item.id);
            if ((platform && isPlatform) || (outside && !isPlatform) || (!platform && !outside)) {
                result.add(item);
            }
        }
        return result;
    }
}

/*
 * Coupon selection presenter: onCreate builds a DidipayCouponView and registers itself as its
 * callback. update replaces the coupon info shown, and updateCouponPage appends a later page of
 * discounts to it. loadMoreCoupon only sends a request tagged with an event name and the selected
 * detail, and does not update the view itself. Selecting a coupon returns it under
 * KEY_COUPON_SELECTED.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.listenter.CouponViewCallback;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.DidipayCouponView;
import com.didi.didipay.pay.view.ICouponView;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.ArrayList;

/**
 * Coupon selection page. It returns through onMainBack with request code MainPresenter.REQUEST_CODE_COUPON.
 */
public class CouponPresenter extends IPresenter<ICouponView> implements CouponViewCallback{

    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";

    public static final int RESULT_CODE_CLOSE = 0x00003001;
    public static final int RESULT_CODE_COUPON_SELECTED = 0x00003002;

    private final int REQUEST_CODE_USE_RULE = 0x2001;

    /**
     * Set in onCreate for opening the rules page and cleared in onDestroy.
     */
    private Activity mActivity;
    private ICouponView mCouponView;
    private DidipayCouponInfo mCouponInfo;

    /**
     * Passed unchanged to every coupon page request.
     */
    private String mSelectedDetail;

    public CouponPresenter(String selectedDetail){
        this.mSelectedDetail = selectedDetail;
    }

    @Override
    public void onCreate() {
        if (getContext() != null) {
            mActivity = (Activity) getContext();
            mCouponView = new DidipayCouponView(getContext());
        }
        mCouponView.addListener(this);
        setView(mCouponView);
    }

    /**
     * update must have run first, because this method appends to mCouponInfo. For example, 10
     * existing discounts plus a page of 5 give a list of 15, and the view is refreshed with the
     * merged info.
     */
    public void updateCouponPage(DidipayCouponInfo couponInfo) {
        if (this.mCouponInfo.discount_list == null) {
            this.mCouponInfo.discount_list = new ArrayList<DidipayDiscount>();
        }

        if (!CollectionUtil.isEmpty(couponInfo.discount_list)) {
            this.mCouponInfo.discount_list.addAll(couponInfo.discount_list);
        }

        // An empty or missing is_last_page is treated as "1".
        this.mCouponInfo.is_last_page = !TextUtils.isEmpty(couponInfo.is_last_page) ? couponInfo.is_last_page : "1";

        mCouponView.update(mCouponInfo);
    }

    @Override
    public void onCouponSelected(DidipayDiscount discount) {
        Intent intent = new Intent();
        intent.putExtra(KEY_COUPON_SELECTED, discount);
        onMainBack(this, MainPresenter.REQUEST_CODE_COUPON, RESULT_CODE_COUPON_SELECTED, intent, true);
    }

    @Override
    public void gotoUseRule() {
        String useRuleUrl = "https://checkout.example/checkstand/index.html#/couponRules?";
        // Opens a fixed rules page; onActivityResult ignores whatever it returns.
        gotoH5Activity(mActivity, useRuleUrl, REQUEST_CODE_USE_RULE);
    }

    @Override
    public void loadMoreCoupon(int pageNum) {
        DidipayHttpManager.getInstance().getCouponInfo("didipay_event_get_coupon_info_coupon_view", mSelectedDetail, pageNum);
    }

    @Override
    public void onClose() {
        onMainBack(this, MainPresenter.REQUEST_CODE_COUPON, RESULT_CODE_CLOSE, null, true);
    }

    @Override
    public void onDestroy() {
        mActivity = null;
    }

    /**
     * Replaces the whole coupon info, unlike updateCouponPage, which appends.
     */
    @Override
    public void update(Object data) {
        this.mCouponInfo = (DidipayCouponInfo) data;
        mCouponView.update(mCouponInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

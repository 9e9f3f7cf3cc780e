/*
 * Shows a coupon list in which the user picks one coupon or none, with a footer that loads further
 * pages. update rebuilds the rows: usable coupons, then a synthetic "no coupon" row, then unusable
 * coupons, with invisible ones dropped. The no-coupon row is selected only when no real coupon is
 * selected. Tapping the footer raises pageNum and asks the callback for that page. The footer is
 * shown only when the response says more pages exist. Tapping a usable row marks it selected and
 * reports it. The title's left button closes the view and the right text opens the usage rules.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.pay.listenter.CouponViewCallback;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.util.DidipayGlideUtil;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表，
 * 点击底部加载更多
 */
public class DidipayCouponView extends LinearLayout implements View.OnClickListener, ICouponView, IResetHeight {
    private LinearLayout mContainer;
    private DidipayTitleView mTitleView;
    private ListView mListView;
    private List<DidipayDiscount> mData = new ArrayList<>();
    private CouponAdapter mAdapter;
    private CouponViewCallback mListener;
    /**
     * Page last requested through the footer; it starts at 1, and nothing here resets it when
     * update rebuilds the list.
     */
    private int pageNum = 1;
    private LinearLayout mFooterView;

    public DidipayCouponView(Context context) {
        this(context, null);
    }

    public DidipayCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidipayCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_coupon, this);
        mTitleView = (DidipayTitleView) findViewById(R.id.didipay_coupon_title);
        mContainer = findViewById(R.id.didipay_coupon_content_container);
        mListView = findViewById(R.id.didipay_coupon_list);
        mAdapter = new CouponAdapter();
        mListView.setAdapter(mAdapter);
        initTitle();
        initListView();
        mFooterView = (LinearLayout) View.inflate(getContext(), R.layout.didipay_coupon_footer, null);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incrementing before the call means the first footer tap requests page 2.
                pageNum++;
                mListener.loadMoreCoupon(pageNum);
            }
        });
        // The footer sits after the last data row, at position mData.size().
        mListView.addFooterView(mFooterView);
        resetHeight();
    }

    private void initTitle() {
        mTitleView.setLeftIcon(R.drawable.didipay_title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setTitle(getResources().getString(R.string.didipay_coupon_title));
        mTitleView.setRightText(getResources().getString(R.string.didipay_coupon_use_rule));
        mTitleView.setRightClickListener(this);
    }

    private void initListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past mData.size() belong to the footer and are handled by its
                // own listener.
                if (position >= mData.size())
                    return;
                DidipayDiscount discount = mData.get(position);

                if (mListener != null && discount.isDisplay()) {
                    // Sets the flag on the tapped item itself; other items' selected flags are
                    // left for the callback to handle.
                    discount.selected = "1";
                    mListener.onCouponSelected(discount);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mListener == null)
            return;
        // The two ids are checked separately rather than with else, so each can only match its own
        // title view.
        if (v.getId() == R.id.didipay_title_left_layout) {
            mListener.onClose();
        }
        if (v.getId() == R.id.didipay_title_right_text) {
            mListener.gotoUseRule();
        }
    }

    @Override
    public void update(DidipayCouponInfo data) {
        // Clearing reuses the same list object, so the adapter sees the new rows after
        // notifyDataSetChanged.
        mData.clear();
        boolean selectedNone = true;
        // The synthetic "do not use a coupon" row; its selected and display_type values are set
        // after the rows are scanned.
        DidipayDiscount discount = new DidipayDiscount();
        discount.info = getResources().getString(R.string.didipay_coupon_no_use);

        if (data != null && data.discount_list != null) {
            List<DidipayDiscount> didipayDiscountList = new ArrayList<>();
            List<DidipayDiscount> didipayUnDiscountList = new ArrayList<>();
            /**
             * 对优惠券的显示进行排序：
             * 1、可使用
             * 2、不使用优惠券
             * 3、不可使用，置灰
             */
            for (DidipayDiscount item : data.discount_list) {
                if (!item.isInVisible()) {
                    if (item.isDisplay()) {
                        didipayDiscountList.add(item);
                    } else {
                        didipayUnDiscountList.add(item);
                    }
                }
            }
            mData.addAll(didipayDiscountList);
            // The no-coupon row sits between usable and unusable coupons; with no discount_list it
            // is the only row.
            mData.add(discount);
            mData.addAll(didipayUnDiscountList);
        } else {
            mData.add(discount);
        }
        if (mData.size() > 0) {
            // The scan runs before the synthetic row's selected flag is assigned below, so it
            // checks the server coupons for a selection.
            for (DidipayDiscount e : mData) {
                if (e.isSelected()) {
                    selectedNone = false;
                    break;
                }
            }
        }
        boolean isLastPage = true;
        // The footer stays hidden when is_last_page is missing or empty, or equals "1"; any other
        // value, such as "0", shows it.
        if (data != null && !TextUtils.isEmpty(data.is_last_page))
            isLastPage = "1".equals(data.is_last_page);
        mFooterView.setVisibility(isLastPage ? GONE : VISIBLE);
        discount.selected = selectedNone ? "1" : "0";
        // A display_type of "1" makes the adapter draw this row as usable, with a radio button.
        discount.display_type = "1";
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addListener(CouponViewCallback listener) {
        mListener = listener;
    }

    @Override
    public void resetHeight() {
        ViewUtil.autoFitContainerHeight(mContainer);
    }

    @Override
    public View getView() {
        return this;
    }

    private class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.didipay_coupon_item, null);
            }
            // No view holder is used, so the child views are looked up on every bind.
            ImageView leftIV = convertView.findViewById(R.id.didipay_coupon_item_icon_left);
            TextView titleTV = convertView.findViewById(R.id.didipay_coupon_item_title);
            TextView descTV = convertView.findViewById(R.id.didipay_coupon_item_desc);
            TextView tipTV = convertView.findViewById(R.id.didipay_coupon_item_tip);
            ImageView rightIV = convertView.findViewById(R.id.didipay_coupon_item_icon_right);
            DidipayDiscount item = mData.get(position);

            boolean hasTip = !TextUtils.isEmpty(item.identical_rights_info);
            // The tip is reset on every bind so that a recycled row never keeps another coupon's
            // tip.
            tipTV.setText(hasTip ? item.identical_rights_info : "");
            tipTV.setVisibility(hasTip?VISIBLE:GONE);
            //处理icon
            if (!TextUtils.isEmpty(item.icon)) {
                leftIV.setVisibility(VISIBLE);
                DidipayGlideUtil.loadImage(leftIV, item.icon);
            } else {
                leftIV.setVisibility(GONE);
            }
            //处理title
            if (!TextUtils.isEmpty(item.info)) {
                titleTV.setText(item.info);
            }
            //处理状态，展示
            if ("1".equals(item.display_type)) {
                //字体为可展示状态
                titleTV.setTextColor(getResources().getColor(R.color.color_333333));
                leftIV.setAlpha(255);
                rightIV.setVisibility(VISIBLE);
                setTextView(descTV, item.expired_time);
                if (item.isSelected()) {
                    rightIV.setBackgroundResource(R.drawable.didipay_radiobtn_selected);
                } else {
                    rightIV.setBackgroundResource(R.drawable.didipay_radiobtn_normal);
                }
            } else if ("2".equals(item.display_type)) {
                //字体为不可展示状态
                titleTV.setTextColor(getResources().getColor(R.color.color_999999));
                // An alpha of 128 out of 255 draws the icon at about half opacity for unusable
                // coupons.
                leftIV.setAlpha(128);
                rightIV.setVisibility(GONE);
                setTextView(descTV, item.desc);
            }
            // With a description line visible, the title keeps to the bottom of its view;
            // otherwise it is centred vertically.
            if (descTV.getVisibility() == VISIBLE) {
                titleTV.setGravity(Gravity.BOTTOM);
            } else {
                titleTV.setGravity(Gravity.CENTER_VERTICAL);
            }
            return convertView;
        }

        /**
         * 设置text，内容为空时隐藏
         */
        private void setTextView(TextView textView, String content) {
            if (checkNull(content)) {
                textView.setVisibility(VISIBLE);
                textView.setText(content);
            } else {
                textView.setVisibility(GONE);
            }
        }

        /**
         * 字符串非空且不为"null"时返回true
         */
        private boolean checkNull(String str) {
            // True only when there is text to show. Example: null, "" and "Null" give false, while
            // "2024-01-01" gives true.
            return !(TextUtils.isEmpty(str) || str.toLowerCase().equals("null"));
        }
    }
}

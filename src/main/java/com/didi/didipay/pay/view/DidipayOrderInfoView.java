/*
 * Builds a vertical list of item rows from key-value pairs, one DidipayPayItemView per pair. Each
 * setData call adds rows after the existing ones rather than replacing them.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayKeyValueInfo;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;

import java.util.List;

/**
 * 订单详情页
 */
public class DidipayOrderInfoView extends LinearLayout {
    private static final String SUB_STRING = "-";

    public DidipayOrderInfoView(Context context) {
        super(context);
        init();
    }

    public DidipayOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayOrderInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置数据
     *
     * @param pairs 数据源
     */
    public void setData(List<DidipayKeyValueInfo> pairs) {
        // An empty list adds no rows. A null list throws from the for-each loop.
        for (DidipayKeyValueInfo pair : pairs) {
            DidipayPayItemView itemView = getItemView(pair);
            addView(itemView);
        }
    }

    /**
     * 添加view
     */
    private DidipayPayItemView getItemView(DidipayKeyValueInfo pair) {
        DidipayPayItemView tmp = new DidipayPayItemView(getContext());
        // Market-type pairs get both texts in the 333333 color. Other pairs keep the item view's
        // default colors.
        if (pair.isMarketType()) {
            tmp.setRightText(pair.getDesc(), R.color.color_333333);
            tmp.setLeftText(pair.getTitle(), R.color.color_333333);
        } else {
            tmp.setRightText(pair.getDesc());
            tmp.setLeftText(pair.getTitle());
        }
        return tmp;
    }

}

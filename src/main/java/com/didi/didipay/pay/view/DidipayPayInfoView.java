/*
 * Vertical list of key/value rows, built with one DidipayPayItemView per DidipayKeyValueInfo.
 * Market-type entries use a fixed text color and the rest use the item view's defaults.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayKeyValueInfo;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;

import java.util.List;

public class DidipayPayInfoView extends LinearLayout {


    public DidipayPayInfoView(Context context) {
        super(context);
        init();
    }

    public DidipayPayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayPayInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Appends rows without removing existing ones, so calling it twice shows both lists one after
     * the other; an empty list adds nothing, and a null list throws.
     */
    public void setData(List<DidipayKeyValueInfo> list) {
        for (DidipayKeyValueInfo item : list) {
            DidipayPayItemView itemView = getItemView(item);
            addView(itemView);
        }
    }

    private DidipayPayItemView getItemView(DidipayKeyValueInfo item) {
        DidipayPayItemView itemView = new DidipayPayItemView(getContext());
        // Market-type items set both texts with color_333333, and other items use the
        // single-argument setters.
        if (item.isMarketType()) {
            itemView.setRightText(item.getDesc(), R.color.color_333333);
            itemView.setLeftText(item.getTitle(), R.color.color_333333);
        } else {
            itemView.setRightText(item.getDesc());
            itemView.setLeftText(item.getTitle());
        }
        return itemView;
    }
}

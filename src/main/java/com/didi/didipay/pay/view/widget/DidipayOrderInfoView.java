/*
 * Builds a vertical list of key-value rows from a list of groups. Each DidipayKeyValueInfo becomes
 * one DidipayPayItemView, marketing items are coloured orange, and a thin divider goes between
 * groups. setData rebuilds every child each time it is called.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayKeyValueInfo;
import com.didi.didipay.pay.view.password.PsdUtil;

import java.util.List;

/**
 * 订单信息 view
 */
public class DidipayOrderInfoView extends LinearLayout{
    public DidipayOrderInfoView(Context context) {
        super(context);
        init();
    }

    public DidipayOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayOrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Rows stack top to bottom because the orientation is set here and not in XML.
        setOrientation(VERTICAL);
    }

    public void setData(List<List<DidipayKeyValueInfo>> data) {
        refresh(data);
    }

    private void refresh(List<List<DidipayKeyValueInfo>>  data) {
        // Clearing first makes repeated setData calls replace the rows instead of adding to them.
        // The data list and each group in it must not be null.
        removeAllViews();
        for(int i=0; i<data.size(); i++) {
            List<DidipayKeyValueInfo> items = data.get(i);
            for(DidipayKeyValueInfo item : items) {
                addView(getItemView(item));
            }

            // Only between groups: [[a,b],[c]] gives a, b, line, c. An empty group still gets a
            // following line, so [[],[c]] gives line, c.
            if(i != data.size() - 1) {
                addView(getLine());
            }
        }
    }

    private DidipayPayItemView getItemView(DidipayKeyValueInfo info) {
        DidipayPayItemView itemView = new DidipayPayItemView(getContext());
        // Marketing items show both texts in the orange colour resource; other items keep the
        // row's default colours.
        if(info.isMarketType()) {
            itemView.setRightText(info.getDesc(), R.color.color_FF7D41);
            itemView.setLeftText(info.getTitle(), R.color.color_FF7D41);
        }
        else {
            itemView.setRightText(info.getDesc());
            itemView.setLeftText(info.getTitle());
        }
        return itemView;
    }

    private View getLine() {
        View line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_14000000));

        // One pixel high and full width. The 16dp side and 4dp vertical margins are converted to
        // pixels for this screen.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.setMargins(PsdUtil.dp2px(getContext(), 16), PsdUtil.dp2px(getContext(), 4),
                PsdUtil.dp2px(getContext(), 16), PsdUtil.dp2px(getContext(), 4));
        line.setLayoutParams(params);
        return line;
    }
}

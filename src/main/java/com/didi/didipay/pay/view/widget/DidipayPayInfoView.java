/*
 * Shows a vertical list of key/value rows, building one DidipayPayItemView per DidipayKeyValueInfo
 * entry and colouring market-type entries with a fixed colour resource.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayKeyValueInfo;

import java.util.List;

public class DidipayPayInfoView extends LinearLayout{
    public DidipayPayInfoView(Context context) {
        super(context);
        init();
    }

    public DidipayPayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayPayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
    }

    /**
     * Appends rows without removing existing children, so a second call adds to the rows already
     * shown.
     */
    public void setData(List<DidipayKeyValueInfo> keyValueInfos){
        for(DidipayKeyValueInfo info : keyValueInfos){
            addView(getItemView(info));
        }
    }

    /**
     * Market-type entries set both texts in color_FF7D41; other entries keep the item's defaults
     * from resetText. An empty title or description hides that side.
     */
    private DidipayPayItemView getItemView(DidipayKeyValueInfo keyValueInfo){
        DidipayPayItemView itemView = new DidipayPayItemView(getContext());
        if(keyValueInfo.isMarketType()) {
            itemView.setRightText(keyValueInfo.getDesc(), R.color.color_FF7D41);
            itemView.setLeftText(keyValueInfo.getTitle(), R.color.color_FF7D41);
        }else {
            itemView.setRightText(keyValueInfo.getDesc());
            itemView.setLeftText(keyValueInfo.getTitle());
        }
        return itemView;
    }
}

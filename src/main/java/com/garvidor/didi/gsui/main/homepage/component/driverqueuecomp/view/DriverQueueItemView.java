/*
 * Shows one queue row: a number and its description, inflated from its own layout and filled in by
 * the parent queue view.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;

/**
 * 司机排队 Item View
 */
public class DriverQueueItemView extends BaseLayout {

    private TextView numText;
    private TextView desText;

    public DriverQueueItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DriverQueueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverQueueItemView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both text views stay null until initViews runs, so the setters below depend on it having
        // run first.
        numText = findViewById(R.id.driver_queue_item_num);
        desText = findViewById(R.id.driver_queue_item_des);
    }

    //显示排队Num
    public void setmDriverQueueNum(String num) {
        // Empty input is ignored and keeps the previous text; non-empty input is formatted with
        // StringUtils.formatNumber before display.
        if (!StringUtils.isEmpty(num)) {
            numText.setText(StringUtils.formatNumber(num));
        }
    }

    //显示排队描述
    public void setmDriverQueueDes(String des) {
        if (!StringUtils.isEmpty(des)) {
            // As with the number, an empty description leaves the old text unchanged.
            desText.setText(des);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_driver_queue_item_view;
    }

}

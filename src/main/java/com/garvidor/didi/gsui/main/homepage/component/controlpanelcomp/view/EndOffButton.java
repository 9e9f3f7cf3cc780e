/*
 * Inflates the end-off button layout and lets callers change only the label; ControlPanelView sets
 * that label once, right after finding the button.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;

public class EndOffButton extends BaseLayout {
    private TextView endOffText;

    public EndOffButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EndOffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndOffButton(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        endOffText = (TextView) findViewById(R.id.main_control_panel_end_off_txt_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_panel_end_off_button;
    }

    public void setText(int resId) {
        // Takes a string resource id; endOffText is null until initViews has run, so calling this
        // earlier throws.
        endOffText.setText(resId);
    }
}

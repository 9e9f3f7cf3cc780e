/*
 * Builds a settings button from a layout holding a label, an icon and a red-dot badge, and makes
 * the whole layout respond to taps.
 */
package com.garvidor.didi.ui.xbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;

/**
 * Compound button that inflates its layout from getLayoutId and binds the label, icon and
 * red-dot badge views in initViews.
 */
public class SettingRotateButton extends BaseLayout {

    private TextView redDotView;
    private TextView textView;
    private ImageView buttonView;

    public SettingRotateButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Takes a string resource id; like setRedDotVisible, it uses a field that is set only in
     * initViews.
     */
    public void setText(int resId) {
        textView.setText(resId);
    }

    @Override
    protected void initViews() {
        textView = (TextView) findViewById(R.id.txt_btn_view);
        buttonView = (ImageView) findViewById(R.id.btn_view);
        redDotView = (TextView) findViewById(R.id.tv_red_dot);
        // Marking the container clickable lets it take taps anywhere on its area, not just on one
        // child view.
        setClickable(true);
    }

    public void setRedDotVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden badge takes no room in the layout.
        redDotView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_panel_setting_rotate_button;
    }
}

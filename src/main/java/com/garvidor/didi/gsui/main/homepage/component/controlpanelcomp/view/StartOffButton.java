/*
 * Wraps the start-off control, whose layout is chosen at run time by
 * HomepageSkin.getControlPanelLayout. Listeners and programmatic clicks are redirected to an inner
 * view, so they take the same path as a touch on that view.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.gsui.main.homepage.component.HomepageSkin;

public class StartOffButton extends BaseLayout {

    private View startButtonView;

    public StartOffButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StartOffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartOffButton(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return HomepageSkin.getControlPanelLayout();
    }

    @Override
    protected void initViews() {
        startButtonView = findViewById(R.id.main_control_panel_start_off_btn_start_off);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        startButtonView.setOnClickListener(listener);
    }

    @Override
    public boolean performClick() {
        return startButtonView.performClick();
    }
}

/*
 * Standard title bar view: a LinearLayout that inflates its children from gopick_titlebar_layout
 * and controls the back button, right button and title through the TitleBarView methods. Each
 * constructor runs initViews, which looks up the child views. In debuggable builds, or when
 * AppConfig.enabled is set, initViews also shows the current API URL in a debug text line. getView
 * returns the layout itself for the MVP framework.
 */
package com.garvidor.didi.gsui.orderflow.common.component.titlebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppConfig;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.view.VerticalSlidingView;
import com.garvidor.didi.util.ApiUrlConfig;

public class GoPickTitleBarView extends LinearLayout implements TitleBarView {
    private TextView debugText;
    private View leftBackButton;
    private VerticalSlidingView titleView;
    private View rightButton;

    public GoPickTitleBarView(Context context) {
        super(context);
        initViews(context);
    }

    public GoPickTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GoPickTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Like the single-argument constructor, this one builds the view from the context alone.
     */
    public GoPickTitleBarView(Context context, ViewGroup parentView, String tag) {
        super(context);
        initViews(context);
}

    private void initViews(Context context) {
        // Inflating with this as root adds the layout's children directly into this LinearLayout,
        // so the findViewById calls below can find them.
        inflate(context, R.layout.gopick_titlebar_layout, this);
        leftBackButton = findViewById(R.id.titlebar_left_back);
        titleView = (VerticalSlidingView) findViewById(R.id.title_bar_name);
        rightButton = findViewById(R.id.titlebar_right_btn);
        debugText = (TextView) this.findViewById(R.id.txt_debug);

        // Must run after debugText is looked up, since it writes to it.
        refreshDebugText();
    }

    @Override
    public void hideLeftBack() {
        // GONE rather than INVISIBLE, so the button gives up its space in the row.
        leftBackButton.setVisibility(GONE);
    }

    @Override
    public void showLeftBack() {
        leftBackButton.setVisibility(VISIBLE);
    }

    @Override
    public void setRightOnClickListener(OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setLeftOnClickListener(OnClickListener onClickListener) {
        leftBackButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        // Null or empty titles are ignored, so the previous title stays on screen.
        if (StringUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);

    }

    private void refreshDebugText() {
        // When neither condition holds, or the URL is empty, the debug line keeps whatever
        // visibility the layout gives it.
        if (AppContextHolder.isDebuggable() || AppConfig.enabled) {
            final String url = ApiUrlConfig.getApiUrl();
            if (!StringUtils.isEmpty(url)) {
                debugText.setText(url);
                debugText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}

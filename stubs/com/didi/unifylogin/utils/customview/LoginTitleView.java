// Stand-in for the unify-login SDK's page title block (logo, title, subtitle) of its base fragments.
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginTitleView extends LinearLayout {

    private final ImageView logoView;
    private final TextView titleView;
    private final TextView subTitleView;

    public LoginTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        logoView = new ImageView(context);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        addView(logoView);
        addView(titleView);
        addView(subTitleView);
    }

    public void setLogoShow(boolean show) {
        logoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CharSequence getSubTitle() {
        return subTitleView.getText();
    }

    /** style 3 is the bold page title; size in sp. */
    public void setTitleStyle(Context context, int style, float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        titleView.setTypeface(null, style == 3 ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    public void adjustTitle(Context context, int style, float size) {
        setTitleStyle(context, style, size);
    }
}

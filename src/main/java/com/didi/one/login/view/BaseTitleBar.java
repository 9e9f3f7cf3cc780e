/*
 * Title bar that inflates its layout into itself and caches a clickable left area, a left image, a
 * left text and a centre text. Each setter fills its view and then makes it visible, so parts that
 * are never set keep the visibility the layout gives them. The left click listener goes on the
 * whole left area, not on the image or the text alone.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.login.publiclib.R;

public class BaseTitleBar extends RelativeLayout {
    RelativeLayout titleLeftLayout;
    ImageView titleLeftImage;
    TextView titleLeftText;
    TextView titleCenterText;

    public BaseTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children to the bar, so the lookups below
        // search the bar's own hierarchy.
        View view = inflater.inflate(R.layout.one_login_base_title_bar, this);
        titleLeftLayout = (RelativeLayout) view
                .findViewById(R.id.rl_title_left);
        titleLeftImage = (ImageView) view
                .findViewById(R.id.iv_title_left);
        titleLeftText = (TextView) view.findViewById(R.id.tv_title_left);
        titleCenterText = (TextView) view
                .findViewById(R.id.tv_title_center);
    }

    public void setTitleCenterText(CharSequence text) {
        // The null checks cover a layout that lacks one of the ids, since findViewById then
        // returned null.
        if (null != titleCenterText) {
            titleCenterText.setText(text);
            titleCenterText.setVisibility(VISIBLE);
        }
    }

    public void setTitleLeftImage(int resId) {
        if (null != titleLeftImage) {
            titleLeftImage.setImageResource(resId);
            titleLeftImage.setVisibility(VISIBLE);
        }
    }

    public void setTitleLeftText(CharSequence text) {
        if (null != titleLeftText) {
            titleLeftText.setText(text);
            titleLeftText.setVisibility(VISIBLE);
        }

    }

    /**
     * The listener sits on the containing left layout, so taps anywhere in that area, on the image
     * or the text, reach it.
     */
    public void setLeftClick(View.OnClickListener listener) {
        if (null != titleLeftLayout) {
            titleLeftLayout.setOnClickListener(listener);
        }
    }
}

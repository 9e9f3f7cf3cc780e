/*
 * Title bar widget that inflates its own layout and exposes setters for the centre title, the left
 * icon, the left text and the left click target. All three constructors run the same inflation, so
 * the child views are found whether the bar is created in code or from XML.
 */
package com.didi.sdk.rating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.rating.R;

public class BaseTitleBar extends RelativeLayout {
    /** 左侧指示箭头 */
    ImageView mTitleLeftIv;

    /** 左侧按钮布局 */
    RelativeLayout mTitleLeftRl;

    /** 左侧文字 */
    TextView mTitleLeftTv;

    /** 中间标题 */
    TextView mTitleCenterTv;

    public BaseTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout directly under the bar.
        View view = inflater.inflate(R.layout.one_rating_base_title_bar, this);
        mTitleLeftRl = (RelativeLayout) view.findViewById(R.id.rl_title_left);
        mTitleLeftIv = (ImageView) view.findViewById(R.id.iv_title_left);
        mTitleLeftTv = (TextView) view.findViewById(R.id.tv_title_left);
        mTitleCenterTv = (TextView) view.findViewById(R.id.tv_title_center);
        // Fake bold thickens the centre title through its paint rather than by switching typeface.
        mTitleCenterTv.getPaint().setFakeBoldText(true);
    }

    public void setTitleCenterText(CharSequence text) {
        if (mTitleCenterTv != null) {
            mTitleCenterTv.setText(text);
            // Each setter also makes its view visible, so a part that is never set keeps the
            // visibility the layout gives it.
            mTitleCenterTv.setVisibility(VISIBLE);
        }
    }

    public void setTitleLeftImage(int resId) {
        if (mTitleLeftIv != null) {
            mTitleLeftIv.setImageResource(resId);
            mTitleLeftIv.setVisibility(VISIBLE);
        }
    }

    public void setTitleLeftText(CharSequence text) {
        if (mTitleLeftTv != null) {
            mTitleLeftTv.setText(text);
            mTitleLeftTv.setVisibility(VISIBLE);
        }
    }

    public void setLeftClick(OnClickListener listener) {
        if (mTitleLeftRl != null) {
            // The listener goes on the left container, so a tap anywhere in it counts, not only on
            // the icon or text.
            mTitleLeftRl.setOnClickListener(listener);
        }
    }
}

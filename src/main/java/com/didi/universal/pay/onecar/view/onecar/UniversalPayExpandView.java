/*
 * A tappable "more" row with a text and an icon, inflated from universal_pay_expand_view and set
 * through XML attributes or setters. A tap hides the row first and then calls the registered
 * ClickMoreListener, so it cannot be tapped again until made visible.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;

public class UniversalPayExpandView extends LinearLayout {
    private TextView contentView;
    private ImageView iconView;
    private ClickMoreListener moreListener;

    /**
     * Package-private callback, run after the view has already hidden itself.
     */
    interface ClickMoreListener {
        void onMoreClick();
    }

    public void setClickMoreListener(ClickMoreListener listener) {
        this.moreListener = listener;
    }

    public UniversalPayExpandView(Context context) {
        this(context, null);
    }

    public UniversalPayExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // Must run after initViews because it writes into the child views found there.
        applyAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_expand_view, this);
        this.contentView = (TextView) findViewById(R.id.pay_expand_view_content);
        this.iconView = (ImageView) findViewById(R.id.pay_expand_view_image);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UniversalPayExpandView.this.setVisibility(GONE);
                if (UniversalPayExpandView.this.moreListener != null) {
                    UniversalPayExpandView.this.moreListener.onMoreClick();
                }
            }
        });
    }

    private void applyAttributes(AttributeSet attrs) {
        // With a null attribute set, as from the one-argument constructor, the array yields the
        // defaults, so the inflated layout's text, color and image stay as they are.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UniversalPayExpandView);
        String content = ta.getString(R.styleable.UniversalPayExpandView_name);
        int textColorRes = ta.getColor(R.styleable.UniversalPayExpandView_color, 0);
        int imgRes = ta.getResourceId(R.styleable.UniversalPayExpandView_image, 0);
        // Recycled only after all three values are read; the array must not be used past this
        // point.
        ta.recycle();
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
        // Unlike setContentAndColor, this value is a resolved color, not a resource id.
        if (textColorRes > 0) {
            this.contentView.setTextColor(textColorRes);
        }
        if (imgRes > 0) {
            this.iconView.setImageResource(imgRes);
        }
    }

    public void setContent(String content) {
        setContentAndColor(content, 0);
    }

    /**
     * colorId is a color resource id; 0 keeps the current color, and empty content keeps the
     * current text.
     */
    public void setContentAndColor(String content, int colorId) {
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
        if (colorId > 0) {
            this.contentView.setTextColor(getContext().getResources().getColor(colorId));
        }
    }

    public void setImage(int imgRes) {
        this.iconView.setImageResource(imgRes);
    }
}

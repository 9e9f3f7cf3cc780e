/*
 * Lays out a single payment row with left and right texts, an optional description, a right-side
 * icon and a bottom line. The constructor reads the starting text, colour, background and
 * horizontal padding from XML attributes, and init and resetText apply them once the layout is
 * inflated. Setters change each part later, and an empty string hides that text view rather than
 * leaving a blank label. The right icon works either as a fixed highlight/normal flag or, after
 * setRightIconChooseAble, as a checkbox whose state lives in isRightIconChecked and is toggled by
 * the click listener from setSelectStateCallback.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.pay.view.password.PsdUtil;

public class DidipayPayItemView extends RelativeLayout {

    /**
     * Receives the new checked state after each toggle made by the listener from
     * setSelectStateCallback.
     */
    public interface SelectStateCallback {
        void isRightIconSelected(boolean isIconSelected);
    }
    /**
     * Checkbox state of the right icon; set by setRightIconChooseAble and flipped on each click
     * once setSelectStateCallback is installed.
     */
    private boolean isRightIconChecked;


    private TextView mLeftText;
    private TextView mRightText;

    private TextView mDescText;

    private ImageView mRightIcon;
    private View mBottomLine;
    private RelativeLayout rootLayout;
    // 左边文案
    private String leftText;
    // 右边文案
    private String rightText;
    // 底部提示文案
    private String descText;
    // 是否显示选中图标
    private boolean showRightIcon;

    // 是否显示下分隔线
    private boolean showBottomLine;
    // 字体颜色
    private int textColor;
    // item背景
    private Drawable backgroundDrawable;
    // item 左内间距
    private int paddingStart;
    // item 右内间距
    private int paddingEnd;

    public DidipayPayItemView(Context context) {
        this(context, null);
    }

    public DidipayPayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidipayPayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are copied into fields before init because init and resetText read them.
        // Padding defaults to 16dp on each side and textColor to 0, which resetText treats as no
        // override. The TypedArray is recycled once the values are copied.
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DidipayPayItemView);
        leftText = a.getString(R.styleable.DidipayPayItemView_leftText);
        rightText = a.getString(R.styleable.DidipayPayItemView_rightText);

         descText = a.getString(R.styleable.DidipayPayItemView_descText);

        showRightIcon = a.getBoolean(R.styleable.DidipayPayItemView_showRightIcon, false);

        showBottomLine = a.getBoolean(R.styleable.DidipayPayItemView_showBottomLine, false);
        textColor = a.getColor(R.styleable.DidipayPayItemView_textColor, 0);
        backgroundDrawable = a.getDrawable(R.styleable.DidipayPayItemView_itemBackground);
        paddingStart = (int) a.getDimension(R.styleable.DidipayPayItemView_itemPaddingStart, PsdUtil.dp2px(getContext(), 16));
        paddingEnd = (int) a.getDimension(R.styleable.DidipayPayItemView_itemPaddingEnd, PsdUtil.dp2px(getContext(), 16));
        a.recycle();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_pay_item, this);
        mLeftText = findViewById(R.id.didipay_pay_item_left_text);
        mRightText = findViewById(R.id.didipay_pay_item_right_text);

        mDescText = findViewById(R.id.didipay_pay_item_desc_text);

        mRightIcon = findViewById(R.id.didipay_pay_item_right_icon);
        mBottomLine = findViewById(R.id.didipay_pay_item_bottom_line);
        rootLayout = findViewById(R.id.didipay_root_layout);
        // The background is replaced only when the attribute supplied one; vertical padding is
        // always forced to 0.
        if (backgroundDrawable != null) {
            rootLayout.setBackground(backgroundDrawable);
        }
        rootLayout.setPadding(paddingStart, 0, paddingEnd, 0);
        resetText();
    }

    public void setLeftText(String leftText) {
        // Null or empty text hides the view instead of showing an empty label.
        if (!TextUtils.isEmpty(leftText)) {
            mLeftText.setText(leftText);
            mLeftText.setVisibility(VISIBLE);
        } else {
            mLeftText.setVisibility(GONE);
        }
    }

    public void setLeftText(String leftText, int textColorId) {
        // The colour is applied even when the text is empty and the view is hidden.
        setLeftText(leftText);
        mLeftText.setTextColor(getResources().getColor(textColorId));
    }

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            mRightText.setText(rightText);
            mRightText.setVisibility(VISIBLE);
        } else {
            mRightText.setVisibility(GONE);
        }
    }

    public void setDescText(String descText, int textColorId)  {
        setDescText(descText);
        mDescText.setTextColor(getResources().getColor(textColorId));
    }

    public void setDescText(String descText) {
        if (!TextUtils.isEmpty(descText)) {
            mDescText.setText(descText);
            mDescText.setVisibility(VISIBLE);
        } else {
            mDescText.setVisibility(GONE);
        }
    }

    public void setRightText(String rightText, int textColorId) {
        setRightText(rightText);
        mRightText.setTextColor(getResources().getColor(textColorId));
    }

    /**
     * Takes a colour resource id. Lookup failures are caught and only logged.
     */
    public void setTextColor(int textColorId) {
        // Only the left and right texts change colour; the description keeps its own.
        try {
            mLeftText.setTextColor(getResources().getColor(textColorId));
            mRightText.setTextColor(getResources().getColor(textColorId));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTextSize(float textSize) {
        try {
            // The size is taken in sp and applies to the left and right texts only.
            mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setRightIcon(boolean flag) {
        // Always makes the icon visible, and the flag picks the highlight or normal image. This
        // sets the image source, whereas setRightIconChooseAble and the toggle set the background.
        mRightIcon.setVisibility(VISIBLE);
        if (flag)
            mRightIcon.setImageResource(R.drawable.didipay_ic_flag_right_highlight);
        else
            mRightIcon.setImageResource(R.drawable.didipay_ic_flag_right_normal);
    }

    public void setBottomLine(boolean flag) {
        mBottomLine.setVisibility(flag ? VISIBLE : GONE);
    }


    public void setRightIconChooseAble(boolean isIconSelected) {
        // Switches the icon to a 16dp-square checkbox showing the given state; clicks toggle it
        // only after setSelectStateCallback installs its listener.
        isRightIconChecked = isIconSelected;
        mRightIcon.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = mRightIcon.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.ddpay_16dp);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.ddpay_16dp);
        mRightIcon.setLayoutParams(layoutParams);
        mRightIcon.setBackgroundResource(isRightIconChecked ? R.drawable.didipay_ic_change_checked : R.drawable.didipay_ic_change_normal);
    }

    public boolean isRightIconChecked() {
        return isRightIconChecked;
    }

    public void resetText() {
        // Reapplies the XML values: left text in color_666666 and right text in color_333333, both
        // overridden by the attribute colour when it is non-zero, and the unselected flag when
        // showRightIcon is set. Example: with textColor 0 the two defaults stay.
        setLeftText(leftText, R.color.color_666666);
        setRightText(rightText, R.color.color_333333);

        if (textColor != 0) {
            mLeftText.setTextColor(textColor);
            mRightText.setTextColor(textColor);
        }

        if (showRightIcon) {
            setRightIcon(false);
        }
    }

    public void setItemBackgroundDrawable(Drawable drawable) {
        // Keeps the drawable in the field as well as applying it to the root layout.
        backgroundDrawable = drawable;
        rootLayout.setBackground(backgroundDrawable);
    }

    public void setClickListener(OnClickListener clickListener) {
        // Shares the single view click listener with setSelectStateCallback, so whichever is
        // called last takes effect.
        setOnClickListener(clickListener);
    }

    public void setSelectStateCallback(final SelectStateCallback selectStateCallback) {
        // Each click flips isRightIconChecked, swaps the icon background to match, then passes the
        // new value to the callback; a null callback still toggles the icon.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isRightIconChecked = !isRightIconChecked;
                mRightIcon.setBackgroundResource(isRightIconChecked ? R.drawable.didipay_ic_change_checked : R.drawable.didipay_ic_change_normal);
                if (selectStateCallback != null) {
                    selectStateCallback.isRightIconSelected(isRightIconChecked);
                }
            }
        });
    }

}

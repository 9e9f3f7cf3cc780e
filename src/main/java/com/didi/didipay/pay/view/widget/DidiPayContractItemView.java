/*
 * Shows one contract row: an upper and a lower text line, a discount label, a divider and a
 * switch. Everything comes from an inflated layout. XML attributes are read once in the
 * constructor, and then the inflated children are looked up. The public setters change those
 * children directly, so they may only be called after construction. Text setters hide a line for
 * null or empty text instead of showing it blank. The switch starts checked, and a click on it is
 * reported together with its state.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.didi.didipay.R;

public class DidiPayContractItemView extends RelativeLayout {

    private TextView mTopText;
    private TextView mBtmText;
    private TextView mDiscount;
    private SwitchButton mSwitch;
    /** 上部文本内容 */
    private String topText;
    /** 下部文本内容 */
    private String btmText;
    /** 普通文本颜色 */
    private int normalTextColor;
    /** 协议文本颜色 */
    private int protocolTextColor;
    /** 分割线 */
    private View mDivideLine;

    public DidiPayContractItemView(Context context) {
        this(context, null);
    }

    public DidiPayContractItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidiPayContractItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attrs passed in may be null when the view is built in code; each value then falls
        // back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DidiPayContractItemView);
        topText = typedArray.getString(R.styleable.DidiPayContractItemView_topText);
        btmText = typedArray.getString(R.styleable.DidiPayContractItemView_btmText);
        // Both colours default to fully transparent when the attribute is absent.
        normalTextColor = typedArray.getColor(R.styleable.DidiPayContractItemView_normalTextColor, Color.TRANSPARENT);
        protocolTextColor = typedArray.getColor(R.styleable.DidiPayContractItemView_protocolTextColor, Color.TRANSPARENT);
        // Recycled before init(), so the typed array is released before the layout is inflated.
        typedArray.recycle();

        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children join this view and the findViewById calls
        // below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.didi_pay_contract_item,this,true);
        mTopText = findViewById(R.id.didi_pay_contract_item_title_top);
        mBtmText = findViewById(R.id.didi_pay_contract_item_title_btm);
        mSwitch = findViewById(R.id.didi_pay_contract_item_switch);
        mDivideLine = findViewById(R.id.didi_pay_contract_item_divide_line);
        mDiscount =  findViewById(R.id.didi_pay_contract_item_discount);
        // A fresh row is checked until setSwitchChecked or the user changes it.
        mSwitch.setChecked(true);
    }

    /**
     * 设置上方文本内容
     * @param topText 文本内容
     */
    public void setTopText(String topText){
        // Null and "" both take the GONE branch, so the line also frees its space in the layout.
        if (!TextUtils.isEmpty(topText)){
            mTopText.setText(topText);
            mTopText.setVisibility(VISIBLE);
        }else {
            mTopText.setVisibility(GONE);
        }

    }

    /**
     * 设置上方文本内容和颜色
     * @param topText 文本内容
     * @param colorId 颜色的 resId
     */
    public void setTopText(String topText,@ColorRes int colorId){
        setTopText(topText);
        // Applied even when the text was empty and the line hidden, so the colour is already set
        // if text arrives later.
        mTopText.setTextColor(getResources().getColor(colorId));

    }

    /**
     * 设置下方文本内容
     * @param btmText 文本内容
     */
    public void setBtmText(String btmText){
        if (!TextUtils.isEmpty(btmText)){
            mBtmText.setText(btmText);
            mBtmText.setVisibility(VISIBLE);
        }else {
            mBtmText.setVisibility(GONE);
        }

    }

    /**
     * 设置下方文本内容和颜色
     * @param btmText 文本内容
     * @param colorId 颜色的 resId
     */
    public void setBtmText(String btmText, @ColorRes int colorId){
        setBtmText(btmText);
        mBtmText.setTextColor(getResources().getColor(colorId));

    }

    /**
     * 设置普通文本颜色
     * @param colorId 颜色的 resId
     */
    public void setNormalTextColor(@ColorRes int colorId){
        // An unknown colour resource id throws from getColor. The exception is printed, and
        // neither line changes colour.
        try {
            mTopText.setTextColor(getResources().getColor(colorId));
            mBtmText.setTextColor(getResources().getColor(colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置带有文字变色的文本
     * @param spannableString 指定变色的 SpannableString
     * @param l 文本点击监听器
     */
    public void setProtocolTextColor(SpannableString spannableString,OnClickListener l){
        // Replaces the lower line's text but leaves its visibility alone. A line hidden by an
        // empty setBtmText call stays hidden.
        mBtmText.setClickable(true);
        mBtmText.setText(spannableString);
        mBtmText.setOnClickListener(l);
    }

    /**
     * 获取 switch 的选中状态
     * @return 是否选中
     */
    public boolean isSwitchChecked(){
        return mSwitch.isChecked();
    }

    /**
     * 设置 Switch 的选中状态
     * @param isChecked 是否选中
     */
    public void setSwitchChecked(boolean isChecked){
        mSwitch.setChecked(isChecked);
    }

    /**
     * 设置 switch 点击事件
     * @param switchClickListener 点击监听器
     */
    public void setSwitchClickListener(final ISwitchClickListener switchClickListener){
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from the switch when the click arrives, not captured when the
                // listener was set.
                switchClickListener.onClick(mSwitch.isChecked());
            }
        });
    }

    /**
     *  设置switch的大小
     * @param width 宽度
     * @param height 高度
     */
    public void setSwitchSize(int width , int height){
        if(mSwitch != null){
            // The cast requires the switch's parent in the inflated layout to be a LinearLayout;
            // any other parent throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSwitch.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mSwitch.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏/显示分割线
     */
    public void setDivideLineVisibility(boolean visibility){
        mDivideLine.setVisibility(visibility ? VISIBLE: GONE);
    }

    /**
     * 设置优惠文案
     * @param discount 优惠文案
     */
    public void setDiscountInfo(String discount){
        // Empty text is ignored rather than hiding the label, so a discount shown earlier stays
        // visible.
        if(!TextUtils.isEmpty(discount)){
            mDiscount.setVisibility(VISIBLE);
            mDiscount.setText(discount);
        }
    }

    /**
     * 隐藏/展示优惠文案
     * @param visibility 是否展示
     */
    public void setDiscountInfoVisibility(boolean visibility){
        // INVISIBLE keeps the label's space, unlike the divider, which uses GONE.
        mDiscount.setVisibility(visibility ? VISIBLE: INVISIBLE);
    }

    public interface ISwitchClickListener{
        void onClick(boolean isChecked);
    }
}

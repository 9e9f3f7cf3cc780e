/*
 * Shows an order's start and end addresses with their icons and a connecting line image. Each
 * constructor inflates order_card_view_ordnary_area into this view and caches the child views;
 * bindOrder then fills the address texts and decides whether the end row and line are shown.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.ui.DidiTextView;

/**
 * Intro:中间显示区域
 */

public class OrderCardOrdinaryAreaView extends LinearLayout {
    /**起点的icon*/
    private ImageView startIcon;
    /**终点的icon*/
    private ImageView endIcon;
    /**实线-虚线-箭头*/
    private ImageView lineIcon;
    /**起点和终点的icon布局*/
    private LinearLayout addressIconLayout;
    /**起点的text*/
    private DidiTextView startText;
    /**终点的text*/
    private DidiTextView endText;
    /**起点和终点的text布局*/
    private LinearLayout addressTextLayout;

    /**
     * Stored by every constructor, while initView uses getContext instead.
     */
    private Context  context;

    public OrderCardOrdinaryAreaView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderCardOrdinaryAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OrderCardOrdinaryAreaView(Context context, AttributeSet attrs, int defStyleAttr){
    super(context,attrs,defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.order_card_view_ordnary_area, this);
        addressIconLayout = (LinearLayout)rootView.findViewById(R.id.ll_order_card_ordinary_area_address_icon_layout);
        startIcon = (ImageView)rootView.findViewById(R.id.img_order_card_ordinary_area_icon_start);
        endIcon = (ImageView)rootView.findViewById(R.id.img_order_card_ordinary_area_icon_end);
        lineIcon = (ImageView)rootView.findViewById(R.id.img_order_card_ordinary_area_line);
        addressTextLayout = (LinearLayout)rootView.findViewById(R.id.ll_order_card_ordinary_area_address_text_layout);
        startText = (DidiTextView)rootView.findViewById(R.id.text_order_card_ordinary_area_address_start);
        endText = (DidiTextView)rootView.findViewById(R.id.text_order_card_ordinary_area_address_end);
    }

    public void bindOrder(BroadOrder order){
        // A null order leaves the view as it was.
        if(order == null){
            return;
        }
        // The end row is shown only when the destination is not hidden (flag not 1) and mTo is
        // non-empty; e.g. flag 0 with an empty mTo clears the text and hides the row again.
        if(order.mIsDestinationHide != 1) {
            setEndTextVisibility(View.VISIBLE);
            setLineImage(order.mIsBack);
            if (!StringUtils.isEmpty(order.mTo)) {
                endText.setText(order.mTo);
            } else {
                endText.setText("");
                setEndTextVisibility(View.GONE);
            }
        }else {
            setEndTextVisibility(View.GONE);
        }

        // The start row's visibility is never changed here, only its text; an empty mFrom clears
        // it.
        if (!StringUtils.isEmpty(order.mFrom)) {
            startText.setText(order.mFrom);
        } else {
            startText.setText("");
        }
    }


    /**
     * Shares lineIcon with setEndTextVisibility, so whichever runs last decides the line's
     * visibility.
     */
    private void setStartTextVisibility(int visibility){
        startIcon.setVisibility(visibility);
        lineIcon.setVisibility(visibility);
        startText.setVisibility(visibility);
    }

    private void setEndTextVisibility(int visibility){
        endIcon.setVisibility(visibility);
        lineIcon.setVisibility(visibility);
        endText.setVisibility(visibility);
    }

    private void setLineImage(int type){
        // mIsBack 1 shows the arrow image; any other value shows the plain line.
        if(type == 1){
            lineIcon.setImageResource(R.drawable.order_card_ordinary_img_arrow);
        }else{
            lineIcon.setImageResource(R.drawable.icon_order_card_ordinary_line);
        }
    }
}

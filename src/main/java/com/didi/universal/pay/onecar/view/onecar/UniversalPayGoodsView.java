/*
 * Shows one purchasable goods offer as a card with rounded corners. bindData fills the title,
 * name, prices, description and right-hand price title from a GoodList, hides each view whose text
 * is empty, and copies the item's selected flag onto the select area and the card. A tap on the
 * name goes to the listener's detail callback only when a goods URL exists. A tap on the select
 * area toggles selection and reports the same GoodList object. setGoodsViewStyle switches between
 * two visual styles, and draw clips every frame to a rounded rectangle whose radius the
 * constructor and both styles set; setListener must run before the user can tap, since both click
 * handlers call the listener directly.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.GoodsListener;
import com.didi.universal.pay.sdk.method.model.GoodList;
import com.didi.universal.pay.sdk.util.UIUtils;

public class UniversalPayGoodsView extends RelativeLayout {


    private Context context;
    private TextView titleView;
    private RelativeLayout rootView;
    private ImageView titleImage;
    private HightLightTextView goodsNameView;
    private TextView originalPriceView;
    private TextView priceNowView;
    private HightLightTextView descView;
    private ImageView checkboxView;
    private RelativeLayout selectLayout;
    /**
     * The item last passed to bindData; both click handlers hand this same instance back, so
     * changes made to it here, such as the appended entrance parameter, are what the listener
     * sees.
     */
    private GoodList goodsData;
    private GoodsListener listener;
    /**
     * Overwritten by updateClipPath on every draw from the current size and radius.
     */
    private int viewWidth;
    private int viewHeight;
    private int cornerRadiusCache;
    private View rightContainer;
    private TextView rightTitleView;
    private LinearLayout packageItemLayout;

    public UniversalPayGoodsView(Context context) {
        this(context, null);
    }

    public UniversalPayGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The background and the 10dp radius set here are the same values style 1 applies, so an
        // unstyled card starts with style 1's background and corners.
        setBackgroundDrawable(getResources().getDrawable(R.drawable.universal_top_area_goods_view_bg));
        // clipPath has to exist before the first draw, because draw only resets and refills it and
        // never creates it.
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(UIUtils.dip2pxInt(getContext(),10.0f));
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, so every findViewById below depends on these ids
        // existing in that layout.
        LayoutInflater.from(context).inflate(R.layout.nuiversal_pay_goods_view, this);
        titleView = (TextView) findViewById(R.id.universal_pay_goods_title);
        rightContainer = findViewById(R.id.universal_pay_goods_container_right);
        rightTitleView = (TextView) findViewById(R.id.universal_pay_goods_title_right);
        packageItemLayout=findViewById(R.id.universal_pay_package_item);
        rootView = findViewById(R.id.universal_pay_goods_rootview);
        titleImage = (ImageView) findViewById(R.id.universal_pay_goods_title_image);
        goodsNameView = (HightLightTextView) findViewById(R.id.universal_pay_goods_name);
        originalPriceView = (TextView) findViewById(R.id.universal_pay_goods_price_original);
        priceNowView = (TextView) findViewById(R.id.universal_pay_goods_price_now);
        descView = (HightLightTextView) findViewById(R.id.universal_pay_goods_desc);
        checkboxView = (ImageView) findViewById(R.id.universal_pay_goods_checkbox);
        selectLayout = (RelativeLayout) findViewById(R.id.universal_pay_goods_select);
        goodsNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail taps do nothing until bindData has stored an item with a non-empty
                // goods_url, and by then that URL already carries the entrance parameter.
                if (goodsData != null && !TextUtils.isEmpty(goodsData.goods_url)) {
                    listener.onGoodsDetailClick(goodsData);
                }
            }
        });
        selectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsData != null) {
                    selectLayout.setSelected(!selectLayout.isSelected());
                    // The card's own selected flag is set to selectLayout's new value, so after
                    // a tap the two flags match. bindData sets them equal.
                    UniversalPayGoodsView.this.setSelected(selectLayout.isSelected());
                    // goodsData.selected is not changed here, so the toggled state lives only in
                    // the two views until the next bindData resets them from the model.
                    listener.onGoodsSelectChanged(goodsData);
                }
            }
        });
    }

    public void setGoodsViewStyle(int style) {
        // Style 2 uses a 4dp radius, 9dp top padding, 14sp current price, 15dp bottom padding and
        // a wrap-content select area, and it hides the right container; style 1 restores its own
        // values, and any other style only triggers a redraw.
        if (style == 2) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.universal_top_area_goods_view_bg_bike));
            titleView.setBackgroundColor(Color.parseColor("#FC9153"));
            packageItemLayout.setPadding(0, UIUtils.dip2pxInt(context, 9.0f), 0, 0);
            setCornerRadius(UIUtils.dip2pxInt(getContext(),4.0f));
            titleImage.setImageResource(R.mipmap.universal_top_area_right_bike2);
            goodsNameView.setTextColor(Color.parseColor("#FC9153"));
            priceNowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkboxView.setImageResource(R.drawable.universal_top_area_choose_bike);
            rootView.setPadding(0, 0, 0, UIUtils.dip2pxInt(context, 15.0f));
            android.widget.LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            selectLayout.setLayoutParams(params);
            // bindData sets this container's visibility again from priceTitle, so calling bindData
            // after this style can make it visible again.
            rightContainer.setVisibility(View.GONE);
        } else if (style == 1) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.universal_top_area_goods_view_bg));
            titleView.setBackgroundColor(Color.parseColor("#FF6628"));
            packageItemLayout.setPadding(0, UIUtils.dip2pxInt(context, 12.0f), 0, 0);
            setCornerRadius(UIUtils.dip2pxInt(getContext(),10.0f));
            titleImage.setImageResource(R.mipmap.universal_top_area_right2);
            goodsNameView.setTextColor(Color.parseColor("#5C1908"));
            priceNowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            checkboxView.setImageResource(R.drawable.universal_top_area_choose);
            rootView.setPadding(0, 0, 0, UIUtils.dip2pxInt(context, 20.0f));
            rightContainer.setVisibility(View.VISIBLE);
        }
        this.invalidate();
    }

    public void setListener(GoodsListener goodsListener) {
        this.listener = goodsListener;
    }

    public void bindData(GoodList data) {
        // The URL is extended before the item is stored, so the stored object and later detail
        // clicks see the extended URL; data must not be null, because its fields are read below
        // without a check.
        appendEntranceParam(data);
        this.goodsData = data;
        // 如果没有标题就隐藏标题图标
        titleImage.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
        setTextOrHide(titleView, data.title);
        // An empty goods_name hides the whole card and not only the name view, because
        // setHtmlTextOrHide also changes this view's own visibility.
        setHtmlTextOrHide(goodsNameView, data.goods_name);
        setTextOrHide(originalPriceView, data.original_price);
        setTextOrHide(priceNowView, data.price);
        setTextOrHide(descView, data.goods_desc);
        rightContainer.setVisibility(TextUtils.isEmpty(data.priceTitle) ? View.GONE : View.VISIBLE);
        setTextOrHide(rightTitleView, data.priceTitle);
        // Only selected == 1 marks the card selected; 0 or any other number clears both flags.
        selectLayout.setSelected(data.selected == 1);
        setSelected(data.selected == 1);
    }

    private void appendEntranceParam(GoodList data) {
        // The check for "entrance" anywhere in the URL makes repeated bindData calls on the same
        // object append the parameter only once.
        if (data == null || TextUtils.isEmpty(data.goods_url) || data.goods_url.contains("entrance")) {
            return;
        }
        // For example, /detail?id=7 becomes /detail?id=7&entrance=3, and /detail becomes
        // /detail?entrance=3.
        if (data.goods_url.contains("?")) {
            data.goods_url += "&entrance=3";
        } else {
            data.goods_url += "?entrance=3";
        }
    }

    /**
     * Text is written only when it is non-empty, so a hidden view keeps whatever text it had
     * before.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the text as HTML and shows or hides this whole card together with the name view, so
     * the goods name decides whether the card appears at all.
     */
    private void setHtmlTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            setVisibility(GONE);
        }
    }

    private Path clipPath;
    /**
     * 圆角的半径.
     */
    private int cornerRadius;


    @Override
    public void draw(Canvas canvas) {

        // Saving first and restoring to that count afterwards limits the clip to this view's own
        // drawing and its children, leaving the parent's later drawing unclipped.
        int count = canvas.save();
        // The path is rebuilt on every draw from the current width and height, so a resize needs
        // no separate hook.
        updateClipPath();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);

    }

    /**
     * The radius is in pixels; callers convert dp with UIUtils.dip2pxInt, and the new value takes
     * effect on the next draw.
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    // 根据参数更新边框路径
    private void updateClipPath() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        cornerRadiusCache = cornerRadius;

        clipPath.reset();
        // Both corner radii use the same value, and the rectangle spans from 0,0 to the full
        // current width and height.
        clipPath.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), cornerRadius, cornerRadius, Path.Direction.CW);
    }


}

/*
 * Renders one service label item. It shows a headline value with unit and title, an optional
 * change line (icon, value, unit), an optional tips icon that opens a popup, and a divider.
 * setMainInfoViewData fills the headline at the large main sizes plus the change line.
 * setSubInfoViewData fills the same headline views at a smaller size for long values and wires the
 * tips popup. Both go through bindMainInfo, which hides the whole info group when the value is
 * empty. The layout comes from HomepageSkin.getAnnounceLayout().
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.gsui.main.homepage.component.HomepageSkin;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.ui.GuidePopup;

/**
 * 每个Item 的View
 */
public class ServiceLabelItemView extends BaseLayout {

    /**
     * 整个主体信息描述的总的ViewGroup
     */
    private RelativeLayout infoGroup;

    /**
     * 主体信息描述--主题信息值
     */
    private TextView mainValueText;

    /**
     * 主体信息描述--主体信息单位
     */
    private TextView mainUnitText;

    /**
     * 主体信息描述--主体信息标题
     */
    private TextView mainTitleText;

    /**
     * 更多值描述--更多标题头部Icon
     */
    private ImageView subInfoIcon;

    /**
     * 更多值描述--值
     */
    private TextView subInfoValueText;

    /**
     * 更多值描述--单位
     */
    private TextView subInfoUnitText;


    /**
     * 提示弹出框图标
     */
    private ImageView tipsIcon;

    /**
     * 分割线
     */
    private View divideLine;

    public ServiceLabelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ServiceLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return HomepageSkin.getAnnounceLayout();
    }

    @Override
    protected void initViews() {
        // The ids must exist in the skin's announce layout with these view types, or the casts
        // fail.
        infoGroup = (RelativeLayout) findViewById(R.id.announce_all_main_info_group);
        mainValueText = (TextView) findViewById(R.id.announce_main_info_value);
        mainUnitText = (TextView) findViewById(R.id.announce_main_info_unit);
        mainTitleText = (TextView) findViewById(R.id.announce_main_info_title);
        subInfoIcon = (ImageView) findViewById(R.id.announce_main_sub_info_img);
        subInfoValueText = (TextView) findViewById(R.id.announce_main_sub_info_value);
        subInfoUnitText = (TextView) findViewById(R.id.announce_main_sub_info_unit);

        tipsIcon = (ImageView) findViewById(R.id.announce_main_info_tips);

        divideLine = findViewById(R.id.announce_info_divide_line);
    }

    /**
     * 设置主信息数据
     */
    public void setMainInfoViewData(NIndexMenuResponse.IndexMenuData.MainInfo mainInfo) {
        // A null argument leaves whatever an earlier call bound.
        if (mainInfo == null) {
            return;
        }
        // The sizes are reset to 48 and 20 on every call because bindMainInfo may shrink the value
        // text. Without this reset, a value of "12345" followed by "12" would keep the shrunken
        // size.
        mainValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionSize(R.dimen.font_size_48));
        mainUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionSize(R.dimen.font_size_20));

        // 主信息
        bindMainInfo(mainInfo.value, mainInfo.unit, mainInfo.title, true);
        // 辅助信息
        bindSubInfo(mainInfo.changeIcon, mainInfo.changeValue, mainInfo.changeUnit);
    }


    /**
     * 设置副信息数据
     */
    public void setSubInfoViewData(final NIndexMenuResponse.IndexMenuData.SubInfo subInfoObj) {
        if (subInfoObj == null) {
            return;
        }
        // Passing false makes a value longer than four characters shrink to font_size_20 instead
        // of 38. This path never resets the sizes first.
        bindMainInfo(subInfoObj.value, subInfoObj.unit, subInfoObj.title, false);

        // 问号icon点击以后弹框
        if (!StringUtils.isEmpty(subInfoObj.titleTips)) {
            // Shown only when titleTips is non-empty. The listener captures subInfoObj, so the
            // popup text is the one from the latest call that set a listener.
            tipsIcon.setVisibility(VISIBLE);
            tipsIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 判断是左侧弹框还是右侧弹框
                    int[] location = new int[2];
                    // location[0] is the icon's left edge in screen pixels and decides which side
                    // the popup opens on.
                    view.getLocationOnScreen(location);
                    // The cast requires the view's context to be an Activity, or it throws
                    // ClassCastException.
                    int screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
                    int arrowGravity = Gravity.START | Gravity.TOP;// 默认左侧弹框
                    // 横向偏移量
                    int offSetX = view.getContext().getResources().getDimensionPixelSize(R.dimen.mode_switch_height_2);

                    // 屏幕右侧弹框
                    if (location[0] > screenWidth / 3 * 2) {// 右侧弹框，横向三分之二截止
                        // The threshold uses integer division before the multiply. For a width of
                        // 1000 it is 333*2 = 666, so an icon at x=700 gets an end-anchored arrow
                        // and a negated offset, and x=600 keeps the start-anchored default.
                        arrowGravity = Gravity.END | Gravity.TOP;
                        offSetX = -offSetX;
                    }

                    // The popup is rebuilt on every click, with the arrow anchored by the chosen
                    // gravity and no extra arrow offset.
                    GuidePopup popup = new GuidePopup.Builder()
                            .setText(subInfoObj.titleTips)
                            .setFocusable(true)
                            .setArrowGravity(arrowGravity)
                            .setArrowOffset(0)
                            .build(view.getContext());

                    // The horizontal offset is positive for a left-side popup and negative for a
                    // right-side one.
                    popup.showBelow(view, offSetX, 15);

                }
            });
        } else {
            // Hidden so that an item rebound without tips does not keep the icon from earlier
            // data.
            tipsIcon.setVisibility(GONE);
        }
    }

    /**
     * 填充MianInfo
     */
    private void bindMainInfo(String value, String unit, String title, boolean isMainItemView) {
        // An empty value hides the value, unit and title together and returns before touching any
        // text.
        if (StringUtils.isEmpty(value)) {
            infoGroup.setVisibility(GONE);
            return;
        }
        infoGroup.setVisibility(VISIBLE);
        mainValueText.setText(value);
        // Only values of five or more characters shrink. "12345" drops to font_size_38 on a main
        // item or font_size_20 on a sub item, while "1234" keeps the current size.
        if (value.length() > 4) {
            int dementionSize = isMainItemView ? R.dimen.font_size_38 : R.dimen.font_size_20;
            mainValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionSize(dementionSize));
        }
        // An empty unit or title is set to "" so that text from earlier data is cleared.
        mainUnitText.setText(StringUtils.isEmpty(unit) ? "" : unit);
        mainTitleText.setText(StringUtils.isEmpty(title) ? "" : title);
    }

    /**
     * 填充SubInfo
     */
    private void bindSubInfo(String icon, String value, String unit) {
        // A value of exactly "0" counts as no change and hides all three views; "0.0" does not
        // match and is shown.
        if (StringUtils.isEmpty(value) || "0".equals(value)) {
            subInfoIcon.setVisibility(GONE);
            subInfoValueText.setVisibility(GONE);
            subInfoUnitText.setVisibility(GONE);
            return;
        }
        subInfoIcon.setVisibility(VISIBLE);
        subInfoValueText.setVisibility(VISIBLE);
        subInfoUnitText.setVisibility(VISIBLE);
        // The request is bound to the application instance, not this view's Activity, and
        // disk-caches the loaded image.
        Glide.with(DriverApplication.getInstance())
                .load(icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(subInfoIcon);
        subInfoValueText.setText(value);
        subInfoUnitText.setText(StringUtils.isEmpty(unit) ? "" : unit);
    }

    /**
     * 设置分割线是否可见
     */
    public void setDivideLineVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the divider's space, so the item's width stays the same
        // either way.
        divideLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Returns the dimension in pixels, scaled for density, from the application's resources rather
     * than this view's context.
     */
    private float getDimensionSize(int resId){
        return AppContextHolder.getApplication().getResources().getDimension(resId);
    }
}

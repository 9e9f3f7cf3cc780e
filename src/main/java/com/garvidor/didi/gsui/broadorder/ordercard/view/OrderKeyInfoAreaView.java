/*
 * Stacks one inflated row per key-information card into a LinearLayout on a broadcast order card.
 * bindCards first records whether more than one card is present, then hands each card to
 * addCardItem. addCardItem fills four text slots and hides the empty ones. It shrinks the first
 * three slots when their combined text is long and several cards exist, and colours all four
 * orange for style 1. Rows are only ever appended, so calling bindCards again adds to the earlier
 * rows instead of replacing them.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.DidiTextView;

import java.util.List;

public class OrderKeyInfoAreaView extends BaseLayout {

    /**
     * 要显示内容的颜色
     */
    private enum KeyInfoAreaInformationColor {
        /**
         * addCardItem compares value against CardsInfo.style, and only COLOR_RED's 1 is checked.
         * Any other style, including 0, keeps the colours from the row layout.
         */
        COLOR_WHITE(0),
        /**
         *    字体--橙色
         */
        COLOR_RED(1);

        private final int value;

        KeyInfoAreaInformationColor(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Holds the rows appended by addCardItem; nothing in this class removes them.
     */
    private LinearLayout itemContainer;

    // 目前仅作为获取关键信息字体大小使用
    private boolean hasMultipleCards;

    public OrderKeyInfoAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderKeyInfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderKeyInfoAreaView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_card_fragment_key_info_area;
    }

    @Override
    protected void initViews() {
        itemContainer = (LinearLayout) findViewById(R.id.order_card_fragment_key_info_area_layout);
    }

    public void bindCards(List<BroadOrder.CardsInfo> cardsInfos) {
        if (cardsInfos == null || cardsInfos.size() <= 0) {
            return;
        }

        // Must be set before the loop because addCardItem reads it for every row. A single card
        // never gets the special text size.
        hasMultipleCards = cardsInfos.size() > 1;

        for (BroadOrder.CardsInfo card : cardsInfos) {
            addCardItem(card);
        }
    }

    private void addCardItem(BroadOrder.CardsInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        // The row is inflated against this view only to resolve its layout params; attachToRoot is
        // false, and the row is added to itemContainer at the end of the method.
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.order_card_fragment_key_info_area_item, this, false);

        DidiTextView position1 = (DidiTextView) item.findViewById(R.id.order_card_fragment_key_info_1);
        DidiTextView position2 = (DidiTextView) item.findViewById(R.id.order_card_fragment_key_info_2);
        DidiTextView position3 = (DidiTextView) item.findViewById(R.id.order_card_fragment_key_info_3);
        DidiTextView position4 = (DidiTextView) item.findViewById(R.id.order_card_fragment_key_info_4);

        // These params replace the inflated ones: full width, wrapped height, and weight 1, so
        // every row gets an equal share of the container's leftover space along its orientation.
        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        item.setLayoutParams(cardLayoutParams);

        // A slot with null or empty text becomes GONE and takes no space in the row.
        setTextOrHide(position1, cardInfo.position1);
        setTextOrHide(position2, cardInfo.position2);
        setTextOrHide(position3, cardInfo.position3);
        setTextOrHide(position4, cardInfo.position4);

        // Only the first three positions are measured. For example, "12" + "km" + "3min" gives
        // "12km3min", length 8, which is over 5, so the special sizes apply when there are two or
        // more cards. In Java concatenation, a null field contributes the four characters null to
        // this length.
        String allContent = cardInfo.position1 + cardInfo.position2 + cardInfo.position3;

        if (allContent.length() > 5 && hasMultipleCards) {
            applySpecialTextSize(position1, position2, position3);
        }

        // Style 1 recolours all four slots, including position4. Any other value leaves the
        // colours from the row layout.
        if (cardInfo.style == KeyInfoAreaInformationColor.COLOR_RED.getValue()) {
            applyOrangeTextColor(position1, position2, position3, position4);
        }

        itemContainer.addView(item);
    }

    private void applyOrangeTextColor(DidiTextView position1, DidiTextView position2,
                                      DidiTextView position3, DidiTextView position4) {
        position1.setTextColor(ContextCompat.getColor(getContext(), R.color.order_card_view_ordinary_text_orange));
        position2.setTextColor(ContextCompat.getColor(getContext(), R.color.order_card_view_ordinary_text_orange));
        position3.setTextColor(ContextCompat.getColor(getContext(), R.color.order_card_view_ordinary_text_orange));
        position4.setTextColor(ContextCompat.getColor(getContext(), R.color.order_card_view_ordinary_text_orange));
    }

    private void setTextOrHide(TextView textView, String text) {
        // TextUtils.isEmpty treats null and "" the same, so both hide the slot.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void applySpecialTextSize(TextView position1, TextView position2, TextView position3) {
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to keep it from being
        // scaled a second time as sp.
        position1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_card_key_information_position_1_special));
        position2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_card_key_information_position_2_special));
        position3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_card_key_information_position_3_special));
    }
}

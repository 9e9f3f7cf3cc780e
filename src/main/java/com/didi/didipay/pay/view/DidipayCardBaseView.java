/*
 * Shows a titled list of payment cards and reports taps to a CardListViewCallback. The constructor
 * inflates the layout, wires the title's left button to close, attaches the inner adapter to the
 * ListView, and then calls the subclass hook initTitle. update hands the raw response to the
 * subclass's getCardData and redraws the rows from the list it returns. A tap on a bind row starts
 * binding, a tap on a displayable card either upgrades it (when it needs signing) or selects it,
 * and all other rows do nothing. Taps and close do nothing until addListener has supplied a
 * callback.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.pay.listenter.CardListViewCallback;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.util.DidipayGlideUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.view.widget.DidipayCardItemView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础卡列表
 */
public abstract class DidipayCardBaseView extends LinearLayout implements View.OnClickListener, ICardListView {

    /**
     * Rows the adapter draws and the tap handler indexes. update replaces the whole list, and the
     * adapter reads this field on every call, so the new list shows after notifyDataSetChanged.
     */
    private List<DidipayCardItem> mData = new ArrayList<>();

    private CardListAdapter mAdapter;
    protected DidipayTitleView mTitleView;
    private ListView mListView;
    /**
     * Set only through addListener; while it is null, row taps and the close button do nothing.
     */
    private CardListViewCallback mListener;
    protected LinearLayout mContentView;

    public DidipayCardBaseView(Context context) {
        this(context, null);
    }

    public DidipayCardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected abstract void initTitle();

    /**
     * Turns the object passed to update into the ordered rows to show; the returned list becomes
     * mData as is, and getCount treats null as zero rows.
     */
    protected abstract List<DidipayCardItem> getCardData(Object data);

    private void init() {
        // Inflating with this view as the root attaches the layout's children directly under this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_cardlist, this);
        mContentView = findViewById(R.id.didipay_cardlist_content);
        mTitleView = findViewById(R.id.didipay_cardlist_title);
        mTitleView.setLeftClickListener(this);

        mListView = findViewById(R.id.didipay_cardlist_list);
        mAdapter = new CardListAdapter();
        mListView.setAdapter(mAdapter);
        // Runs inside the base constructor, after mTitleView and mContentView are found, so a
        // subclass field initializer has not yet run and an override may only rely on fields set
        // here.
        initTitle();
        initListView();
    }

    private void initListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // No header is added to this ListView, so the click position indexes mData
                // directly.
                DidipayCardItem cardItem = mData.get(position);
                if (cardItem != null && mListener != null) {
                    // The bind check comes first, so a bind row never reaches selection; a row
                    // that is neither bind nor displayable (a greyed card) is ignored.
                    if (cardItem.needBind()) {
                        OmegaUtils.trackEvent("fin_pay_addcard_ck", OmegaUtils.getMapWithPrePayId());
                        mListener.gotoBinding();
                    } else if (cardItem.isDisplay()) {
                        if (cardItem.needSign()) {
                            mListener.upgradeCard(cardItem.card_id);
                        } else {
                            mListener.onCardSelected(mData.get(position));
                        }
                    }

                }
            }
        });
    }

    @Override
    public void update(Object data) {
        // A null response keeps the current rows and skips the redraw.
        if (data == null) {
            return;
        }
        // Empties the old list object before the field switches to the subclass's new list.
        mData.clear();
        mData = getCardData(data);
        // The adapter is notified even for an empty result, so the ListView drops the old row
        // count.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addListener(CardListViewCallback listener) {
        mListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isCardAvailable() {
        // Returns true as soon as one row is displayable or selected; no rows, or only rows that
        // are neither, give false.
        if (mData == null || mData.size() == 0)
            return false;
        for (DidipayCardItem cardItem : mData) {
            if (cardItem.isDisplay()||cardItem.isSelected())
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Only the title's left layout is routed here, and it closes the view.
        if (v.getId() == R.id.didipay_title_left_layout) {
            mListener.onClose();
        }
    }

    private class CardListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Item and id lookups are not used; the tap handler and getView read mData by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches the four child views of one row and is stored as the row's tag, so a recycled row
         * skips the findViewById calls.
         */
        public class CardItemViewHolder {
            ImageView leftIV;
            DidipayCardItemView cardItemView;
            ImageView rightIV;
            TextView descTV;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.didipay_cardlist_item, null);
            }
            CardItemViewHolder holder;
            // A null tag marks a freshly inflated row, which still needs its holder built.
            if (convertView.getTag() == null) {
                holder = new CardItemViewHolder();
                holder.leftIV = (ImageView) convertView.findViewById(R.id.didipay_cardlist_item_icon_left);
                holder.descTV = (TextView) convertView.findViewById(R.id.didipay_cardlist_item_desc);
                holder.rightIV = (ImageView) convertView.findViewById(R.id.didipay_cardlist_item_icon_right);
                holder.cardItemView = (DidipayCardItemView) convertView.findViewById(R.id.didipay_card_item_view);
                convertView.setTag(holder);
            } else {
                holder = (CardItemViewHolder) convertView.getTag();
            }

            DidipayCardItem item = mData.get(position);
            String cardTitle = item.dispay_name;
            // These params are edited in place in the branches below to switch the right marker
            // between 12dp (arrow) and 18dp (radio button).
            RelativeLayout.LayoutParams rightIVLayoutParams = (RelativeLayout.LayoutParams) holder.rightIV.getLayoutParams();
            if (item.needBind()) {
                holder.leftIV.setVisibility(VISIBLE);
                holder.leftIV.setAlpha(255);
                holder.rightIV.setVisibility(VISIBLE);
                holder.cardItemView.setTextColor(R.color.color_333333);

                //处理icon
                if (!TextUtils.isEmpty(item.icon)) {
                    DidipayGlideUtil.loadImage(holder.leftIV, item.icon);
                } else {
                    // With no icon URL, a bind row falls back to the built-in new-card drawable.
                    holder.leftIV.setBackgroundResource(R.drawable.didipay_ic_newcard);
                }
                if (TextUtils.isEmpty(cardTitle)) {
                    // Example: a bind row whose dispay_name is empty or null is titled with the
                    // default new-card string.
                    cardTitle = getResources().getString(R.string.didipay_card_use_newcard);
                }
                //未绑卡，显示为新卡
                holder.rightIV.setBackgroundResource(R.drawable.didipay_ic_flag_right_normal);
                rightIVLayoutParams.width = (int) (getResources().getDimension(R.dimen.ddpay_12dp));
                rightIVLayoutParams.height = (int) (getResources().getDimension(R.dimen.ddpay_12dp));
            } else {
                //处理icon
                if (TextUtils.isEmpty(item.icon)) {
                    // A card without an icon hides its left image, so its text moves left.
                    holder.leftIV.setVisibility(GONE);
                } else {
                    holder.leftIV.setVisibility(VISIBLE);
                    DidipayGlideUtil.loadImage(holder.leftIV, item.icon);
                }
                if (item.isDisplay()) {
                    //字体为可展示状态
                    holder.cardItemView.setTextColor(R.color.color_333333);
                    holder.leftIV.setAlpha(255);
                    holder.rightIV.setVisibility(VISIBLE);
                    // A displayable card that needs signing shows the 12dp arrow like the bind
                    // row, because tapping it calls upgradeCard rather than selecting it.
                    if (item.needSign()) {
                        //需要改造
                        holder.rightIV.setBackgroundResource(R.drawable.didipay_ic_flag_right_normal);
                        rightIVLayoutParams.width = (int) (getResources().getDimension(R.dimen.ddpay_12dp));
                        rightIVLayoutParams.height = (int) (getResources().getDimension(R.dimen.ddpay_12dp));
                    } else {
                        rightIVLayoutParams.width = (int) (getResources().getDimension(R.dimen.ddpay_18dp));
                        rightIVLayoutParams.height = (int) (getResources().getDimension(R.dimen.ddpay_18dp));
                        // Only plain displayable cards show a radio button, filled when the card
                        // is selected.
                        if (item.isSelected()) {
                            holder.rightIV.setBackgroundResource(R.drawable.didipay_radiobtn_selected);
                        } else {
                            holder.rightIV.setBackgroundResource(R.drawable.didipay_radiobtn_normal);
                        }
                    }
                } else if (item.unAvailable()) {
                    //不可展示，字体灰色
                    holder.cardItemView.setTextColor(R.color.color_999999);
                    // An alpha of 128 out of 255 draws the icon at about half opacity to mark the
                    // card as unavailable.
                    holder.leftIV.setAlpha(128);
                    holder.rightIV.setVisibility(GONE);
                }
            }
            holder.cardItemView.setContent(cardTitle, item.info);

            // The special hint takes priority over desc and is shown in red; desc is shown only
            // when there is no special hint.
            if (!TextUtils.isEmpty(item.special)) {
                setTextView(holder.descTV, item.special);
                holder.descTV.setTextColor(getResources().getColor(R.color.color_FF5B60));
            } else {
                setTextView(holder.descTV, item.desc);
            }

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.cardItemView.getLayoutParams();
            // With a description line visible, the card text sits at the bottom of the row,
            // leaving room for the line; otherwise it is centred. The opposite rule is removed
            // first because a recycled row keeps its old params.
            if (holder.descTV.getVisibility() == VISIBLE) {
                rl.removeRule(RelativeLayout.CENTER_VERTICAL);
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                rl.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            return convertView;
        }

        /**
         * 设置text，内容为空时隐藏
         */
        private void setTextView(TextView textView, String content) {
            if (checkNull(content)) {
                textView.setVisibility(VISIBLE);
                textView.setText(content);
            } else {
                textView.setVisibility(GONE);
            }
        }

        /**
         * 字符串非空且不为"null"时返回true
         */
        private boolean checkNull(String str) {
            // True only when there is text to show. Example: null, "" and "NULL" (lowercased to
            // "null") give false, while "6222" gives true.
            return !(TextUtils.isEmpty(str) || str.toLowerCase().equals("null"));
        }

    }

}

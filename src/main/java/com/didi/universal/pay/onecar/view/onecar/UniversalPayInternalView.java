/*
 * Builds a vertical list of payment-method rows, one inflated row per UniversalPayItemModel, and
 * keeps its own list of the models so later calls can re-render rows by index. bindItem maps a
 * model's name, value, description lines, market text, icon and numeric state onto one row's
 * widgets. setLoadingItem changes model states and then re-binds every row, and isLoading reports
 * whether any model is in state 5. Row i is always child i, because setItems removes all children
 * and then adds exactly one row per model in order. Row taps pass the row index and model to the
 * ItemClickListener when one is set.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.didipay.pay.view.widget.DidipayDeductView;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;
import com.didi.universal.pay.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayInternalView extends LinearLayout {

    /**
     * The list object is owned by this view, but the models inside it are the caller's, so the
     * setState calls in setLoadingItem change the caller's objects too.
     */
    private List<UniversalPayItemModel> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public UniversalPayInternalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public UniversalPayInternalView(Context context) {
        this(context, null);
    }

    public void setItems(final List<UniversalPayItemModel> items) {
        // items must not be null, because addAll throws on null before any old row is removed.
        this.items.clear();
        this.items.addAll(items);
        removeAllViews();
        // An empty list leaves the view with no rows and no models.
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            // position and model are captured per row, so each row's listener reports its own
            // index, which equals both its index in items and its child index.
            final int position = i;
            final UniversalPayItemModel model = this.items.get(position);
            // With a null parent the root's layout_ attributes from the XML are dropped, and
            // addView gives the row default layout params instead.
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_internal_item, null);
            bindItem(itemView, model);
            addView(itemView);
            // Every row gets a listener, including hidden ones; a row disabled by state 0 does not
            // deliver clicks, so its listener does not fire.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.setContentDescription(model.name);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, model);
                    }
                }
            });
        }
    }

    private void bindItem(View view, UniversalPayItemModel model) {
        // Null or hidden models still get a child slot, set to GONE, which keeps child indices
        // aligned with items.
        if (model == null || model.isHidden) {
            view.setVisibility(View.GONE);
            return;
        }
        // Alpha and enabled are reset first because setLoadingItem re-binds existing rows, and a
        // row that was once in state 0 would otherwise stay dimmed and disabled.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1);
        view.setEnabled(true);
        ImageView icon = (ImageView) view.findViewById(R.id.universal_pay_car_internal_item_icon);
        TextView name = (TextView) view.findViewById(R.id.universal_pay_car_internal_item_title);
        TextView value = (TextView) view.findViewById(R.id.universal_pay_car_internal_item_value);
        TextView message = (TextView) view.findViewById(R.id.universal_pay_car_internal_item_message);
        DidipayDeductView market = (DidipayDeductView) view.findViewById(R.id.universal_pay_car_internal_item_market);
        ImageView more = (ImageView) view.findViewById(R.id.universal_pay_car_internal_item_more);
        View checkBox = view.findViewById(R.id.universal_pay_car_internal_item_checkbox);
        TextView disable = (TextView) view.findViewById(R.id.universal_pay_car_internal_item_desc);
        ProgressBar loading = (ProgressBar) view.findViewById(R.id.universal_pay_car_internal_item_loading);

        loadIcon(icon, model);
        name.setText(model.name);
        // A non-empty value also switches the arrow image to its orange variant, but the arrow
        // itself is visible only in state 3.
        if (!TextUtils.isEmpty(model.value)) {
            value.setVisibility(View.VISIBLE);
            value.setText(model.value);
            more.setImageResource(R.mipmap.universal_pay_icon_right_orange2);
        } else {
            value.setVisibility(View.GONE);
            more.setImageResource(R.mipmap.universal_pay_icon_right_grey2);
        }
        if (!TextUtils.isEmpty(model.descFirstLine)) {
            message.setText(model.descFirstLine.toString());
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.marketDesc)) {
            market.setText(model.marketDesc.toString());
            market.setVisibility(View.VISIBLE);
        } else {
            market.setVisibility(View.GONE);
        }

        // Besides the commented cases, state 3 shows only the arrow and state 4 shows none of the
        // spinner, box and arrow; any other state leaves those three widgets as the layout or the
        // previous bind set them.
        int state = model.getState();
        if (state == 0) { // 置灰
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setSelected(false);
            view.setAlpha(0.4f);
            view.setEnabled(false);
        } else if (state == 1) { // 选中
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setSelected(true);
        } else if (state == 2) { // 未选中
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setSelected(false);
        } else if (state == 5) { // 加载中
            loading.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else if (state == 3) {
            loading.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            loading.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // The second description line is orange only in state 3 and grey in every other state.
        if (TextUtils.isEmpty(model.descSecondLine)) {
            disable.setVisibility(View.GONE);
        } else {
            disable.setVisibility(View.VISIBLE);
            disable.setText(model.descSecondLine);
            if (model.getState() == 3) {
                disable.setTextColor(getContext().getResources().getColor(R.color.orange));
            } else {
                disable.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            }
        }
    }

    /**
     * 加载图标
     */
    private void loadIcon(ImageView icon, UniversalPayItemModel model) {
        // Only an exception thrown during the ImageLoader call itself triggers the id-based
        // default icon.
        if (!TextUtils.isEmpty(model.iconURL)) {
            try {
                ImageLoader.loadImage(getContext(), model.iconURL, icon);
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultIcon(icon, model.id);
            }
        } else { // 没有icon的服务端dataId给个默认的样式
            setDefaultIcon(icon, model.id);
        }
    }

    /**
     * Several ids share one bundled image.
     */
    private void setDefaultIcon(ImageView icon, int dataId) {
        int defaultIcon;
        switch (dataId) {
            case 127:
            case 133:
            case 194:
                defaultIcon = R.mipmap.pay_icon_wechat;
                break;
            case 128:
            case 134:
                defaultIcon = R.mipmap.pay_icon_alipay;
                break;
            case 121:
                defaultIcon = R.mipmap.pay_icon_company;
                break;
            case 132:
            case 144:
                defaultIcon = R.mipmap.pay_icon_qqwallet;
                break;
            case 136:
            case 135:
                defaultIcon = R.mipmap.pay_icon_yiwangtong;
                break;
            case 9100:
                defaultIcon = R.mipmap.pay_icon_lovepay;
                break;
            case 150:
                defaultIcon = R.mipmap.pay_icon_visa2;
                break;
            case 161:
                defaultIcon = R.mipmap.pay_icon_dd_credit;
                break;
            case 162:
                defaultIcon = R.mipmap.pay_icon_zhift2;
                break;
            case 123:
                defaultIcon = R.mipmap.pay_icon_chuxingcard;
                break;
            case 126:
                defaultIcon = R.mipmap.pay_icon_balance;
                break;
            case 118:
                defaultIcon = R.mipmap.pay_icon_yufu;
                break;
            case 115:
                defaultIcon = R.mipmap.pay_icon_dd_thcz;
                break;
            case 108:
                defaultIcon = R.mipmap.pay_icon_experience_card;
                break;
            case 180:
                defaultIcon = R.mipmap.pay_icon_change;
                break;
            case 3001:
                defaultIcon = R.mipmap.pay_icon_family;
                break;
            default:
                // 未知的dataId不修改当前图标
                return;
        }
        icon.setImageResource(defaultIcon);
    }

    /**
     * Scans the stored models, skipping null ones, and returns true as soon as one is in state 5.
     */
    public boolean isLoading() {
        boolean isLoading = false;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            UniversalPayItemModel model = items.get(i);
            if (model != null && model.getState() == 5) { // 加载中
                isLoading = true;
                break;
            }
        }
        return isLoading;
    }

    public void setLoadingItem(int position) {
        if (isLoading()) { // 已在loading就忽略本次请求
            return;
        }
        // Only one row can load at a time: while any model is in state 5 this method does nothing,
        // until setItems installs new models or the shared models' states are changed elsewhere.
        int size = items.size();
        // For example, with states 1, 2, 2 and position 2 the result is 2, 2, 5, and every row is
        // re-bound; a position outside the list only turns a state 1 row into state 2.
        for (int i = 0; i < size; i++) {
            UniversalPayItemModel model = items.get(i);
            // This relies on child i being the row that setItems built for model i.
            View child = getChildAt(i);
            if (model == null) {
                // Null models keep their hidden row and have no state to change.
            } else if (i == position) {
                model.setState(5); // 5代表loading
            } else if (model.getState() == 1) {
                model.setState(2); // 2代表未选中
            }
            bindItem(child, model);
        }
    }
}

/*
 * Shows payment options in a RecyclerView, one fixed-width row per UniversalPayItemModel, and
 * reports taps to an ItemClickListener. setItems swaps the list and clears the cached row height.
 * Each bind then resets the recycled row, fills its icon and text, applies the look for the item's
 * state code, and sizes the row with a height computed once from the whole list. updateSelection
 * rewrites item states in place and refreshes every row, so the state read during binding decides
 * which row is greyed, selected or shows a spinner.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.ItemClickListener;
import com.didi.universal.pay.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.ThirdItemViewHolder> {

    /**
     * Holds the row's child views, looked up once per inflated view so that binding does no view
     * search.
     */
    class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootLayout;
        private ImageView   iconView;
        private TextView    titleView;
        private TextView    firstDescView;
        private TextView    secondDescView;
        private ColorStateList secondDescColors;
        private ProgressBar loadingView;

        public ThirdItemViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(
                    R.id.universal_pay_third_item_root);
            iconView = view.findViewById(
                    R.id.universal_pay_third_item_icon);
            titleView = view.findViewById(
                    R.id.universal_pay_third_item_title);
            firstDescView = view.findViewById(
                    R.id.universal_pay_third_item_first_desc);
            secondDescView = view.findViewById(
                    R.id.universal_pay_third_item_second_desc);
            // Captured before any bind changes the color, so it holds the layout's own color list;
            // binding restores it to undo the greyed look of state 0.
            secondDescColors = secondDescView.getTextColors();
            loadingView = view.findViewById(
                    R.id.universal_pay_third_item_loading);
        }
    }

    /**
     * Starts with an empty list so getItemCount returns 0 until setItems supplies data.
     */
    public PayItemAdapter() {
        this.items = new ArrayList<UniversalPayItemModel>();
    }

    private List<UniversalPayItemModel> items;
    private ItemClickListener listener;
    /**
     * Pixel height shared by every row; null means it has not yet been computed for the current
     * list.
     */
    private Integer itemHeight;

    @Override
    public void onBindViewHolder(ThirdItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ThirdItemViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the cache makes computeItemHeight rescan the new list during the rebind that
     * notifyDataSetChanged triggers.
     */
    public void setItems(List<UniversalPayItemModel> items) {
        // Reset item height.
        this.itemHeight = null;

        // The list is kept by reference, not copied, so updateSelection later changes the caller's
        // own models.
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Sets the row at index to state 5, which binding shows with the spinner, and turns any other
     * row in state 1 (the selected look) into state 2; rows in other states, including disabled
     * state 0, are left alone. For states [1, 2, 0] and index 1 the result is [2, 5, 0].
     */
    public void updateSelection(int index) {
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            UniversalPayItemModel itemModel = items.get(i);
            if (i == index) {
                itemModel.setState(5);
            } else {
                if (itemModel.getState() == 1) {
                    itemModel.setState(2);
                }
            }
            // Every row is refreshed, not only the ones whose state changed.
            notifyItemChanged(i);
        }
    }


    /**
     * 加载ViewHolder
     *
     * @param parent   item的父容器
     * @param viewType item的类型
     * @return item的ViewHolder
     */
    public ThirdItemViewHolder inflateViewHolder(
            ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the root's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.universal_pay_third_item, parent, false);
        return new ThirdItemViewHolder(view);
    }

    /**
     * 绑定第三方item的数据
     *
     * @param holder item的view holder
     * @param position item的对应的索引
     */
    public void bindItem(ThirdItemViewHolder holder, final int position) {
        // items.get runs before the null checks, so position must be a valid index; a null model
        // returns without touching the row.
        final UniversalPayItemModel itemModel = items.get(position);
        if ((null == holder) || (null == itemModel)) {
            return;
        }

        Context context = holder.rootLayout.getContext();

        // Rows are recycled, so each property the state switch may change is first put back to its
        // default: visible, enabled, not selected, opaque icon and normal text colors.
        holder.rootLayout.setVisibility(View.VISIBLE);
        holder.rootLayout.setEnabled(true);
        holder.rootLayout.setSelected(false);
        holder.rootLayout.setContentDescription(itemModel.name);
        holder.iconView.setImageAlpha(255);
        holder.titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
        holder.secondDescView.setTextColor(holder.secondDescColors);

        loadIcon(holder.iconView, itemModel);
        setTextOrHide(holder.titleView, itemModel.name);


       // The first line uses descFirstLine when it has text; only when that is empty does
       // marketDesc take its place, in a different color resource, and with both empty the view is
       // hidden.
       if (!TextUtils.isEmpty(itemModel.descFirstLine)) {
            holder.firstDescView.setTextColor(context.getResources()
                    .getColor(R.color.color_757575));
            setTextOrHide(holder.firstDescView, itemModel.descFirstLine);
        } else if (!TextUtils.isEmpty(itemModel.marketDesc)) {
            holder.firstDescView.setTextColor(context.getResources()
                    .getColor(R.color.color_FF7F41));
            setTextOrHide(holder.firstDescView, itemModel.marketDesc);
        } else {
            setTextOrHide(holder.firstDescView, null);
        }
        setTextOrHide(holder.secondDescView, itemModel.descSecondLine);

        // State 0 greys the row and disables it, 1 marks it selected, 5 shows the spinner, and 2,
        // 3 and 4 only hide the spinner.
        switch (itemModel.getState()) {
            case 0:
                // 不可用的item置灰
                holder.loadingView.setVisibility(View.GONE);
                holder.iconView.setImageAlpha(102); // 0.4f
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.color_B3B3B3));
                holder.firstDescView.setTextColor(context.getResources()
                        .getColor(R.color.color_B3B3B3));
                holder.secondDescView.setTextColor(context.getResources()
                        .getColor(R.color.color_B3B3B3));
                // A disabled view does not perform clicks, so the listener set below never fires
                // for an unavailable item.
                holder.rootLayout.setEnabled(false);
                break;
            case 1:
                holder.loadingView.setVisibility(View.GONE);
                holder.rootLayout.setSelected(true);
                break;
            case 2:
                holder.loadingView.setVisibility(View.GONE);
                break;
            case 3:
                holder.loadingView.setVisibility(View.GONE);
                break;
            case 4:
                holder.loadingView.setVisibility(View.GONE);
                break;
            case 5:
                holder.loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Every row gets the same width and the list-wide height, so rows line up even when some
        // lack a second text line.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dimenToPixels(context, R.dimen.dp_75), computeItemHeight(context));
        holder.rootLayout.setLayoutParams(layoutParams);

        // A new listener is set on each bind and captures this bind's position and model; the
        // listener field is read at click time, so setListener also takes effect for rows already
        // bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(
                            position, itemModel);
                }
            }
        });
    }

    /**
     * 计算整个item的高度<br/>
     * 如果有item同时有第二行文案和第一行文案(或营销文案),则高度为85, 否则为70.
     *
     * @param context 上下文
     * @return item的高度
     */
    private int computeItemHeight(Context context) {
        // The first real result is cached until setItems clears it, so later binds skip the scan.
        if (null != this.itemHeight) {
            return this.itemHeight;
        }

        // These returns of 0 are not cached, so a later call with a context and a non-empty list
        // computes the real height.
        if (null == context) {
            return 0;
        }

        if (null == items || items.size() <= 0) {
            return 0;
        }

        this.itemHeight = dimenToPixels(context, R.dimen.dp_70);

        // One qualifying item makes every row taller: with three items where only the second has
        // both descSecondLine and marketDesc, all three rows get dp_85.
        for (UniversalPayItemModel item : items) {
            if (!TextUtils.isEmpty(item.descSecondLine) && (!TextUtils.isEmpty(item.marketDesc) || !TextUtils.isEmpty(item.descFirstLine))) {
                this.itemHeight = dimenToPixels(context, R.dimen.dp_85);
            }
        }

        return this.itemHeight;
    }

    private int dimenToPixels(Context context, int dimen) {
        // getDimension already converts to pixels for the screen density; the cast truncates, so
        // 74.6 px becomes 74.
        return (int) context.getResources().getDimension(dimen);
    }

    /**
     * 加载支付item的icon.<br/>
     * 服务器如果下发了地址,直接使用;
     * 服务器如果没有下发,则使用本地的icon.
     *
     * @param iconView 显示icon的View
     * @param item item的信息（包含下发的icon地址）
     */
    private void loadIcon(ImageView iconView, UniversalPayItemModel item) {
        // If the loader throws, the local icon for the pay id is used instead, so that failure
        // does not leave the row without an image.
        if (!TextUtils.isEmpty(item.iconURL)) {
            try {
                ImageLoader.loadImage(iconView.getContext(), item.iconURL, iconView);
            } catch (Exception e) {
                e.printStackTrace();
                setIconForPayId(iconView, item.id);
            }
        } else {
            setIconForPayId(iconView, item.id);
        }
    }

    /**
     * 设置icon图片<br/>
     * 根据对应的支付Id去设置对应的icon.
     *
     * @param iconView 显示icon的View
     * @param payId 支付Id
     */
    private void setIconForPayId(ImageView iconView, int payId) {

        // An id that matches no branch sets nothing, and the view keeps whatever image it already
        // holds.
        if (payId == 127
                || payId == 133
                || payId == 194) {
            iconView.setImageResource(R.mipmap.pay_icon_wechat);
        } else if (payId == 128
                || payId == 134) {
            iconView.setImageResource(R.mipmap.pay_icon_alipay);
        } else if (payId == 121) {
            iconView.setImageResource(R.mipmap.pay_icon_company);
        } else if (payId == 132
                || payId == 144) {
            iconView.setImageResource(R.mipmap.pay_icon_qqwallet);
        } else if (payId == 136
                || payId == 135) {
            iconView.setImageResource(R.mipmap.pay_icon_yiwangtong);
        } else if (payId == 9100) {
           iconView.setImageResource(R.mipmap.pay_icon_lovepay);
        } else if (payId == 150) {
            iconView.setImageResource(R.mipmap.pay_icon_visa2);
        } else if (payId == 161) {
            iconView.setImageResource(R.mipmap.pay_icon_dd_credit);
        } else if (payId == 162) {
            iconView.setImageResource(R.mipmap.pay_icon_zhift2);
        } else if (payId == 123) {
            iconView.setImageResource(R.mipmap.pay_icon_chuxingcard);
        } else if (payId == 126) {
            iconView.setImageResource(R.mipmap.pay_icon_balance);
        } else if (payId == 121) {
            iconView.setImageResource(R.mipmap.pay_icon_company);
        } else if (payId == 118) {
            iconView.setImageResource(R.mipmap.pay_icon_yufu);
        } else if (payId == 161) {
            iconView.setImageResource(R.mipmap.pay_icon_dd_credit);
        } else if (payId == 115) {
            iconView.setImageResource(R.mipmap.pay_icon_dd_thcz);
        } else if (payId == 108) {
            iconView.setImageResource(R.mipmap.pay_icon_experience_card);
        } else if (payId == 180) {
            iconView.setImageResource(R.mipmap.pay_icon_change);
        } else if (payId == 3001) {
            iconView.setImageResource(R.mipmap.pay_icon_family);
        }
    }

    private void setTextOrHide(TextView textView, CharSequence text) {
        // TextUtils.isEmpty treats null and zero length alike, so both hide the view; GONE also
        // removes its space from the layout, and the old text stays set but unseen.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

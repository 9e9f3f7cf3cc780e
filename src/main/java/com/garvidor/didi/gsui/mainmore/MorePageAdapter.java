/*
 * Binds each entry of a "more" page config to a grid cell that shows a title, an icon and an
 * optional "new" badge, and handles taps on the icon. Cells are recycled through a ViewHolder
 * stored as the view tag. A tap opens the entry in an in-app WebView or through an ACTION_VIEW
 * intent limited to this app's package. It then clears the item's new state through MoreManager,
 * rebinds the grid, and reports the position and entry to OmegaEventTracker.
 */
package com.garvidor.didi.gsui.mainmore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.nmodel.NMoreConfigItem;
import com.garvidor.didi.nmodel.NMoreConfigResponse;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebUtils;

/**
 * "更多"页Adapter
 */
public class MorePageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private NMoreConfigResponse config;
    private MoreManager moreManager;

    public MorePageAdapter(Context context, NMoreConfigResponse config) {
        // Only the application context is kept, so the adapter holds no activity. The same context
        // is used later to start activities.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.moreManager = MoreManager.getInstance(this.context);

        this.config = config;
    }

    @Override
    public int getCount() {
        // A null config or a null item list shows as an empty grid rather than failing.
        return config != null && config.mItems != null
                ? config.mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return config != null && config.mItems != null &&
                position < config.mItems.size() && position >= 0
                ? config.mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.more_page_item, parent, false);

            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.more_page_item_iv_icon);
            holder.newBadgeView = (ImageView) convertView.findViewById(R.id.more_page_item_iv_new);
            holder.titleView = (TextView) convertView.findViewById(R.id.more_page_item_tv_title);

            convertView.setTag(holder);
        }

        // Repeats the bounds check of getItem, so a position outside the current list returns the
        // view without binding it.
        final NMoreConfigItem item = config != null && config.mItems != null &&
                position >= 0 && position < config.mItems.size()
                ? config.mItems.get(position) : null;
        if (item == null) {
            return convertView;
        }

        // 标题
        holder.titleView.setText(item.mTitle);
        // 图标
        if (item.mIconRes != 0) {
            holder.iconView.setImageResource(item.mIconRes);
        } else if (!StringUtils.isEmpty(item.mIconUrl)) {
            Glide.with(DriverApplication.getInstance())
                    .load(item.mIconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iconView);
        }
        // "new" icon
        if (moreManager.isNewItem(item)) {
            holder.newBadgeView.setVisibility(View.VISIBLE);
        } else {
            holder.newBadgeView.setVisibility(View.GONE);
        }

        // 点击时使用绑定时的条目，而不是按位置重新读取
        final NMoreConfigItem clickedItem = item;
        // Only the icon responds to taps; the title and the badge have no listener here.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation depends on mTargetType: 1 opens the in-app WebView and 2 fires an
                // intent. Any other value opens nothing but still runs the new-state and tracking
                // steps below.
                if (clickedItem == null) {
                    return;
                }

                //跳转
                if (clickedItem.mTargetType == 1) {
                    //内部WebView打开
                    WebUtils.openWebView(
                            context,
                            clickedItem.mTitle,
                            clickedItem.mTargetUrl,
                            false
                    );
                } else if (clickedItem.mTargetType == 2) {
                    // 按照scheme跳转
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        final Uri uri = Uri.parse(clickedItem.mTargetUrl);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Restricting the intent to this app's package means only this app's
                        // activities that accept the URI can handle it.
                        intent.setPackage(AppContextHolder.getApplication().getPackageName());
                        intent.setData(uri);
                        // context is the application context, which is not an Activity, so
                        // NEW_TASK is added; Android requires this flag when starting an activity
                        // from a non-activity context.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Any exception, such as no activity matching the URI, is logged, and the
                        // click continues with the new-state and tracking steps.
                        Logger.getInstance().error("No activity to handle this item, " + clickedItem.toString());
                    }
                }

                if (moreManager.isNewItem(clickedItem)) {
                    // 标记为已读并刷新，使 "new" 图标消失
                    moreManager.markItemSeen(clickedItem);
                    // After markItemSeen, isNewItem returns false for this item, so rebinding all
                    // cells hides its badge.
                    notifyDataSetChanged();
                }

                // Reports a one-based position as text; for example, position 0 is sent as "1".
                OmegaEventTracker.trackPosterMarkClick(((position + 1) + ""));
                OmegaEventTracker.trackMoreConfigClick(clickedItem.mTitle, clickedItem.mTitlePinyin);
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public ImageView iconView;
        public ImageView newBadgeView;
        public TextView titleView;
    }
}

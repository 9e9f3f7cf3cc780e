/*
 * Adapts a list of person-center menu items to list rows. Each row is inflated once, and its views
 * are cached in a ViewHolder stored as the row's tag. For each position, the row is rebound with
 * the item's text, its recommend marker and an icon loaded by Glide. setItems swaps in a new list
 * and tells the list to redraw.
 */
package com.garvidor.didi.gsui.main.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.sdk.DriverApplication;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.personcenter.model.pojo.NDriverBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class DriverListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private List<NDriverBasicInfo.MenuItem> items = new ArrayList<>();

    public DriverListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getView treats as nothing to bind.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so the lookups by id happen
        // once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.main_item_driver_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = view.findViewById(R.id.person_center_item_icon);
            viewHolder.titleView = view.findViewById(R.id.person_center_item_text);
            viewHolder.recommendIcon = view.findViewById(R.id.person_center_icon_recommend);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Object item = getItem(position);
        if (item != null && item instanceof NDriverBasicInfo.MenuItem) {
            bindItem(viewHolder, (NDriverBasicInfo.MenuItem) item);
        }
        return view;
    }

    private void bindItem(ViewHolder viewHolder, NDriverBasicInfo.MenuItem item) {
        viewHolder.titleView.setText(item.leftText);
        // Only a redFlag of 1 shows the recommend marker; any other value sets it to GONE, so a
        // recycled row does not keep a stale marker.
        viewHolder.recommendIcon.setVisibility(item.redFlag == 1 ? View.VISIBLE : View.GONE);
        // Glide is bound to the application instance rather than to the row's context, and
        // DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(DriverApplication.getInstance())
                .load(item.newIconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.iconView);
    }

    public void setItems(List<NDriverBasicInfo.MenuItem> newItems) {
        // The caller's list is held as given, not copied.
        this.items = newItems;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iconView;
        TextView titleView;
        ImageView recommendIcon;
    }
}

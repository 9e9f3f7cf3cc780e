/*
 * Feeds banner images to a ViewPager, and with more than one banner it pages without end by
 * reporting a huge count and wrapping positions with modulo. instantiateItem takes a pooled view
 * if there is one, or else inflates a new one, loads the banner picture into it and adds it to the
 * container. destroyItem clears the picture and puts the view back in the pool. Since
 * getItemPosition returns POSITION_NONE, setItems makes the pager rebuild every page.
 */
package com.garvidor.didi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.sdk.DriverApplication;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.nmodel.NBannerResponse;
import com.garvidor.didi.ui.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<NBannerResponse.BannerData> items;
    /**
     * Pool of pages removed by destroyItem and reused by instantiateItem, so endless paging does
     * not inflate a new view for each position.
     */
    private ArrayList<View> recycledViews;
    private View.OnClickListener clickListener;

    public BannerPagerAdapter(Context context, List<NBannerResponse.BannerData> bannerItems) {
        this.items = bannerItems;
        recycledViews = new ArrayList<>();
    }

    public void setItems(List<NBannerResponse.BannerData> bannerItems) {
        items = bannerItems;
        notifyDataSetChanged();
    }

    public int getRealCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public int getRealPosition(int position) {
        // With no items it returns -1; otherwise the position wraps, for example position 7 with 3
        // banners gives 1.
        if (getRealCount() == 0) {
            return -1;
        }
        return position % getRealCount();
    }

    // More than one banner pages endlessly
    @Override
    public int getCount() {
        // A single banner gives a count of 1, so it shows as one still page with no wrapping.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        if (items.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NBannerResponse.BannerData data = getItem(position);
        if (data != null) {
            View view = null;
            if (recycledViews.size() > 0) {
                view = recycledViews.get(0);
                recycledViews.remove(0);
            }
            if (view == null) {
                // Inflated with a null parent, because the view is added to the container further
                // below.
                view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.main_item_banner, null);
            }
            RoundedCornerImageView image = view.findViewById(R.id.main_item_banner_image);
            if (image != null) {
                image.setRadius(6.0F);
                Glide.with(DriverApplication.getInstance())
                        .load(data.pic_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                if (clickListener != null) {
                    image.setOnClickListener(clickListener);
                }
            }
            // A view that already has a parent cannot be added again, since addView would throw.
            if (view.getParent() == null) {
                container.addView(view);
            }
            // The view itself is the page key, matched by identity in isViewFromObject.
            return view;
        }
        // Reached only when there is no banner for the position; it returns null.
        return data;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ImageView image = view.findViewById(R.id.main_item_banner_image);
        if (image != null) {
            // Clears the picture before pooling so a reused view does not keep the old banner's
            // bitmap.
            image.setImageBitmap(null);
        }
        recycledViews.add(view);
        container.removeView(view);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public NBannerResponse.BannerData getItem(int position) {
        if ((items != null) && (items.size() > 0)) {
            int realPosition = getRealPosition(position);
            // Checked before the list access, because a negative position makes the modulo result
            // negative and no list index exists for it.
            if (position < 0) {
                return null;
            }
            return items.get(realPosition);
        }
        return null;
    }

    // POSITION_NONE: pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}

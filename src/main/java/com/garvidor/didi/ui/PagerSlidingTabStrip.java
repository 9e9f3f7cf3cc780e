package com.garvidor.didi.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab bar under the main pager. The tabs' views come from the pager's adapter, which implements
 * {@link TabStripListener}; tapping a tab switches the pager.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Implemented by the pager adapter: gives the tab views and hears which tab is selected.
     */
    public interface TabStripListener {
        View getTabView(ViewGroup container, int position);

        View getTabIndicatorView(int position);

        void onTabSelected(int position);

        void onTabDeselected(int position);

        int getItemId(int position);

        int getItemType(int position);
    }

    private ViewPager pager;
    private int selected = -1;
    /** The tabs follow the adapter: a change of its pages (new tabs from the menu) rebuilds them. */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(adapterObserver);
                }
                if (newAdapter != null) {
                    newAdapter.registerDataSetObserver(adapterObserver);
                }
                notifyDataSetChanged();
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(adapterObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        selected = -1;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        TabStripListener listener = adapter instanceof TabStripListener ? (TabStripListener) adapter : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = listener != null ? listener.getTabView(this, i) : null;
            if (tab == null) {
                continue;
            }
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The current page only becomes the selected tab here; listeners hear of selections made
        // after the tabs exist (their fragments may not have views yet at this point).
        selected = pager.getCurrentItem();
        View current = getChildAt(selected);
        if (current != null) {
            current.setSelected(true);
        }
    }

    private void select(int position) {
        if (pager == null || !(pager.getAdapter() instanceof TabStripListener) || position == selected) {
            return;
        }
        TabStripListener listener = (TabStripListener) pager.getAdapter();
        if (selected >= 0) {
            listener.onTabDeselected(selected);
        }
        selected = position;
        listener.onTabSelected(position);
    }
}

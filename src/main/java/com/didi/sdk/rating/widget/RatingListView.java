/*
 * Inflates the rating list layout into this RelativeLayout and shows or hides a "down" view from
 * the list's scroll callback, so that view is visible only while some rows lie below the visible
 * area. The adapter is passed straight to the inner ListView through setAdapter.
 */
package com.didi.sdk.rating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.view.TagsAdapter;

public class RatingListView extends RelativeLayout {

    private ListView mListView;

    private TagsAdapter mAdapter;

    public RatingListView(Context context) {
        super(context);
        init(context);
    }

    public RatingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_rating_list_body, this, true);
        mListView = view.findViewById(R.id.main_list);
        final View down = view.findViewById(R.id.down);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When every row counts as visible, the list can still overflow if the last
                // child's bottom edge lies below the list's height. For example, a bottom of 820
                // px in an 800 px list keeps the view visible. Otherwise more rows exist off
                // screen.
                if ((visibleItemCount == totalItemCount)) {
                    View childAt = mListView.getChildAt(visibleItemCount - 1);
                    // Children may not be laid out yet on early scroll callbacks, so the view
                    // state is left unchanged.
                    if (childAt == null) {
                        return;
                    }
                    if (childAt.getBottom() > mListView.getHeight()) {
                        down.setVisibility(View.VISIBLE);
                    } else {
                        down.setVisibility(View.GONE);
                    }
                } else {
                    down.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
    }
}

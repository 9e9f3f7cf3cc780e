package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * App list view; it knows whether it is being scrolled, other scroll listeners are still called.
 */
public class DidiListView extends ListView {

    private boolean scrolling;
    private OnScrollListener outerListener;

    private final OnScrollListener stateListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            scrolling = scrollState != SCROLL_STATE_IDLE;
            if (outerListener != null) {
                outerListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (outerListener != null) {
                outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public DidiListView(Context context) {
        super(context);
        super.setOnScrollListener(stateListener);
    }

    public DidiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(stateListener);
    }

    public DidiListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(stateListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerListener = listener;
    }

    public boolean isScrolling() {
        return scrolling;
    }
}

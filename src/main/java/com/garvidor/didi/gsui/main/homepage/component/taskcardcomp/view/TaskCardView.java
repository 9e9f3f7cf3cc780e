/*
 * Implements that view contract on a layout inflated from announce_fragment_layout. Its list and
 * footer are looked up once in initViews and used by every other method. Layout listeners are
 * attached to the list's ViewTreeObserver. The footer serves as the empty view, and its minimum
 * height is computed from screen metrics.
 */
package com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.ui.DidiListView;
import com.garvidor.didi.util.ScreenUtil;

public class TaskCardView extends BaseLayout implements TaskCardMvpView {

    private DidiListView listView;

    private View footerView;

    public TaskCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskCardView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // These lookups run in initViews, so the other methods assume it has run; until then
        // listView and footerView are null.
        listView = findViewById(R.id.list);
        footerView = findViewById(R.id.announce_fragment_list_footer);
        listView.setFocusable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.announce_fragment_layout;
    }

    @Override
    public void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver vto =  listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(listener);
    }

    @Override
    public void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver vto =  listView.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older releases use
        // the earlier, deprecated name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeGlobalOnLayoutListener(listener);
        } else {
            vto.removeOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public void setAdapter(ArrayAdapter<BaseAnnounce> adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setEmptyViewVisible(int visible) {
        footerView.setVisibility(visible);
    }

    /**
     * Example: with a 1920 screen, a status bar of 60, a divider of 2, an announce view of 300, a
     * city picker of 200 and a title bar of 100, the minimum height is 1920 - 60 - 2 - 300 - 200 -
     * 100 = 1258.
     */
    @Override
    public void updateEmptyViewHeight(int cityPickerTopHeight, int withAnnounceViewHeight) {
        // the footer fills whatever screen height is left below the status bar, title bar and the given views
        footerView.setMinimumHeight(ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(getContext())
                - listView.getDividerHeight() - withAnnounceViewHeight - cityPickerTopHeight - (int) ScreenUtil.getDimen(R.dimen.main_view_title_bar_height));
    }

    @Override
    public void refreshLayout() {
        super.requestLayout();
    }

    @Override
    public void addHeaderView(View view) {
        // The header carries no data object and cannot be selected; before KitKat, ListView
        // accepts headers only when they are added before setAdapter.
        listView.addHeaderView(view, null, false);
    }

    @Override
    public View getView() {
        // The layout itself is returned as the MVP view's root.
        return this;
    }
}

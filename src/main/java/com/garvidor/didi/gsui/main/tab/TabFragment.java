/*
 * Pairs a page Fragment with a tab strip item view inflated from a layout, and is the base that
 * each tab kind extends. A subclass sets the fragment in bind and adds its own behavior in
 * setSelected, while the static factory picks the subclass from the menu's url type and id. The
 * views are inflated in the constructor, so they exist before bind or setSelected run.
 */
package com.garvidor.didi.gsui.main.tab;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.nmodel.NIndexMenuResponse;

public abstract class TabFragment<T extends Fragment> {
    protected String id;
    /**
     * Stays null until bind or setFragment sets it, for example when a WebTab's menu has no id.
     */
    protected T fragment;
    protected Context context;
    private String title;

    private View rootView;
    private View tabTitleView;
    private TextView titleText;
    private View indicatorView;
    protected TextView tipView;

    /**
     * initViews runs inside this constructor, before any subclass field initializers, so an
     * override of initViews cannot use subclass fields.
     */
    public TabFragment(String id, T fragment, String title, Context context) {
        this.id = id;
        this.fragment = fragment;
        this.context = context;
        this.title = title;
        initViews();
    }

    public TabFragment(String id, String title, Context context) {
        this(id, null, title, context);
    }

    /**
     * urlType 0 gives a WebTab. urlType 1 gives a HomeTab for id "HomePage" and the MoreTab for
     * "AfterMarket" (the tab MoreManager's new businesses mark). Anything else,
     * or a null menu or context, returns null.
     */
    public static TabFragment create(Context context, NIndexMenuResponse.IndexMenuData.MainTabInfo menu) {
        TabFragment tab = null;
        if (menu != null && context != null) {
            String menuId = menu.id;
            String title = menu.name;
            if (menu.urlType == 0) {
                tab = new WebTab(menuId, title, context);
            } else if (menu.urlType == 1
                    && "HomePage".equals(menuId)) {
                tab = new HomeTab(menuId, title, context);
            } else if (menu.urlType == 1
                    && "AfterMarket".equals(menuId)) {
                tab = new MoreTab(menuId, title, context);
            }
        }
        return tab;
    }

    /**
     * HomePagerAdapter calls this only when no fragment is stored under the menu's tag, and always
     * for the more tab; otherwise it calls setFragment instead.
     */
    public abstract void bind(NIndexMenuResponse.IndexMenuData.MainTabInfo data);

    protected void setTip(String tip) {
        // An empty tip hides the tip view instead of showing blank text.
        if (!StringUtils.isEmpty(tip)) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public void setSelected(boolean isSelected) {
        // Only the title text's selected state changes here, and subclasses add the page behavior.
        titleText.setSelected(isSelected);
    }

    public T getFragment() {
        return fragment;
    }

    public void setFragment(T fragment) {
        this.fragment = fragment;
    }

    public View getRootView() {
        return rootView;
    }

    public View getTitleView() {
        return tabTitleView;
    }

    protected void initViews() {
        rootView = View.inflate(context, R.layout.driver_sdk_titlebar_main_tab_item, null);
        // The title view and the title text are the same view, so getTitleView returns the text
        // the strip uses as its indicator view.
        tabTitleView = titleText = rootView.findViewById(R.id.titlebar_main_tab_item_content_tv);
        indicatorView = rootView.findViewById(R.id.titlebar_main_tab_item_content_indicator);
        titleText.setText(title);

        tipView = rootView.findViewById(R.id.tv_tip);
    }

    public void setIndicatorVisible(boolean show) {
        // The null check covers a layout that has no indicator view.
        if (indicatorView != null) {
            if (show) {
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                indicatorView.setVisibility(View.GONE);
            }
        }
    }
}

package com.garvidor.didi.gsui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.personcenter.PersonCenterContract;
import com.garvidor.didi.gsui.main.personcenter.adapter.DriverListAdapter;
import com.garvidor.didi.gsui.main.personcenter.model.pojo.NDriverBasicInfo;
import com.garvidor.didi.gsui.main.personcenter.presenter.PersonCenterPresenterImpl;

import java.util.List;

/**
 * 个人中心: the driver's name, level and tools with the menu list, filled by
 * PersonCenterPresenterImpl.
 */
public class DriverActivity extends RawActivity implements PersonCenterContract.PersonCenterView {

    private PersonCenterContract.Presenter presenter;
    private DriverListAdapter adapter;

    private TextView titleView;
    private TextView nameView;
    private TextView subtitleView;
    private TextView phoneView;
    private TextView badgeView;
    private TextView descriptionView;
    private TextView stateView;
    private TextView footerView;
    private View headerView;
    private View avatarView;
    private View iconView;
    private ProgressBar progressBar;
    private ProgressBar loadingView;
    private LinearLayout infoItems;
    private ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's layout has its own title row (back, driver, settings).
        showTitleBar = false;
        setContentView(R.layout.app_driver_activity);
        titleView = (TextView) findViewById(R.id.app_driver_title);
        nameView = (TextView) findViewById(R.id.app_driver_name);
        subtitleView = (TextView) findViewById(R.id.app_driver_subtitle);
        phoneView = (TextView) findViewById(R.id.app_driver_phone);
        badgeView = (TextView) findViewById(R.id.app_driver_badge);
        descriptionView = (TextView) findViewById(R.id.app_driver_description);
        stateView = (TextView) findViewById(R.id.app_driver_state);
        footerView = (TextView) findViewById(R.id.app_driver_footer);
        headerView = findViewById(R.id.app_driver_header);
        avatarView = findViewById(R.id.app_driver_avatar);
        iconView = avatarView;
        progressBar = (ProgressBar) findViewById(R.id.app_driver_progress);
        loadingView = (ProgressBar) findViewById(R.id.app_driver_loading);
        infoItems = (LinearLayout) findViewById(R.id.app_driver_info_items);
        menuList = (ListView) findViewById(R.id.app_driver_menu_list);
        adapter = new DriverListAdapter(this);
        menuList.setAdapter(adapter);

        // The presenter's constructor calls setPresenter and binds its click listeners.
        new PersonCenterPresenterImpl(this);
        // onBackClick is where the presenter binds its listeners.
        presenter.onBackClick();
    }

    /**
     * The driver's data is loaded again each time the page shows (back from settings or a tool);
     * the presenter draws the tools once that data has come (its onResume needs the data).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    @Override
    public void setPresenter(PersonCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setFooterClickListener(View.OnClickListener v) {
        // The presenter's title listener tells the back and settings views apart by their ids.
        footerView.setOnClickListener(v);
        findViewById(R.id.main_activity_driver_title_left_view).setOnClickListener(v);
        findViewById(R.id.main_activity_driver_title_right_view).setOnClickListener(v);
    }

    @Override
    public void setHeaderClickListener(View.OnClickListener v) {
        headerView.setOnClickListener(v);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setBadgeCount(int badgeCount) {
        badgeView.setVisibility(badgeCount);
    }

    @Override
    public void setMaxCount(int maxCount) {
        progressBar.setVisibility(maxCount);
    }

    @Override
    public void setDescription(String progressText) {
        descriptionView.setText(progressText);
    }

    @Override
    public void setSubtitle(String content) {
        subtitleView.setText(content);
    }

    @Override
    public void setVisibilityFlag(int visibilityFlag) {
        // The medal row (the presenter's medals go to setDescription).
        descriptionView.setVisibility(visibilityFlag);
    }

    @Override
    public void setItems(List<NDriverBasicInfo.MenuItem> list) {
        adapter.setItems(list);
    }

    @Override
    public void setColor(int color) {
        // The tool row's visibility, set before the tools are added.
        infoItems.setVisibility(color);
    }

    @Override
    public void setIconRes(int id) {
        iconView.setVisibility(id);
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showError() {
        // The presenter calls this before it draws the tools again: the old tools go.
        infoItems.removeAllViews();
    }

    @Override
    public void showEmpty() {
        // The presenter calls this before it draws the medals again: the old medals go.
        descriptionView.setText(null);
    }

    @Override
    public void setPhone(String phone) {
        phoneView.setText(phone);
    }

    @Override
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        menuList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void showInfoItem(NDriverBasicInfo.ToolItem type, int info, View.OnClickListener listener) {
        TextView item = new TextView(this);
        // info is the tool's slot (0 to 2), in the order the presenter adds them: the presenter's
        // click listener reads it back as the view's tag.
        item.setText(type.text);
        item.setTag(info);
        item.setOnClickListener(listener);
        infoItems.addView(item);
    }

    @Override
    public void setAvatarClickListener(View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Drives the personal-center screen. onRefresh shows a loader and asks DriverInfoRepository for
 * the driver payload. On success with data, it keeps the payload in driverInfo, caches the name,
 * QR code and photo URLs, and pushes header, medal, tool and menu content to the view. Click
 * handlers are attached only when onBackClick runs, and they read driverInfo and menuItems, the
 * state shared between the load path and the listeners. Menu and tool clicks route through
 * handleItemClick, while honor and avatar clicks go straight to openUrl. onResume and the honor
 * and tool listeners read driverInfo without a null check, so they rely on a successful refresh
 * having stored it.
 */
package com.garvidor.didi.gsui.main.personcenter.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.personcenter.PersonCenterContract;
import com.garvidor.didi.gsui.main.personcenter.model.source.DriverInfoRepository;
import com.garvidor.didi.gsui.main.personcenter.model.source.DriverInfoSource;
import com.garvidor.didi.gsui.main.personcenter.model.pojo.NDriverBasicInfo;
import com.garvidor.didi.gsui.more.settings.SettingsActivity;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.helper.LoginConfirmHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterPresenterImpl implements PersonCenterContract.Presenter {

    private PersonCenterContract.PersonCenterView view;
    private DriverInfoSource model;
    /**
     * Last payload whose response had data; each such refresh replaces it, and a refresh without
     * data keeps the old one.
     */
    private NDriverBasicInfo.DriverData driverInfo;
    /**
     * Flattened menu rows from the latest showMenus call, indexed by the menu click position.
     */
    private ArrayList<NDriverBasicInfo.MenuItem> menuItems;

    /**
     * The presenter registers itself with the view only after view and model are assigned, so any
     * call the view makes back into it during setPresenter finds both fields set.
     */
    public PersonCenterPresenterImpl(PersonCenterContract.PersonCenterView view) {
        this.view = view;
        model = new DriverInfoRepository();
        view.setPresenter(this);
    }

    /**
     * Footer, avatar and menu item listeners are bound here rather than in the constructor, so
     * those clicks are not handled until this runs.
     */
    @Override
    public void onBackClick() {
        bindListeners();
    }

    private void bindListeners() {
        bindTitleListener();
        bindModifyListener();
        bindMenuListener();
    }

    private void bindMenuListener() {
        view.setItemClickListener(menuItemClickListener);
    }

    private void bindModifyListener() {
        view.setAvatarClickListener(modifyInfoClickListener);
    }

    private void bindTitleListener() {
        view.setFooterClickListener(titleClickListener);
    }

    @Override
    public void onRefresh() {
        // Both callback paths below hide the loader shown here.
        view.showLoading();
        model.loadDriverInfo(new DriverInfoSource.DriverInfoCallback<NDriverBasicInfo>() {
            @Override
            public void onError() {
                PersonCenterPresenterImpl.this.view.hideLoading();
            }

            @Override
            public void onSuccess(NDriverBasicInfo baseR) {
                PersonCenterPresenterImpl.this.view.hideLoading();
                if (baseR.data != null) {
                    driverInfo = baseR.data;
                    // Caching runs before display, and both skip their work when the header block
                    // is missing.
                    cacheDriverInfo();
                    showDriverInfo();
                }
            }
        });
    }

    /**
     * Writes under the keys driver_name, qrcode_url and driver_photo_url. Nothing is written
     * without a header, so values from an earlier load stay in the cache.
     */
    private void cacheDriverInfo() {
        if (driverInfo.mBasicInfo == null) {
            return;
        }
        DriverCache dc = DriverCache.getInstance();
        dc.putString("driver_name", driverInfo.mBasicInfo.driverName);
        dc.putString("qrcode_url", driverInfo.mBasicInfo.qrCodeUrl);
        dc.putString("driver_photo_url", driverInfo.mBasicInfo.driverPhotoUrl);
    }

    /**
     * Without a header block nothing is shown at all, including tools and menus, even though those
     * do not come from the header.
     */
    private void showDriverInfo() {
        if (driverInfo.mBasicInfo == null) {
            return;
        }
        showDriverName();
        showPhoto();
        showLevel();
        showHonorLevel();
        showHonor();
        // onResume fills the tool row from driverInfo.mTools, so calling it here shows the tools
        // of the new payload.
        onResume();
        showMenus();
    }

    /**
     * Names longer than four characters are cut to their first four, so a seven-character name
     * shows only four. Shorter names pass through unchanged.
     */
    private void showDriverName() {
        String driverName = driverInfo.mBasicInfo.driverName;
        if (!StringUtils.isEmpty(driverName) && driverName.length() > 4) { // 至多显示4个字符
            driverName = driverName.substring(0, 4);
        }
        view.setTitle(driverName);
    }

    private void showPhoto() {
        if (!StringUtils.isEmpty(driverInfo.mBasicInfo.driverPhotoUrl)) {
            // 车主头像
            view.setSubtitle(driverInfo.mBasicInfo.driverPhotoUrl);
        }
    }

    /**
     * An empty level passes View.GONE to setIconRes and sets no name. Otherwise View.VISIBLE is
     * passed and the level text goes to setName; showHonorLevel does the same with setBadgeCount
     * and setPhone.
     */
    private void showLevel() {
        if (StringUtils.isEmpty(driverInfo.mBasicInfo.level)) {
            view.setIconRes(View.GONE);
        } else {
            view.setIconRes(View.VISIBLE);
            // 车主等级
            view.setName(driverInfo.mBasicInfo.level);
        }
    }

    private void showHonorLevel() {
        if (StringUtils.isEmpty(driverInfo.mBasicInfo.honorLevelUrl)) {
            view.setBadgeCount(View.GONE);
        } else {
            view.setBadgeCount(View.VISIBLE);
            view.setPhone(driverInfo.mBasicInfo.honorLevelUrl);
        }
    }

    private void showHonor() {
        // showEmpty runs on every display. The header listener and medals are set only when honor
        // exists.
        view.showEmpty();
        if (driverInfo.mBasicInfo.honor != null) {
            // 荣誉详情
            view.setHeaderClickListener(honorClickListener);
            // 荣誉 图标列表
            showMedals(driverInfo.mBasicInfo.honor);
        }
    }

    /**
     * Each medal adds its icon count times until three icons in total have been shown. Counts 2
     * and 5 give two icons of the first medal and one of the second. Null medals and counts of
     * zero or less add nothing. If no medal adds an icon, the block gets View.GONE. With an empty
     * medal list, setVisibilityFlag is not called at all.
     */
    private void showMedals(NDriverBasicInfo.Honor honor) {
        final int maxLen = 3;  // 最多展示3个奖杯

        List<NDriverBasicInfo.Medal> medalList = honor.medalList;
        if (StringUtils.isNotEmpty(medalList)) {
            int showCnt = 0;  // 展示奖杯的总个数

            for (NDriverBasicInfo.Medal m : medalList) {
                if (m == null) {
                    continue;
                }
                for (int i = 0; i < m.count && showCnt < maxLen; i++) {
                    // 图标URL
                    showMedalIcon(m.iconUrl);
                    showCnt++;
                }
            }

            // 根据奖杯最终展示情况调整可见性
            view.setVisibilityFlag(showCnt == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void showMedalIcon(String iconUrl) {
        view.setDescription(iconUrl);
    }

    @Override
    public void onResume() {
        // Adds at most the first three tools, each with its position in mTools. With five tools
        // whose second is null, tools 0 and 2 are added and index 1 is skipped, so the indexes
        // stay aligned with mTools for the tool click handler.
        view.showError();
        if (StringUtils.isNotEmpty(driverInfo.mTools)) {
            view.setColor(View.VISIBLE);
            for (int i = 0; i < driverInfo.mTools.size() && i < 3; i++) {
                NDriverBasicInfo.ToolItem toolItem = driverInfo.mTools.get(i);
                if (toolItem == null) {
                    continue;
                }
                addToolItem(toolItem, i, toolClickListener);
            }
        }
        // Each pass ends with setLoadingVisible(false). A click on a tool whose redFlag is 1 later
        // calls it with true.
        view.setLoadingVisible(false);
    }

    private void addToolItem(NDriverBasicInfo.ToolItem item, int index, View.OnClickListener l) {
        view.showInfoItem(item, index, l);
    }

    /**
     * Groups are joined in order, so [[a, b], [], [c]] becomes [a, b, c], and empty groups add
     * nothing. menuItems is replaced even when the result is empty, in which case setItems is not
     * called and a click on an old row fails the position check.
     */
    private void showMenus() {
        menuItems = new ArrayList<>();
        menuItems.clear();
        if (StringUtils.isNotEmpty(driverInfo.mObjs)) {
            for (List<NDriverBasicInfo.MenuItem> one : driverInfo.mObjs) {
                if (StringUtils.isNotEmpty(one)) {
                    menuItems.addAll(one);
                }
            }
        }
        if (StringUtils.isNotEmpty(menuItems)) {
            view.setItems(menuItems);
        }
    }

    /**
     * Reads driver_double_identity from DriverCache, which defaults to false. When it is set, the
     * cached driver role goes to setProgress and View.VISIBLE to setMaxCount. Otherwise only
     * View.GONE goes to setMaxCount.
     */
    @Override
    public void onItemClick() {
        DriverCache dc = DriverCache.getInstance();
        if (Boolean.valueOf(dc.getBoolean("driver_double_identity", false))) {
            view.setProgress(dc.getDriverRole());
            view.setMaxCount(View.VISIBLE);
        } else {
            view.setMaxCount(View.GONE);
        }
    }

    /**
     * Routes a menu or tool click by type. Type 2 opens the order list URL, behind a confirmation
     * dialog while the travel list lock is on. Type 0 opens the URL as a web page. Any other type
     * treats the URL as a URI for an ACTION_VIEW intent. Returns false only when that launch
     * throws, after showing a toast.
     */
    private boolean handleItemClick(int menuType, String url, String title) {
        if (menuType == 2) { // 订单列表
            if (ImConfig.getInstance().isTravelListLock()) {
                LoginConfirmHelper loginConfirmHelper = new LoginConfirmHelper();
                loginConfirmHelper.showConfirmDialog(
                        StringUtils.getString(DriverApplication.getInstance(), R.string.dialog_travel_order_list_lock_msg),
                        view.getActivity(),
                        new LoginConfirmHelper.ConfirmCallback() {

                            @Override
                            public void onConfirmed() {
                                openUrl(url, title);
                            }

                        });
            } else {
                openUrl(url, title);
            }
        } else if (menuType == 0) { // H5
            openUrl(url, title);
        } else {  // 原生页面
            // Tracking runs before the launch, so these clicks are recorded even if starting the
            // intent then fails.
            if (url.contains("DidiMsgActivity")) {
                //消息页面埋点
                OmegaEventTracker.trackMepgNoticeClick();
            }
            if (url.contains("SettingsActivity")) {
                //点击设置
                OmegaEventTracker.trackMepgSettingClick();
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setPackage limits resolution to this app's own activities, so the URI cannot
                // open a page in another app.
                intent.setPackage(AppContextHolder.getApplication().getPackageName());
                Uri content_url = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(content_url);
                view.getActivity().startActivity(intent);
            } catch (Exception e) {
                ToastUtil2.showInfo(R.string.cannot_click_this_item);
                return false;
            }
        }
        return true;
    }

    /**
     * Empty URLs do nothing. A URL containing /team/index gets the extra query dataversion=
     * followed by IMUtils.getDataVersion(), so a version of 3 gives dataversion=3. Other URLs get
     * an empty extra query.
     */
    private void openUrl(String url, String title) {
        if (!StringUtils.isEmpty(url)) {
            String appendQuery = "";
            if (url.contains("/team/index")) {
                appendQuery = "dataversion=" + IMUtils.getDataVersion();
            }
            WebUtils.openWebView(view.getActivity(), title, url, appendQuery, false);
        }
    }

    /*************************************************Listeners*******************************************************/
    View.OnClickListener honorClickListener = new View.OnClickListener() { // 点击荣誉区，看详情
        @Override
        public void onClick(View view) {
            // The click is tracked before the null check, so it counts even when no page opens.
            OmegaEventTracker.trackPersonalIconClick();
            // This listener stays bound after later refreshes, which may leave the header block or
            // honor null, so both are checked here.
            if (driverInfo.mBasicInfo == null || driverInfo.mBasicInfo.honor == null) {
                return;
            }
            openUrl(driverInfo.mBasicInfo.honor.url, StringUtils.getString(DriverApplication.getInstance(),
                    R.string.title_reward_txt));
        }
    };
    //title view
    View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the left and right title views are handled, and clicks with any other id do
            // nothing.
            int id = view.getId();
            if (id == R.id.main_activity_driver_title_left_view) {
                OmegaEventTracker.trackPersonalBackClick();
                PersonCenterPresenterImpl.this.view.getActivity().finish();
            } else if (id == R.id.main_activity_driver_title_right_view) {
                OmegaEventTracker.trackPersonalSettingClick();
                PersonCenterPresenterImpl.this.view.getActivity().startActivity(new Intent(PersonCenterPresenterImpl.this.view.getActivity(), SettingsActivity.class));
            }
        }
    };

    // 修改个人信息
    View.OnClickListener modifyInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The URL comes from server config rather than the payload. If it is empty, openUrl
            // does nothing, but both tracking events still fire.
            String url = ServerConfigAccess.getInstance().getPersonMsgUrl();
            PersonCenterPresenterImpl.this.openUrl(url, StringUtils.getString(DriverApplication.getInstance(), R.string.modify_person_info));
            OmegaEventTracker.trackPersonalInfoClick();
            OmegaEventTracker.trackMepgDataClick();
        }
    };
    View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must hold an Integer, or the cast throws. The range check drops positions
            // outside the current mTools, such as after a refresh returns fewer tools.
            int pos = (Integer) v.getTag();
            if (StringUtils.isNotEmpty(driverInfo.mTools) && pos >= 0 && pos < driverInfo.mTools.size()) {
                NDriverBasicInfo.ToolItem item = driverInfo.mTools.get(pos);
                PersonCenterPresenterImpl.this.handleItemClick(item.pageType, item.url, item.text);
                // Clearing redFlag changes only the in-memory item. setLoadingVisible(true)
                // therefore runs only on the first click of a flagged tool within one payload,
                // because the flag is 0 afterwards.
                if (item.redFlag == 1) {
                    item.redFlag = 0;
                    PersonCenterPresenterImpl.this.view.setLoadingVisible(true);
                }
            }
        }
    };

    AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the flattened menuItems list. The red flag is cleared in memory
            // before routing, whatever its value.
            if (StringUtils.isNotEmpty(menuItems) && position >= 0 && position < menuItems.size()) {
                NDriverBasicInfo.MenuItem item = menuItems.get(position);
                if (item != null) {
                    item.redFlag = 0;
                    PersonCenterPresenterImpl.this.handleItemClick(item.pageType, item.url, item.leftText);
                }
            }
        }
    };

}

/*
 * Shows the home screen's title bar, tab strip and pager, building its tabs from a menu list
 * cached as JSON in ImConfig and falling back to a single home tab when nothing usable is cached.
 * Every constructor runs init, which loads the tabs, binds the title views and registers a local
 * broadcast receiver; release unregisters it. tabAdapter stays null until setFragmentManager runs,
 * and both the receiver and the guide code dereference it, so that call has to come before those
 * paths are reached. Refresh broadcasts reload the cache and rewrite the shared tabInfos list in
 * place, then reset the adapter. Tip popups are chained: dismissing the personal-center tip
 * triggers the after-market guide check.
 */
package com.garvidor.didi.gsui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.DidiMsgActivity;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.tab.TabFragment;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.nmodel.NIndexMenuResponse.IndexMenuData.MainTabInfo;
import com.garvidor.didi.ui.PagerSlidingTabStrip;
import com.garvidor.didi.ui.TipsPopup;
import com.garvidor.didi.util.OmegaEventTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MainView extends BaseLayout {

    private RelativeLayout personCenterLayout;
    private RelativeLayout msgCenterLayout;
    private PagerSlidingTabStrip tabStrip;
    private ImageView titleIcon;
    private ViewPager viewPager;
    private HomePagerAdapter tabAdapter;
    private Context context;
    /**
     * Never null after init. Refresh paths rewrite it with clear and addAll instead of assigning a
     * new list, so the object passed to the adapter in setFragmentManager is the same one that
     * later changes.
     */
    private ArrayList<MainTabInfo> tabInfos;

    /**
     * Dispatches on the action string. Most branches change tabs or pages, and only
     * action_mode_setting reaches outside this view.
     */
    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_new_biz_published".equals(action)) {
                // indexOfTab returns -1 when no AfterMarket tab exists, and that value is passed
                // to getTab unchanged.
                int index = indexOfTab("AfterMarket");
                TabFragment tab = tabAdapter.getTab(index);
                if (tab != null) {
                    tab.setIndicatorVisible(true);
                }
            } else if ("action_main_tab_infos_refresh".equals(action)) {
                // 如果是刷新了选项卡信息
                ArrayList<MainTabInfo> oldInfos = tabInfos;
                ArrayList<MainTabInfo> newInfos = loadTabInfosFromCache();
                // A null or empty reload counts as unchanged, so the current tabs stay on screen.
                if (isTabInfosChanged(newInfos)) {
                    // 如果tabInfos信息变化了，清空tabInfos然后重新加载tab数据
                    oldInfos.clear();
                    oldInfos.addAll(newInfos);
                    // Visibility is updated from the new size first. The default tab is chosen
                    // only after the adapter is notified, so the index it looks up matches the new
                    // list.
                    updateTabVisibility();
                    tabAdapter.setMenus(newInfos);
                    tabAdapter.notifyDataSetChanged();
                    selectDefaultTab();
                }
            } else if ("action_am_tab_refresh".equals(action)) {
                // The first refresh after entering the home page only clears the flag. Later
                // refreshes reload without a change check and do not reselect a tab.
                if (ImConfig.getInstance().isFirstIntoHomePage()) {
                    ImConfig.getInstance().setFirstIntoHomePage(false);
                } else {
                    ArrayList<MainTabInfo> newInfos = loadTabInfosFromCache();
                    if (newInfos != null && !newInfos.isEmpty()) {
                        tabInfos.clear();
                        tabInfos.addAll(newInfos);
                        updateTabVisibility();
                        tabAdapter.setMenus(newInfos);
                        tabAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("action_switch_home_page".equals(action)) {
                showHomePage();
            } else if ("action_switch_car_life".equals(action)) {
                showAfterMarket();
            } else if ("action_mode_setting".equals(action)) {
                showModeSetting();
            }
        }
    };

    /**
     * Does nothing when no top activity is registered.
     */
    private void showModeSetting() {
        BaseRawActivity activity = RawActivity.getTopActivity();
        if (activity != null) {
            activity.onInit();
        }
    }

    private View.OnClickListener driverClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            OmegaEventTracker.trackPersonalCenterClick();
            context.startActivity(new Intent(context, DriverActivity.class));
        }
    };

    private View.OnClickListener msgClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            OmegaEventTracker.trackMessageCenterClick();
            context.startActivity(new Intent(context, DidiMsgActivity.class));
        }
    };

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_view_layout;
    }

    /**
     * Runs from every constructor. The cache is tried first, and the default single-tab list is
     * used when it yields null or an empty list, for example when filtering removed every entry.
     */
    private void init(Context context) {
        this.context = context;
        this.tabInfos = loadTabInfosFromCache();
        if (tabInfos == null || tabInfos.isEmpty()) {
            this.tabInfos = createDefaultTabs();
        }

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.main_title_view);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        personCenterLayout = (RelativeLayout) findViewById(R.id.rl_title_person_center);
        msgCenterLayout = (RelativeLayout) findViewById(R.id.rl_title_msg_center);
        titleIcon = (ImageView) findViewById(R.id.iv_main_view_title_icon);

        personCenterLayout.setOnClickListener(driverClickListener);
        msgCenterLayout.setOnClickListener(msgClickListener);

        // Registered at construction; release is the only place it is unregistered.
        registerReceiver();
    }

    private void registerReceiver() {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_new_biz_published");
            filter.addAction("action_main_tab_infos_refresh");
            filter.addAction("action_am_tab_refresh");
            filter.addAction("action_switch_home_page");
            filter.addAction("action_switch_car_life");
            filter.addAction("action_mode_setting");
            LocalBroadcastManager.getInstance(context).registerReceiver(tabReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(tabReceiver);
        }
    }

    /**
     * Opens AfterMarket only when a urlType 0 tab exists, the ready flag is set and the session
     * channel is in the configured list. The flag is then cleared, so this happens once; every
     * other case opens the home page.
     */
    private void selectDefaultTab() {
        if (hasDriverHomeTab() && ImConfig.getInstance().isReadyRegisteAndActivate() && isChannelAllowed()) {
            showAfterMarket();
            ImConfig.getInstance().setReadyRegisteAndActivate(false);
        } else {
            showHomePage();
        }
    }

    private boolean isChannelAllowed() {
        // The list is rebuilt from remote config on every call.
        return getChannelList().contains(SessionInfoFacade.getInstance().getChannelId());
    }

    /**
     * Type 0 entries are the ones filterTabInfos keeps regardless of id.
     */
    private boolean hasDriverHomeTab() {
        for (MainTabInfo info: tabInfos) {
            if (info.urlType == 0) {
                return true;
            }
        }
        return false;
    }

    public void showHomePage() {
        if (viewPager != null) {
            // If HomePage is missing, index is -1, which ViewPager treats as the first page.
            int index = indexOfTab("HomePage");
            viewPager.setCurrentItem(index);
        }
    }

    public void showAfterMarket() {
        if (viewPager != null) {
            int index = indexOfTab("AfterMarket");
            viewPager.setCurrentItem(index);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // Creates the adapter that the receiver and maybeShowAfterMarketGuide later use.
        tabAdapter = new HomePagerAdapter(fragmentManager, this.context);
        updateTabVisibility();
        tabAdapter.setMenus(tabInfos);
        viewPager.setAdapter(tabAdapter);
        // Keeps up to three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setViewPager(viewPager);
        showHomePage();
    }

    @Override
    public void release() {
        removeAllViews();
        unregisterReceiver();
    }

    /**
     * Returns null for an empty cache string, a parse failure, or a response with no tabs.
     * Otherwise it returns the filtered list, which can be empty if every entry was dropped, so
     * callers check for both null and empty.
     */
    private ArrayList<MainTabInfo> loadTabInfosFromCache() {
        String jsonString = ImConfig.getInstance().getIndexMenuInfo();
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        ArrayList<MainTabInfo> infos = null;
        try {
            Type type = new TypeToken<NIndexMenuResponse>() {}.getType();
            Gson gson = new Gson();
            NIndexMenuResponse indexMenuResponse = gson.fromJson(jsonString, type);
            if (indexMenuResponse != null && indexMenuResponse.data != null
                    && indexMenuResponse.data.mainTabInfos != null && !indexMenuResponse.data.mainTabInfos.isEmpty()) {
                infos = indexMenuResponse.data.mainTabInfos;
            }
        } catch (Exception ex) {
            // The error is only logged and infos stays null, so a corrupt cache behaves like an
            // empty one.
            Logger.getInstance().e("deserialize jsonString to indexMenuResponse has error");
        }
        if (infos != null && !infos.isEmpty()) {
            filterTabInfos(infos);
        }
        return infos;
    }

    private ArrayList<MainTabInfo> createDefaultTabs() {
        // A single entry with the HomePage id and a localized name, which makes
        // updateTabVisibility show the title icon instead of the strip.
        ArrayList<MainTabInfo> infos = new ArrayList<MainTabInfo>();
        MainTabInfo tab = new MainTabInfo();
        tab.name = AppContextHolder.getApplication().getString(R.string.main_tab_name_home_page);
        tab.id = "HomePage";
        infos.add(tab);
        return infos;
    }

    /**
     * Compares position by position on id and name only, so a change limited to urlType is not
     * detected. Example: [HomePage "Home", AfterMarket "Car"] against the same ids with "Car"
     * renamed returns true at index 1.
     */
    private boolean isTabInfosChanged(ArrayList<MainTabInfo> newInfos) {
        if (newInfos == null || newInfos.isEmpty()) {
            return false;
        }
        // A size change alone is enough to count as changed.
        if (newInfos.size() != this.tabInfos.size()) {
            return true;
        }
        final int len = newInfos.size();
        for (int i = 0; i < len; i++) {
            MainTabInfo newTab = newInfos.get(i);
            MainTabInfo tab = this.tabInfos.get(i);

            if (!TextUtils.equals(newTab.id, tab.id) || !TextUtils.equals(newTab.name, tab.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search that returns the first matching position, or -1 when no tab has that id.
     */
    private int indexOfTab(String tabId) {
        int count = tabInfos.size();
        for (int i = 0; i < count; i++) {
            final MainTabInfo tab = tabInfos.get(i);
            if (tab.id.equals(tabId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * tabId一样的tab只显示第一个，忽略后面的
     */
    private void filterTabInfos(ArrayList<MainTabInfo> infos) {
        // Entries are removed from the passed list itself.
        if (infos == null) {
            return;
        }
        // Tracks whether each known id has already been kept. Type 1 ids outside these three keys
        // are dropped.
        HashMap<String, Boolean> tabDescriptions = new HashMap<String, Boolean>();
        tabDescriptions.put("HomePage", false);
        tabDescriptions.put("AfterMarket", false);
        tabDescriptions.put("DriverHome", false);

        // Example: [HomePage/1, HomePage/1, Foo/1, X/0, Y/2] keeps the first HomePage, drops the
        // second, drops Foo because it is unknown, keeps X, and drops Y because its type is
        // neither 0 nor 1.
        Iterator<MainTabInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            MainTabInfo info = iterator.next();
            int urlType = info.urlType;
            String id = info.id;
            // Type 0 entries are never removed. They also mark their id as used, even an id not in
            // the map, so a later type 1 entry with that id is dropped.
            if (urlType == 0) {
                tabDescriptions.put(id, true);
            } else if (urlType == 1) {
                if (!TextUtils.isEmpty(id) && tabDescriptions.containsKey(id)) {
                    boolean used = tabDescriptions.get(id);
                    if (used) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while looping.
                        iterator.remove();
                    } else {
                        tabDescriptions.put(id, true);
                    }
                } else {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    private void updateTabVisibility() {
        // With zero or one tab there is nothing to switch between, so the title icon replaces the
        // strip.
        if (tabInfos.size() < 2) {
            titleIcon.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.GONE);
        } else {
            titleIcon.setVisibility(View.GONE);
            tabStrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the car-life tip anchored on the after-market tab view and records that it has been
     * shown, so maybeShowAfterMarketGuide will not post it again.
     */
    private class GuideRunnable implements Runnable {
        View view = null;
        public GuideRunnable(View v) {
            view = v;
        }
        @Override
        public void run() {
            TipsPopup popup = new TipsPopup(getContext());
            popup.showCarLifeTips(view, true);
            ImConfig.getInstance().setShowCarLifTips(true);
        }
    }

    /**
     * Links the two tips: closing the personal-center tip is what triggers the after-market guide
     * check.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            maybeShowAfterMarketGuide();
        }
    };

    public void maybeShowPersonalTips() {
        // True when ListenModeManager reports not online.
        boolean isOnline = !ListenModeManager.getInstance().isOnline();
        // True only while the stored key is empty, that is, before showTipsTask has run once and
        // saved it.
        boolean isShown = TextUtils.isEmpty(ImConfig.getInstance().getString("main_view_personal_center_first_pop_tips", ""));
        if (isOnline && isShown) {
            // Posting defers the popup until the anchor layout has been processed; cancelTips can
            // withdraw it before it runs.
            personCenterLayout.post(showTipsTask);
        }
    }

    /**
     * Posts the guide only if there is no urlType 0 tab, ListenModeManager reports not online, the
     * tip has not been recorded, the tab view is attached to a window, and a main activity exists.
     */
    public void maybeShowAfterMarketGuide() {
        final boolean isOnline = !ListenModeManager.getInstance().isOnline();
        final boolean isfirstShow = ImConfig.getInstance().isShowCarLifTips();

        // Returning early here also keeps getTabView from being called with -1.
        if (indexOfTab("AfterMarket") < 0) {
            return;
        }
        View view = tabAdapter.getTabView(tabStrip, indexOfTab("AfterMarket"));
        if (!hasDriverHomeTab() && isOnline && !isfirstShow &&
                view != null && view.getWindowToken() != null &&
                RawActivity.getMainActivity() != null) {
            view.post(new GuideRunnable(view));
        }
    }

    /**
     * Saves a non-empty value under the key, which turns isShown false on later calls and makes
     * the tip a one-time event.
     */
    Runnable showTipsTask = new Runnable() {

        @Override
        public void run() {

            TipsPopup popup = new TipsPopup(getContext());
            popup.showTips(personCenterLayout, true, dismissListener);
            ImConfig.getInstance().putString("main_view_personal_center_first_pop_tips", "main_view_personal_center_first_pop_tips" );
        }
    };

    public void cancelTips() {
        // Only withdraws a post that has not run yet; a popup already shown is not affected.
        personCenterLayout.removeCallbacks(showTipsTask);
    }

    /**
     * Returns an empty list when the config is unavailable or reading it throws. Example: "a,
     * b,,c" splits into "a", " b", "", "c"; the empty piece is skipped and the rest are trimmed to
     * [a, b, c]. A piece of only spaces is not empty, so it is added as "" after trimming.
     */
    public static ArrayList<String> getChannelList() {
        ArrayList<String> combinedList = new ArrayList<String>();
        ApolloConfig config = ApolloClient.getConfig("driver_home_reg_channel_config");
        if (config.isAvailable()) {
            try {
                String channeListIds = config.getParams().getString("channellist", "");
                if (!StringUtils.isEmpty(channeListIds)) {
                    String filterChannelId[] = channeListIds.split(",");
                    if (filterChannelId != null) {
                        for (int i = 0; i < filterChannelId.length; i++) {
                            if (!TextUtils.isEmpty(filterChannelId[i])) {
                                combinedList.add(filterChannelId[i].trim());
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return combinedList;
    }
}

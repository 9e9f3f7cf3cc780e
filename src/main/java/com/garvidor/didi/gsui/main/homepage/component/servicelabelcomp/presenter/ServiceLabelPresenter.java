/*
 * Drives the home-page service label area from the menu response, which has three sections (main
 * infos, sub infos and tool items), plus sign-in state and the mode button. Menu data comes either
 * from the cached JSON held in ImConfig, parsed on a background thread and shown through
 * MainThreadHelper, or from MenuLoader, whose result lands in menuCallback. That cached JSON is
 * both the fallback display source and the baseline for change detection and merging, so a new
 * menu is compared, merged, shown and only then written back. start creates the red dot helper and
 * registers a local broadcast receiver; stop and destroy unregister it. Tool items added before
 * start get no red dot.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.NumberProtectorFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.data.MenuLoadCallback;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.data.MenuLoader;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelContract;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.itemview.ServiceLabelItemView;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.itemview.ServiceLabelToolItemView;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.util.ScreenUtil;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.MainThreadHelper;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.helper.LoginConfirmHelper;
import com.garvidor.didi.util.helper.RedDotManager;

import java.lang.reflect.Type;
import java.util.List;

public class ServiceLabelPresenter extends IPresenter<ServiceLabelContract> implements ItemClickContract {

    /**
     * 红点工具类
     */
    private RedDotManager utilHelper;

    /**
     * tool top space
     */
    private int toolPaddingTop = 25;

    /**
     * tool bottom space
     */
    private int toolPaddingBottom = 20;

    /**
     * margin space
     */
    private int toolSpacing = 8;

    /**
     * Shared by every tool item. It reads the UtilInfo stored as the view tag and routes it
     * through handleJump with its util type, title and url.
     */
    private ItemClickListener toolClickListener = new ItemClickListener() {
        @Override
        public void onClick(View view, Object tag) {
            // Tags that are not UtilInfo are ignored; addToolItem sets each tool view's tag to its
            // UtilInfo, so clicks from those views pass this check.
            if (tag == null || !(tag instanceof NIndexMenuResponse.IndexMenuData.UtilInfo)) {
                return;
            }
            NIndexMenuResponse.IndexMenuData.UtilInfo utilInfo = (NIndexMenuResponse.IndexMenuData.UtilInfo) tag;
            handleJump(utilInfo.util_type, utilInfo.util_h5_title, utilInfo.util_url);
        }
    };

    /**
     * Handles MenuLoader results. On every success the mode button and sign-in state are applied.
     * The menu is redrawn, cached and the main tab refresh is sent only when the response differs
     * from the cache. The link-open broadcast is sent on every success.
     */
    private MenuLoadCallback menuCallback = new MenuLoadCallback() {
        @Override
        public void onLoadSucceeded(Object responseData) {
            // Anything that is not an NIndexMenuResponse is dropped without falling back to the
            // cache.
            if (responseData == null || !(responseData instanceof NIndexMenuResponse)) {
                return;
            }
            final NIndexMenuResponse response = (NIndexMenuResponse) responseData;
            // 判断模式按钮的变更
            updateModeButton(response);

            // 判断签到情况
            updateSignInStatus(response);

            // 如果菜单有变化，那么更新界面并且缓存起来。
            if (isMenuChanged(response)) {
                // The merge must run before cacheMenu, because it parses the previous cache.
                // Writing first would make it read back the new response as the "old" one.
                NIndexMenuResponse finalResponse = mergeWithCached(response);
                showMenu(finalResponse);
                cacheMenu(finalResponse);
                // 发送主页面刷新请求
                sendMainTabRefresh();
            }

            // 发送小尾巴打开广播
            sendLinkOpenBroadcast();
        }

        // Covers network errors and non-zero error codes alike. With no cached JSON, nothing on
        // screen changes.
        @Override
        public void onLoadFailed() {
            // 网络失败，使用缓存的菜单
            loadCachedMenu();
        }
    };

    public ServiceLabelPresenter(Context context) {
        super(context);
    }

    /**
     * 更新签到状态
     * @param response 菜单数据
     */
    private void updateSignInStatus(NIndexMenuResponse response) {
        // Missing data or check-in info leaves the sign-in view untouched and sends no data-change
        // broadcast.
        if (response == null ||
                response.data == null ||
                response.data.checkInInfo == null) {
            return;
        }
        // Only show_checkin equal to 1 shows the view; 0 or any other value hides it.
        mView.setSignInViewVisibility(1 == response.data.checkInInfo.show_checkin ? View.VISIBLE : View.GONE);
        // Statuses 1, 4 and 5 share the same failure title but differ in the second line: 1 and 5
        // take it from resources, and 4 passes an empty one. Status 2 shows success, 3 shows in
        // progress, and other values leave the view state as it is.
        switch (response.data.checkInInfo.checkin_status) {
            case 1:
                mView.showSignInFail(
                        StringUtils.getString(AppContextHolder.getApplication(), R.string.main_sign_in_fail),
                        StringUtils.getString(AppContextHolder.getApplication(), R.string.main_sign_in_fail_traffic_restriction));
                break;
            case 2:
                mView.showSignInSuccess();
                break;
            case 3:
                mView.showSignInIng();
                break;
            case 4:
                mView.showSignInFail(
                        StringUtils.getString(AppContextHolder.getApplication(), R.string.main_sign_in_fail),
                        "");
                break;
            case 5:
                mView.showSignInFail(
                        StringUtils.getString(AppContextHolder.getApplication(), R.string.main_sign_in_fail),
                        StringUtils.getString(AppContextHolder.getApplication(), R.string.main_sign_in_fail_traffic_leave));
                break;
            default:
                break;
        }

        // Sent whenever check-in info is present, even when the status matched no case.
        sendDataChangeBroadcast();
    }

    private void sendDataChangeBroadcast() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).
                sendBroadcast(new Intent("action_notify_data_change"));
    }

    /**
     * The helper is created only once, so repeat calls keep the same RedDotManager, but each call
     * registers the receiver again. Until this runs, utilHelper is null, so addToolItem adds no
     * red dots and clicks mark none read.
     */
    public void start() {
        if (utilHelper == null) {
            utilHelper = new RedDotManager();
        }
        registerReceiver();
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // The first two actions only force a server refresh of the menu.
            if ("action_strive_success".equals(action)) {
                refreshMenu(true);
            } else if ("action.get.dayinfo".equals(action)) {
                refreshMenu(true);
            } else if ("ACTION_GET_PAYMENT".equals(action)) {
                // The refresh runs first, so the menu updates even when the order id below is
                // missing.
                refreshMenu(true);
                String orderId = intent.getStringExtra("params_oid");
                if (StringUtils.isEmpty(orderId)) {
                    return;
                }
                // A missing pay status reads as -1, so only an explicit 1 plays the success sound,
                // releases the protected number and closes the chat session.
                int payStatus = intent.getIntExtra("params_pay_status", -1);
                if (payStatus == 1) {
                    // 支付成功
                    TtsFacade.playRaw(R.raw.pay_successed);
                    NumberProtectorFacade.getInstance().releaseNumber(orderId);

                    // 关闭该订单的会话
                    NOrderInfo orderInfo = OrderServingClient.getOrderById(orderId);
                    if (orderInfo != null) {
                        IMUtils.closeSession(orderInfo.business_id, orderInfo.passenger_id);
                    }
                }
            }
        }
    };

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // LocalBroadcastManager.getInstance returns one process-wide instance, so stop reaches the
        // same manager through mContext that this registers with here.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
        IntentFilter intentFilter = new IntentFilter("action_strive_success");
        intentFilter.addAction("action.get.dayinfo");
        intentFilter.addAction("ACTION_GET_PAYMENT");
        localBroadcastManager.registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * 取消广播接收器
     */
    public void stop() {
        // Any exception is printed and swallowed, so destroy still goes on to reload the view.
        try {
            LocalBroadcastManager.getInstance(mContext)
                    .unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求菜单数据
     */
    public void refreshMenu(boolean forceRefresh) {
        // Each call starts a separate request. Overlapping calls each deliver their own result to
        // menuCallback, in whatever order they finish.
        MenuLoader.loadMenu(forceRefresh, menuCallback);
    }

    /**
     * The home page starts: the menu shows from the local cache first.
     */
    public void startRefresh() {
        // Shows the cache only; no server request is made here.
        loadCachedMenu();
    }

    /**
     * The home page asks the server for the menu again; the flag is the request's force flag
     * (refreshMenu).
     */
    public void setRefreshEnabled(boolean enabled) {
        // A false value still sends a request, only without forcing a refresh.
        refreshMenu(enabled);
    }

    /**
     * 加载本地缓存的菜单数据
     */
    public void loadCachedMenu() {
        // An empty or absent cache does nothing, leaving the current views as they are.
        final String indexMenuJson = ImConfig.getInstance().getIndexMenuInfo();
        if (!TextUtils.isEmpty(indexMenuJson)) {
            // Each call starts a new plain thread, so Gson parsing stays off the calling thread;
            // the parsed result is handed back through MainThreadHelper.
            new Thread() {
                @Override
                public void run() {
                    // Malformed JSON yields null here, which showMenu ignores.
                    final NIndexMenuResponse menuResponse = parseMenuJson(indexMenuJson);
                    MainThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            showMenu(menuResponse);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 解析菜单数据
     *
     * @param indexMenuJson 菜单数据（Json）
     * @return 菜单数据
     */
    public NIndexMenuResponse parseMenuJson(String indexMenuJson) {
        // Works the same as parseCachedMenu: any parse exception is logged and null is returned.
        NIndexMenuResponse indexMenuResponse = null;
        try {
            Type type = new TypeToken<NIndexMenuResponse>() {
            }.getType();
            indexMenuResponse = new Gson().fromJson(indexMenuJson, type);
        } catch (Exception e) {
            Logger.getInstance().e("deserialize jsonString to indexMenuResponse has error");
        }
        return indexMenuResponse;
    }

    /**
     * 设置菜单数据
     *
     * @param response 菜单数据
     */
    public void showMenu(final NIndexMenuResponse response) {
        // A null response or null data draws nothing and leaves all three sections as they were.
        if (response == null) {
            return;
        }
        if (response == null || response.data == null) {
            return;
        }

        // Each section is posted as its own task, queued in main, sub, tool order. That order
        // matters because showSubInfos can override the main info height set by showMainInfos.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                showMainInfos(response.data.mainInfos);
            }
        });
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                showSubInfos(response.data.subInfo);
            }
        });
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                showToolItems(response.data.util_info);
            }
        });

    }

    public void showMainInfos(List<NIndexMenuResponse.IndexMenuData.MainInfo> mainInfos) {
        // A null or empty list hides the main group.
        if (mainInfos == null || mainInfos.size() <= 0) {
            mView
                    .setMainInfoViewGroupVisible(View.GONE);
            return;
        }

        // A list where every entry is null or has an empty value is hidden too, so an all-blank
        // list never shows an empty strip.
        if (!hasValidMainInfo(mainInfos)) {
            mView
                    .setMainInfoViewGroupVisible(View.GONE);
            return;
        }

        // Sets 102dp here. showSubInfos runs after this and sets 120dp when there are no sub
        // infos, so with main infos but no sub infos the final height is 120dp.
        mView
                .setMainInfoHeight(ScreenUtil.dpToPx(102.0F));
        mView
                .setMainInfoViewGroupVisible(View.VISIBLE);

        // Old item views are removed first, so repeated shows replace the items rather than
        // stacking them.
        mView.clearMainInfo();

        // Every item except the last gets a divider: with three entries, items 0 and 1 show one
        // and item 2 does not. Entries that addMainInfoItem skips still count, so if the last
        // entry is blank, the last visible item keeps its divider.
        for (int i = 0; i < mainInfos.size(); i++) {
            if (i == mainInfos.size() - 1) {
                addMainInfoItem(mainInfos.get(i), false);
            } else {
                addMainInfoItem(mainInfos.get(i), true);
            }
        }
    }

    public void showSubInfos(List<NIndexMenuResponse.IndexMenuData.SubInfo> subInfos) {
        // When there are no sub infos, the sub group is hidden and the main group is given the
        // larger 120dp height.
        if (subInfos == null || subInfos.size() <= 0) {
            mView
                    .setSubInfoViewGroupVisible(View.GONE);
            mView
                    .setMainInfoHeight(ScreenUtil.dpToPx(120.0F));
            return;
        }

        if (!hasValidSubInfo(subInfos)) {
            mView
                    .setSubInfoViewGroupVisible(View.GONE);
            mView
                    .setMainInfoHeight(ScreenUtil.dpToPx(120.0F));
            return;
        }

        mView
                .setSubInfoViewGroupVisible(View.VISIBLE);

        // Same clear-then-add and divider rule as showMainInfos.
        mView.clearSubInfo();

        for (int i = 0; i < subInfos.size(); i++) {
            if (i == subInfos.size() - 1) {
                addSubInfoItem(subInfos.get(i), false);
            } else {
                addSubInfoItem(subInfos.get(i), true);
            }
        }
    }

    public void showToolItems(List<NIndexMenuResponse.IndexMenuData.UtilInfo> utilInfos) {
        // Unlike the other sections, only emptiness is checked here: a list holding only nulls
        // leaves the area visible but adds no items.
        if (utilInfos == null || utilInfos.size() <= 0) {
            mView
                    .setToolAreaViewGroupVisible(View.GONE);
            return;
        }
        mView
                .setToolAreaViewGroupVisible(View.VISIBLE);

        mView.clearToolArea();

        for (NIndexMenuResponse.IndexMenuData.UtilInfo utilInfo : utilInfos) {
            addToolItem(utilInfo, toolClickListener);
        }
    }

    /**
     * Null entries and entries with an empty value add no view.
     */
    private void addMainInfoItem(final NIndexMenuResponse.IndexMenuData.MainInfo info, boolean isDivideLineVisible) {
        if (info == null) {
            return;
        }

        if (StringUtils.isEmpty(info.value)) {
            return;
        }

        ServiceLabelItemView itemView = new ServiceLabelItemView(mContext);
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f);
        itemView.setLayoutParams(layoutParams);
        itemView.setMainInfoViewData(info);
        itemView.setDivideLineVisible(isDivideLineVisible);
        // The click uses this entry's own urlType, h5Title and url, captured through the final
        // parameter.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleJump(info.urlType, info.h5Title, info.url);
            }
        });

        mView.addMainInfoView(itemView);
    }

    /**
     * Mirrors addMainInfoItem for sub entries, binding the data with setSubInfoViewData.
     */
    private void addSubInfoItem(final NIndexMenuResponse.IndexMenuData.SubInfo info, boolean isDivideLineVisible) {
        if (info == null) {
            return;
        }

        if (StringUtils.isEmpty(info.value)) {
            return;
        }

        ServiceLabelItemView itemView = new ServiceLabelItemView(mContext);
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f);
        itemView.setLayoutParams(layoutParams);
        itemView.setSubInfoViewData(info);
        itemView.setDivideLineVisible(isDivideLineVisible);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleJump(info.urlType, info.h5Title, info.url);
            }
        });

        mView.addSubInfoView(itemView);
    }

    /**
     * The UtilInfo is stored as the view tag so that toolClickListener can read it back on click.
     */
    private void addToolItem(final NIndexMenuResponse.IndexMenuData.UtilInfo info, final ItemClickListener listener) {
        if (info == null) {
            return;
        }
        final ServiceLabelToolItemView toolItemView = new ServiceLabelToolItemView(mContext);
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f);
        toolItemView.setLayoutParams(layoutParams);
        toolItemView.loadIcon(info.util_icon);
        toolItemView.setmToolName(info.util_title);
        toolItemView.setTag(info);
        // On click, the stat is tracked first, then the listener runs, then the dot is marked
        // read. A null listener makes the click do nothing at all, not even tracking.
        toolItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    OmegaEventTracker.trackUtilInfoStat(info.util_title, info.util_url);
                    listener.onClick(v, v.getTag());
                    if (utilHelper != null) {
                        utilHelper.markDotRead(toolItemView);
                    }
                }
            }
        });

        mView.addToolAreaView(toolItemView);
        // A red dot is attached only for a non-empty util_key and only after start has created the
        // helper. The padding fields pass through as 25, 20 and 8.
        if (!TextUtils.isEmpty(info.util_key) && utilHelper != null) {
            utilHelper.addRedDot(info.util_key, toolItemView, toolPaddingTop, toolPaddingBottom, toolSpacing);
        }
    }

    /**
     * Returns true at the first non-null entry with a non-empty value; an empty list or an
     * all-null list returns false.
     */
    private boolean hasValidMainInfo(List<NIndexMenuResponse.IndexMenuData.MainInfo> mainInfos) {
        boolean valid = false;
        for (NIndexMenuResponse.IndexMenuData.MainInfo i : mainInfos) {
            if (i == null) {
                continue;
            }
            if (!StringUtils.isEmpty(i.value)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Same rule as hasValidMainInfo, applied to sub entries.
     */
    private boolean hasValidSubInfo(List<NIndexMenuResponse.IndexMenuData.SubInfo> subInfos) {
        boolean valid = false;
        for (NIndexMenuResponse.IndexMenuData.SubInfo i : subInfos) {
            if (i == null) {
                continue;
            }
            if (!StringUtils.isEmpty(i.value)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * 页面跳转的统一处理: 带校验的内嵌Web页面、内嵌Web页面、隐式Intent三种打开方式
     *
     * @param type  link_type：是否带校验
     * @param title 链接的标题
     * @param url   链接的值
     */
    private void handleJump(int type, final String title, final String url) {
        // Type 2 checks the travel list lock. When it is locked, the page opens only after the
        // user confirms the dialog; when it is not, the page opens directly. Type 0 opens the
        // embedded web page. Any other value, for example 1 or -1, falls through to the implicit
        // VIEW intent.
        if (2 == type) {
            // 带校验
            if (ImConfig.getInstance().isTravelListLock()) {
                // 被锁，弹框提示
                new LoginConfirmHelper().showConfirmDialog(StringUtils.getString(mContext, R.string.dialog_travel_order_list_lock_msg), BaseRawActivity.getMainActivity(), new LoginConfirmHelper.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        openWebPage(title, url);
                    }
                });
            } else {
                openWebPage(title, url);
            }
        } else if (0 == type) {
            // 内置浏览器（0）
            openWebPage(title, url);
        } else {
            // 其他类型通过隐式Intent打开
            if (url != null && url.contains("TrafficActivity")) {
                // A url containing "TrafficActivity" is tracked as a heat chart click before the
                // intent is tried.
                OmegaEventTracker.trackHeatChartClick();
            }
            String action = "android.intent.action.VIEW";
            // The intent is restricted to this app's own package. A null url makes Uri.parse
            // throw, and a url no activity can handle makes startActivity throw; both are caught,
            // so the click then does nothing.
            try {
                Intent intent = new Intent(action);
                intent.setPackage(AppContextHolder.getApplication().getPackageName());
                Uri data = Uri.parse(url);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(data);
                mContext.startActivity(intent);
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * 使用内嵌的Web页面打开
     *
     * @param title 标题
     * @param url   地址
     */
    private void openWebPage(final String title, final String url) {
        WebUtils.openWebView(mContext, title, url, false);
    }


    /**
     * 合并new和old的菜单响应
     *
     * @param response 菜单数据
     * @return 合并后的菜单
     */
    private NIndexMenuResponse mergeWithCached(NIndexMenuResponse response) {
        // When display is 0 and a usable cache exists, only mainInfos and subInfo come from the
        // server and all other data is kept from the cached copy. For example, a display-0
        // response with new mainInfos and a changed util_info yields the new mainInfos with the
        // cached util_info. Any other display value, or null data, returns the server response
        // unchanged.
        if (response == null) {
            return null;
        }

        NIndexMenuResponse.IndexMenuData newData = response.data;
        NIndexMenuResponse old = parseCachedMenu(ImConfig.getInstance().getIndexMenuInfo());
        // The cache is parsed afresh just above, so changing old.data here does not alter the
        // stored JSON until cacheMenu writes it.
        if (newData != null && newData.display == 0) {
            // 只更新信息，其他使用old的
            if (old != null && old.data != null) {
                old.data.mainInfos = newData.mainInfos;
                old.data.subInfo = newData.subInfo;
                response = old;
            }
            // If there is no usable cache, the server response is used as it is.
        }

        return response;
    }

    /**
     * 当前服务器返回的数据是否发生本地缓存的变化
     *
     * @param response 菜单数据
     * @return 是否改变
     */
    private boolean isMenuChanged(NIndexMenuResponse response) {
        // A missing or unparsable cache parses to null and counts as changed, so the first
        // successful load is shown and cached.
        NIndexMenuResponse old = parseCachedMenu(ImConfig.getInstance().getIndexMenuInfo());
        if (old != null && response != null) {
            // The comparison is on the toString output of the server response against the parsed
            // cache, which holds the merged menu that cacheMenu stored.
            return !response.toString().equals(old.toString());
        }
        return true;
    }

    /**
     * 解析缓存的菜单
     *
     * @param localMenuJson 菜单数据（JSON格式的字符串）
     * @return 菜单
     */
    private NIndexMenuResponse parseCachedMenu(String localMenuJson) {
        NIndexMenuResponse indexMenuResponse = null;
        try {
            Type type = new TypeToken<NIndexMenuResponse>() {
            }.getType();
            indexMenuResponse = new Gson().fromJson(localMenuJson, type);
        } catch (Exception e) {
            Logger.getInstance().e("deserialize jsonString to indexMenuResponse has error");
        }
        return indexMenuResponse;
    }

    /**
     * 缓存菜单信息
     *
     * @param response 菜单数据
     */
    private void cacheMenu(NIndexMenuResponse response) {
        // Stores the merged response, which is what the next isMenuChanged and mergeWithCached
        // calls read back.
        if (response == null) {
            return;
        }
        try {
            // Serialization errors are only logged, and the previous cache is kept.
            String indexMenuJson = new Gson().toJson(response);
            ImConfig.getInstance().setIndexMenuInfo(indexMenuJson);
        } catch (Exception e) {
            Logger.getInstance().e("Serialize indexMenuResponse to jsonString has error");
        }
    }

    /**
     * 小尾巴等被打开的广播
     */
    private void sendLinkOpenBroadcast() {
        String action = "action_link_open_display_url";
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * 更新（显示/隐藏）模式按钮
     *
     * @param response 菜单数据
     */
    private void updateModeButton(final NIndexMenuResponse response) {
        // The flag is saved in ImConfig before it is broadcast, so both broadcast receivers and
        // later readers of ImConfig see the same value.
        if (response == null || response.data == null) {
            return;
        }
        ImConfig.getInstance().setControlPanelModeSetButtonVisible(
                response.data.mShowSetModeButton);
        Intent broadcastIntent = new Intent("ACTION_MODE_SET_BUTTON_STATE_CHANGE");
        broadcastIntent.putExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", response.data.mShowSetModeButton);
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(broadcastIntent);
    }

    /**
     * 发送主界面刷新的广播
     */
    private void sendMainTabRefresh() {
        Intent intent = new Intent("action_main_tab_infos_refresh");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

    public void onViewClicked(View view) {
        mView.addDriverQueueView(view);
    }

    /**
     * Asks the red dot helper to request its data; before start has run this does nothing.
     */
    public void clearHelper() {
        if (utilHelper != null) {
            utilHelper.requestRedDotData();
        }

    }

    /**
     * Unregisters the receiver before reloading the view. utilHelper is kept, so a later start
     * reuses it.
     */
    public void destroy() {
        stop();
        mView.reload();
    }
}

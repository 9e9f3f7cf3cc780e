/*
 * Holds the process-wide "more" page configuration, fetches it from the server and decides which
 * entries carry a "new" mark. A lazily created singleton keeps the application context and the
 * current config, which MoreFragment and MorePageAdapter read through getConfig. syncFromServer
 * runs asynchronously, and every callback path broadcasts a model change so listeners refresh on
 * any outcome. A successful path persists the response first, and the other paths fall back to the
 * persisted config or an empty one. New-item state lives in MorePageStorage as per-item seen flags
 * plus a hash of the whole config.
 */
package com.garvidor.didi.gsui.mainmore;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.util.HashUtils;
import com.garvidor.didi.gsui.request.MoreConfigRequest;
import com.garvidor.didi.nmodel.NMoreConfigItem;
import com.garvidor.didi.nmodel.NMoreConfigResponse;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.AppUtils;

public class MoreManager {
    private static MoreManager instance;
    private Context context;

    private NMoreConfigResponse config = new NMoreConfigResponse();

    private MoreManager(Context context) {
        Logger.getInstance().debug("MoreManager", "MoreManager, construct");

        // Keeping the application context rather than the caller's lets the singleton outlive the
        // activity or fragment that first created it.
        this.context = context.getApplicationContext();
        loadDefaultConfig();
    }

    /**
     * Synchronized so that two concurrent first calls cannot build two instances. After the first
     * call, the context argument is ignored.
     */
    public synchronized static MoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new MoreManager(context);
        }
        return instance;
    }

    // <editor-fold desc="同步">

    /**
     * 获取更多配置
     */
    public void syncFromServer() {
        Logger.getInstance().debug("MoreManager", "startSync");

        new MoreConfigRequest().fetchMoreConfig(new ResponseListener<NMoreConfigResponse>() {
            @Override
            public void onError(String requestId, NBaseResponse error) {
                if (error != null) {
                    Logger.getInstance().debug("MoreManager", "onReceiveError---more, err=" + error.getErrorMessage());
                }

                // returning failure
                handleSyncFailure();
            }

            @Override
            public void onSuccess(String requestId, NMoreConfigResponse response) {
                if (response != null && response.getErrorCode() == 0) {
                    Logger.getInstance().debug("MoreManager",
                            "onReceiveResponse,---more str=" + response.toString());

                    // config is replaced before the item check, but on the empty path
                    // handleSyncFailure reloads it right away.
                    config = response;
                    if (config.mItems.size() > 0) {
                        // returning items
                        handleSyncSuccess(response);
                    } else {
                        // 没有条目时，向本地持久化一份空数据，然后走失败代码逻辑
                        MorePageStorage.saveConfig(createEmptyConfig());
                        // returning empty
                        handleSyncFailure();
                    }
                } else {
                    // returning exception
                    handleSyncFailure();
                }
            }
        });
    }

    public NMoreConfigResponse getConfig() {
        Logger.getInstance().debug("MoreManager", "getConfig");

        return config;
    }
    // </editor-fold>

    // <editor-fold desc="新项逻辑">

    /**
     * 是否有新条目? 逻辑：判断全局的"new item config Expired"记录是否匹配
     */
    public boolean hasNewBiz() {
        Logger.getInstance().debug("MoreManager", "isThereNewBiz");

        boolean hasNewConfigItem = false;
        for (int i = 0; i < config.mItems.size(); i++) {
            NMoreConfigItem item = config.mItems.get(i);
            if (isNewItem(item)) {
                hasNewConfigItem = true;
                break;
            }
        }

        // True only when at least one item is still new and the hash of the config's toString
        // differs from the one stored by markNewBizExpired. Example: one item with mIsNew 1, no
        // seen flag and an empty stored hash gives true. After markNewBizExpired stores the
        // lowercase hash, equalsIgnoreCase matches the uppercase one, and the result stays false
        // until the config text changes.
        boolean isNotExpireItem = false;
        if (hasNewConfigItem) {
            Logger.getInstance().debug("MoreManager", "isThereNewBiz, hasNewConfigItem");

            String lastJson = MorePageStorage.loadExpiredBiz();
            String md5OfCurrent = HashUtils.md5(config.toString())
                    .toUpperCase();
            if (!StringUtils.isEmpty(md5OfCurrent) && md5OfCurrent.equalsIgnoreCase(lastJson)) {
                Logger.getInstance().debug("MoreManager", "isThereNewBiz, equals last json");

                isNotExpireItem = false;
            } else {
                isNotExpireItem = true;
            }
        }

        return isNotExpireItem;
    }

    /**
     * 设置“已失效”标记
     */
    public void markNewBizExpired() {
        Logger.getInstance().debug("MoreManager", "setNewBizExpired");

        // Saves only while hasNewBiz is true, so a config that was already dismissed or has no new
        // items leaves the stored hash unchanged.
        if (hasNewBiz()) {
            Logger.getInstance().debug("MoreManager", "setNewBizExpired, save the new json ");
            MorePageStorage.saveExpiredBiz(HashUtils.md5(config.toString())
                    .toLowerCase());
        }
    }

    /**
     * 是否是“new”条目？逻辑：判断条目的 new 字段，以及自己的 expired 记录
     */
    public boolean isNewItem(NMoreConfigItem item) {
        Logger.getInstance().debug("MoreManager", "isNewItem");

        boolean ret = false;
        if (item != null && item.mIsNew == 1) {
            // Seen flags are keyed by mTitlePinyin, so items sharing that value share one flag.
            // Since flags are only ever set to true, a flag stays set for any later config that
            // contains the same pinyin.
            String key = "sp_prefix_more_" + item.mTitlePinyin;
            boolean expired = MorePageStorage.loadFlag(key);
            if (!expired) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 条目点击后，把 SP 中相应的记录标记为“已失效”，用于下次研判
     */
    public void markItemSeen(NMoreConfigItem item) {
        Logger.getInstance().debug("MoreManager", "setNewItemExpired");

        // item must not be null here, unlike in isNewItem.
        String key = "sp_prefix_more_" + item.mTitlePinyin;
        MorePageStorage.saveFlag(key, true);
    }
    // </editor-fold>

    // <editor-fold desc="内部解析">
    private void loadDefaultConfig() {
        Logger.getInstance().debug("MoreManager", "buildDefaultConfig");

        NMoreConfigResponse config = MorePageStorage.loadConfig();
        // The persisted config is used only when one was stored and the network is reported as
        // connected; otherwise a new empty response object is used.
        if (config != null && AppUtils.isNetworkConnected(context)) {
            Logger.getInstance().debug("MoreManager", "buildDefaultConfig, use last saved json");
            this.config = config;
        } else {
            Logger.getInstance().debug("MoreManager", "buildDefaultConfig, use default config");
            this.config = createEmptyConfig();
        }
    }

    private void handleSyncFailure() {
        Logger.getInstance().debug("MoreManager", "handleSyncFail");

        loadDefaultConfig();
        notifyModelChanged();
    }

    private void handleSyncSuccess(NMoreConfigResponse response) {
        Logger.getInstance().debug("MoreManager", "handleSyncSuccess");

        // Config and timestamp are saved before broadcasting. hasNewBiz runs after config has
        // already been set to this response, so the new-item check sees the fresh items.
        MorePageStorage.saveConfig(response);
        MorePageStorage.saveConfigTimestamp(System.currentTimeMillis());
        notifyModelChanged();

        if (hasNewBiz()) {
            notifyNewBizPublished();
        }
    }

    private void notifyNewBizPublished() {
        Logger.getInstance().debug("MoreManager", "notifyNewBizPublished");

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("action_new_biz_published"));
    }

    private void notifyModelChanged() {
        Logger.getInstance().debug("MoreManager", "notifyModelChanged");

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("action_more_model_changed"));
    }

    private NMoreConfigResponse createEmptyConfig() {
        return new NMoreConfigResponse();
    }
    // </editor-fold>
}

/*
 * Lets the page manage a share entry. initEntrance parses the JSON into a ShareModel, keeps it on
 * the module and hands it to the HybridView; showEntrance, hideEntrance and shareSlideUp then
 * drive the share button and panel through the same view. The stored model is the state these
 * calls share, so showEntrance only has effect after an initEntrance that set at least one
 * channel. None of the methods invoke the JS callback.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.container.HybridContainer;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.share.ShareModel;

import org.json.JSONObject;

/**
 * 可分享到 IM 或好友 的模块，约定类名即 URI。
 */
@HybridRoute(path = "EntranceModule")
public class EntranceModule extends AbstractHybridModule {
    /**
     * Null until initEntrance runs with a non-null parameter; replaced by each later call.
     */
    private ShareModel mShareModel;

    public EntranceModule(HybridContainer container) {
        super(container);
    }

    /**
     * 向 App 初始化一个分享入口的信息。
     *
     * @param param    {@link ShareModel#fromJson(JSONObject)}
     * @param callback 未使用
     * @see ShareModel
     */
    @JsInterface(value = "initEntrance")
    public void initEntrance(JSONObject param, CallbackFunction callback) {
        if (param == null) return;
        mShareModel = ShareModel.fromJson(param);
        getHybridContainer().setShareModel(mShareModel);
    }

    /**
     * App 展示一个分享入口。
     *
     * @param param    未使用
     * @param callback 未使用
     */
    @JsInterface(value = "showEntrance")
    public void showEntrance(JSONObject param, CallbackFunction callback) {
        if (isShareModelValid())
            getHybridContainer().showShareButton();
    }

    /**
     * App 隐藏一个分享入口。
     *
     * @param param    未使用
     * @param callback 未使用
     */
    @JsInterface(value = "hideEntrance")
    public void hideEntrance(JSONObject param, CallbackFunction callback) {
        getHybridContainer().hideShareButton();
    }

    /**
     * App 调起分享面板。
     *
     * @param param    未使用
     * @param callback 未使用
     */
    @JsInterface(value = {"shareSlideUp", "invokeEntrance"})
    public void shareSlideUp(JSONObject param, CallbackFunction callback) {
        // Passes the stored model even if initEntrance never ran, in which case it is null.
        getHybridContainer().share(mShareModel);
    }

    /**
     * Valid means a model exists and at least one channel field is non-null; for example, a model
     * with only mShareSMS set still lets the button show.
     */
    private boolean isShareModelValid() {
        return mShareModel != null && (
                mShareModel.mShareWXFriends != null || mShareModel.mShareWXCircle != null ||
                        mShareModel.mShareSMS != null || mShareModel.channelModels != null
        );
    }
}

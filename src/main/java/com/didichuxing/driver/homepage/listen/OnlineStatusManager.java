/*
 * Drives the driver's start-taking-orders and stop-taking-orders requests and passes their results
 * to registered listeners. startOffWithType and requestEndOff show a loading indicator and send a
 * dSetOnlineStatus request with online status 1 or 0. The start callback and EndOffCallback then
 * dismiss the loading and, on success, update ListenModeManager and the location collector. For
 * the codes that carry intervention data they hand it to OnlineStatusSetterFacade, and for other
 * error codes they show toasts, speech or dialogs. Listeners sit in a SparseArray keyed by
 * hashCode and are called in reverse key order.
 */
package com.didichuxing.driver.homepage.listen;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.homepage.model.NSetOnlineStatusData;
import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;
import com.didichuxing.driver.homepage.rpc.SetOnlineStatusRpc;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.AppStateNotifierFacade;
import com.didichuxing.driver.sdk.app.OnlineStatusSetterFacade;
import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.LoadingHelper;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.google.gson.Gson;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

/**
 * 统一管理上下线操作，注意与ListenModeManager区别
 */
public final class OnlineStatusManager {

    /**
     * Set true only by requestEndOff and cleared by EndOffCallback on error or success; the start
     * request never touches it, so isRequesting reports only an end request in flight.
     */
    private boolean requesting;

    public interface OffStatusListener {

        /**
         * 开始接单回调
         */
        public void onStartOff(boolean success);

        /**
         * 停止接单回调
         */
        public void onEndOff(boolean success);
    }

    /**
     * Created lazily inside the synchronized getInstance; because the field is public, code that
     * reads it directly sees null until the first getInstance call.
     */
    public static OnlineStatusManager instance;

    /**
     * Keys are listener hash codes, so a second listener with the same hashCode replaces the
     * first, and removeListener drops whichever entry holds that hash. The array keeps its keys
     * sorted, so iteration follows hash values, not registration order.
     */
    private SparseArray<OffStatusListener> listeners = new SparseArray<OffStatusListener>(10);

    private OnlineStatusManager() {
    }

    /**
     * 获取实例
     */
    public static synchronized OnlineStatusManager getInstance() {
        if (instance == null) {
            instance = new OnlineStatusManager();
        }

        return instance;
    }

    /**
     * 注册监听器
     */
    public void addListener(OffStatusListener listener) {
        if (listener != null) {
            int h = listener.hashCode();
            listeners.append(h, listener);
        }
    }

    /**
     * 取消监听
     */
    public void removeListener(OffStatusListener listener) {
        if (listener != null) {
            int h = listener.hashCode();
            listeners.remove(h);
        }
    }

    /**
     * 清空监听器
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * 开始接单
     */
    public void startOff() {
        startOffWithType(0);
    }

    /**
     * 开始接单
     *
     * @param operationType 作为is_need_block参数上传
     */
    public void startOffWithType(int operationType) {
        // The loading is attached to the main activity with a timeout argument of 20; only
        // startOffCallback dismisses it, and it does not do so for a null result.
        LoadingHelper.getInstance().showLoadingWithTimeout(BaseRawActivity.getMainActivity(),
                false, 0, true, 20);
        // Online status 1 with operation type 0; the caller's operationType is sent as
        // is_need_block.
        new SetOnlineStatusRpc().setOnlineStatus(1, 0,
                operationType, startOffCallback);
    }

    /**
     * 结束接单
     *
     * @param operationType 操作类型
     */
    public void endOff(int operationType) {
        requestEndOff(false, operationType);
    }

    /**
     * 结束接单
     *
     * @param operationType 操作类型
     */
    public void requestEndOff(boolean showResult, int operationType) {
        // Without a user token no request is sent, no loading is shown and no listener is
        // notified.
        if (StringUtils.isEmpty(SessionInfoFacade.getInstance().getUserToken())) {
            return;
        }
        requesting = true;
        LoadingHelper.getInstance().showLoadingWithTimeout(BaseRawActivity.getMainActivity(), false, 0, true, 20);
        // Online status 0 with the caller's operation type and is_need_block 0; showResult is kept
        // in the callback to decide whether the stop notice is spoken.
        new SetOnlineStatusRpc().setOnlineStatus(0, operationType, 0, new EndOffCallback(showResult));
    }

    private class EndOffCallback implements ResponseListener<NSetOnlineStatusResponse> {

        private boolean showResult = false;

        public EndOffCallback(boolean showResult) {
            this.showResult = showResult;
        }

        @Override
        public void onError(String tag, NBaseResponse result) {
            // The flag and the loading are cleared first, so they reset even when the error
            // response is null.
            requesting = false;
            LoadingHelper.getInstance().dismissLoading();
            notifyEndOff(false);

            if (result != null) {
                ToastUtil2.showInfo(result.getErrmsg());
                Logger.getInstance().error("endOff | errno |" + result.getErrno() + "| errMsg: " + result.getErrmsg());
            }
        }

        @Override
        public void onSuccess(String tag, NSetOnlineStatusResponse result) {
            requesting = false;
            LoadingHelper.getInstance().dismissLoading();

            // A null success result ends here without notifying listeners.
            if (result == null) {
                return;
            }

            if (result.getErrno() == 0) {
                onEndOffSuccess(showResult);
            } else if (result.getErrno() == 2212) {
                // Errno 2212 passes intervention data on instead of notifying listeners or showing
                // a toast.
                showOffInterveneData(result);
            } else {
                notifyEndOff(false);
                ToastUtil2.showInfo(result.getErrmsg());
                Logger.getInstance().error("endOff | errno |" + result.getErrno() + "| errMsg: " + result.getErrmsg());
            }
        }
    }

    private void showOffInterveneData(NSetOnlineStatusResponse result) {
        String interveneData = serializeOffIntervene(result.offInterveneData);
        // Nothing is passed on when there is no intervention data or it fails to serialize,
        // because both cases give an empty string.
        if (!StringUtils.isEmpty(interveneData)) {
            OnlineStatusSetterFacade.getInstance().setOnlineReason(interveneData);
        }
    }

    private String serializeOffIntervene(NSetOnlineStatusResponse.OffInterveneData offInterveneData) {
        if (offInterveneData == null) {
            return "";
        }

        try {
            Gson gson = new Gson();
            return gson.toJson(offInterveneData);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Success marks ListenModeManager offline first, which also stops the receive-timeout
     * controller, then sets the collector status and notifies listeners.
     */
    private void onEndOffSuccess(boolean showResult) {
        ListenModeManager.getInstance().setOnline(false);
        CollectLocationInfoManager.getInstance().setStatus(10000);

        notifyEndOff(true);
        // The stop notice is spoken only when showResult is false and
        // RegionUtils.isNotHongKong("latin") holds; endOff always passes false.
        if (!showResult && RegionUtils.isNotHongKong("latin")) {
            TtsFacade.speakSilently(StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_stop_order));
        }

        Logger.getInstance().error("endOff | success");
    }

    /**
     * Declared with the raw ResponseListener type while its methods take NSetOnlineStatusResponse;
     * one instance serves every startOffWithType call.
     */
    private ResponseListener startOffCallback = new ResponseListener<NSetOnlineStatusResponse>() {

        @Override
        public void onError(String tag, NBaseResponse result) {
            // The handling runs after AppUtil.randomInt(6, 3) times 1000 milliseconds, and the
            // loading stays up until then.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingHelper.getInstance().dismissLoading();
                    notifyStartOff(false);
                    // The response may be null here; the tracking call below still runs and passes
                    // a null message.
                    if (result != null) {
                        ToastUtil2.showInfo(result.getErrmsg());
                        Logger.getInstance().error("startOff | errno |" + result.getErrno() + "| errMsg: " + result.getErrmsg());
                    }
                    PassengerEventTracker.trackBeginCharge(OrderSettings.getInstance().getReceiveLevels(),
                            result != null ? result.getErrmsg() : null);
                }
            }, AppUtil.randomInt(6, 3) * 1000L);
        }

        @Override
        public void onSuccess(String tag, final NSetOnlineStatusResponse result) {
            // A null result returns without dismissing the loading or notifying listeners.
            if (result == null) {
                return;
            }

            if (result.getErrno() == 0) {
                LoadingHelper.getInstance().dismissLoading();
                ListenModeManager.getInstance().setOnline(true);
                CollectLocationInfoManager.getInstance().setStatus(9999);
                notifyStartOff(true);
                Logger.getInstance().error("startOff | success");

                PassengerEventTracker.trackBeginCharge(OrderSettings.getInstance().getReceiveLevels(), result.getErrmsg());
            } else if (result.getErrno() == 2181) {
                // Errno 2181 dismisses the loading at once and passes the start intervention data
                // on, without notifying listeners.
                LoadingHelper.getInstance().dismissLoading();
                OnlineStatusSetterFacade.getInstance().applyInterveneData(result.startOffInterveneData);
            } else {
                // Every other errno goes to handleStartOffError after the same randomized delay as
                // onError.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.getInstance().dismissLoading();
                        handleStartOffError(result);
                    }
                }, AppUtil.randomInt(6, 3) * 1000L);
            }
        }
    };

    /**
     * Each case shows its own feedback, and afterwards listeners learn of the failure and the
     * errno is tracked and logged. The one exception is 22261 with null data, which returns before
     * all three.
     */
    private void handleStartOffError(final NSetOnlineStatusResponse result) {
        switch (result.getErrno()) {
            case 22222:
                TransferGrabModeHelper.showTransferGrabModeRemind();
                break;
            case 22261:
                if (result.data == null) {
                    return;
                }
                showVerifyMessage(result);
                break;
            case 2003:
                TtsFacade.speak(result.getErrmsg());
                showMessageDialog(result.getErrmsg());
                break;
            case 5711:
                showDialogFromData(result.data);
                break;
            case 22256:
                showDialogFromData(result.data);
                break;
            case 22252:
                // Code 22252 reports a false state change for the main activity when one exists,
                // and the message is shown either way.
                final Activity mainActivity = BaseRawActivity.getMainActivity();
                if (mainActivity != null) {
                    AppStateNotifierFacade.getInstance().notifyStateChanged(mainActivity, false);
                }
                ToastUtil2.showInfo(result.getErrmsg());
                break;
            case 22213:
                TtsFacade.speak(result.getErrmsg());
                ToastUtil2.showInfo(result.getErrmsg());
                break;
            case 22254://设置目的地弹窗
                showSetDestinationDialog(result);
                break;
            default:
                // Codes not listed above show the message through showInfoAt with argument 3.
                ToastUtil2.showInfoAt(result.getErrmsg(), 3);
                break;
        }
        notifyStartOff(false);
        PassengerEventTracker.trackStartOffError(result.getErrno());
        Logger.getInstance().error("startOff | errno |" + result.getErrno() + "| errMsg: " + result.getErrmsg());
    }

    /**
     * 设置目的地提示弹窗
     */
    private void showSetDestinationDialog(NSetOnlineStatusResponse result) {
        // The dialog is built on the top activity, and the submit action calls onInit on the top
        // activity again.
        final ConfirmDialog dialog = new ConfirmDialog(BaseRawActivity.getTopActivity());
        dialog.show(StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_mode_set_destination_tips_title), result.getErrmsg(),
                StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_mode_set_destination_tipsbtn_now),
                StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_mode_set_destination_tipsbtn_later),
                true, new DialogActionListener() {
                    @Override
                    public void submit() {
                        BaseRawActivity.getTopActivity().onInit();
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }

    private void showVerifyMessage(NSetOnlineStatusResponse result) {
        // A need_verify of 1 shows nothing here; any other value shows dialog_msg as an error
        // toast.
        if (result.data.need_verify != 1) {
            ToastUtil2.showError(result.data.dialog_msg);
        }
    }

    public boolean isRequesting() {
        return requesting;
    }

    private void showDialogFromData(NSetOnlineStatusData data) {
        Activity activity = BaseRawActivity.getTopActivity();
        if (activity == null || data == null) {
            return;
        }

        // An empty left button text selects the single-button dialog; otherwise both buttons are
        // shown.
        if (StringUtils.isEmpty(data.btn_left)) {
            showSingleActionDialog(data, activity);
        } else {
            showDualButtonDialog(data, activity);
        }
    }

    private void showSingleActionDialog(final NSetOnlineStatusData data, final Context activityContext) {
        final ConfirmDialog dialog = new ConfirmDialog(activityContext);
        // In both dialog variants submit opens right_url and cancel opens left_url when set, and
        // the dialog is dismissed either way.
        dialog.show(data.dialog_msg, data.btn_right,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        if (!StringUtils.isEmpty(data.right_url) && activityContext != null) {
                            activityContext.startActivity(RouteIntentFacade.getInstance().getDetailIntent(activityContext, data.right_url));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        if (!StringUtils.isEmpty(data.left_url) && activityContext != null) {
                            activityContext.startActivity(RouteIntentFacade.getInstance().getDetailIntent(activityContext, data.left_url));
                        }
                        dialog.dismiss();
                    }
                });
    }

    private void showMessageDialog(String content) {

        Activity mainActivity = BaseRawActivity.getMainActivity();
        // Nothing is shown without a main activity or with empty content.
        if (mainActivity == null || StringUtils.isEmpty(content)) {
            return;
        }

        final ConfirmDialog dialog = new ConfirmDialog(mainActivity);
        dialog.show(content, null,
                StringUtils.getString(DriverApplication.getInstance(), R.string.confirm), null,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                    }
                });

    }

    private void showDualButtonDialog(final NSetOnlineStatusData data, final Context activityContext) {
        final ConfirmDialog dialog = new ConfirmDialog(activityContext);
        dialog.show(data.dialog_msg, data.btn_right, data.btn_left,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        if (!StringUtils.isEmpty(data.right_url) && activityContext != null) {
                            activityContext.startActivity(RouteIntentFacade.getInstance().getDetailIntent(activityContext, data.right_url));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        if (!StringUtils.isEmpty(data.left_url) && activityContext != null) {
                            activityContext.startActivity(RouteIntentFacade.getInstance().getDetailIntent(activityContext, data.left_url));
                        }
                        dialog.dismiss();
                    }
                });
    }

    //********监听器相关代码**********

    /**
     * 通知开始接单结果
     *
     * @param isSuccess 是否成功
     */
    public void notifyStartOff(boolean isSuccess) {

        // Walking from the last index down means a listener that removes itself during its
        // callback shifts only entries already visited, so no remaining listener is skipped.
        OffStatusListener listener;
        //倒序
        for (int i = (listeners.size() - 1); i >= 0; i--) {
            listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onStartOff(isSuccess);
            }
        }
    }

    /**
     * 通知停止接单结果
     *
     * @param isSuccess 是否成功
     */
    public void notifyEndOff(boolean isSuccess) {

        OffStatusListener listener;
        // Uses the same backward walk as notifyStartOff, for the same reason.
        for (int i = (listeners.size() - 1); i >= 0; i--) {
            listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onEndOff(isSuccess);
            }
        }
    }
}

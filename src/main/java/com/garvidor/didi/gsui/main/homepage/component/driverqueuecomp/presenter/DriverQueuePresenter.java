/*
 * Drives a queue card from local-broadcast pushes and a polling loop that fetches the queue list
 * every 60 s. On create it registers a receiver for the queue push action and binds card and close
 * click listeners. Each push is parsed as JSON, shown, and its type decides polling: 2000 or 2002
 * restart it at once and hide the close button, while 2001 clears keepLooping, stops it and shows
 * the close button. Each fetch response reposts the looper with a delay only while keepLooping is
 * true, and an empty list sends a synthetic 2001 push. onDestroy clears the flag, removes pending
 * posts and unregisters the receiver.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.DriverQueuePushSender;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.model.NDriverQueuePushResponse;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.model.NGetQueueListResponse;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view.DriverQueueViewContract;
import com.garvidor.didi.gsui.request.QueueListRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.OmegaEventTracker;

import java.util.List;

/**
 * 司机排队 Presenter
 */
public class DriverQueuePresenter extends IPresenter<DriverQueueViewContract> {
    /**
     * 是否需要轮循排队
     */
    private boolean keepLooping = true;
    //排队消息类型
    private int lastMsgType = -1;
    //排队链接
    private String queueUrl;
    //排队轮循
    private RefreshLooper queueLooper = new RefreshLooper();
    //司机排队push
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        // Order matters: the parsed text is shown first, then the type updates visibility and
        // polling, then listeners are told the data changed.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("action_receive_driver_queue_push_msg".equals(intent.getAction())) {
                // A missing type extra gives -1, which still makes the card visible in
                // handleQueueStatus but changes neither polling nor the close button.
                int type = intent.getIntExtra("parameter_receive_msg_type", -1);
                String msg = intent.getStringExtra("parameter_receive_msg_msg");
                Logger.getInstance().e("driver queue push type =" + type + "，msg =" + msg);
                // A null or malformed msg yields a null response, so title and error text are left
                // as they were, while the status handling below still runs.
                NDriverQueuePushResponse response = parsePushResponse(msg);
                showPushResponse(response);
                handleQueueStatus(type);
                broadcastDataChange();
            }
        }
    };
    //排队卡片点击监听
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // queueUrl is set only by a queue-list response that has data, so until then a card
            // click does nothing.
            if (!StringUtils.isEmpty(queueUrl)) {
                WebUtils.openWebView(mContext, queueUrl, false);
                OmegaEventTracker.trackPaiduikapianClick(lastMsgType);
            }
        }
    };
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the inner queue item layout is hidden; the receiver stays registered, so a
            // later push makes the card visible again.
            mView.setDriverQueueViewVisible(View.GONE);
            broadcastDataChange();
        }
    };

    public DriverQueuePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.getInstance().e("Driver Queue onCreatePage");
        // bindClickListeners dereferences mView, so the view must be attached before onCreate
        // runs.
        initPage();
    }

    private void initPage() {
        registerPushReceiver();
        bindClickListeners();
    }

    private void bindClickListeners() {
        mView.setOnCardClickListener(cardClickListener);
        mView.setOnCloseClickListener(closeClickListener);
    }

    //注册司机排队PUSH监听
    private void registerPushReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_receive_driver_queue_push_msg");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(pushReceiver, filter);
    }

    //注销司机排队PUSH监听
    private void unregisterPushReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(pushReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag before removing posts means a request already in flight calls
        // stopQueueLooper on return instead of reposting itself.
        keepLooping = false;
        stopQueueLooper();
        unregisterPushReceiver();
    }

    //解析排队PUSH消息
    private NDriverQueuePushResponse parsePushResponse(String push) {
        NDriverQueuePushResponse response = null;
        try {
            // Any parse exception is logged and swallowed, returning null.
            response = new Gson().fromJson(push, NDriverQueuePushResponse.class);
        } catch (Exception e) {
            Logger.getInstance().e(Log.getStackTraceString(e));
        }
        return response;
    }

    //显示排队PUSH消息
    private void showPushResponse(NDriverQueuePushResponse response) {
        if (response != null) {
            if (!StringUtils.isEmpty(response.msg)) {
                mView.setTitle(response.msg);
                // Speech happens only when isBroadcast equals 1 and msg is non-empty.
                if (1 == response.isBroadcast) {
                    TtsFacade.speak(response.msg);
                }
            }
            // An empty reason hides the error text and, through setErrorInfoVisible, the divider
            // line as well.
            if (!StringUtils.isEmpty(response.reason)) {
                mView.setErrorInfoVisible(View.VISIBLE);
                mView.setErrorInfo(response.reason);
            } else {
                mView.setErrorInfoVisible(View.GONE);
            }
        }
    }

    //处理排队状态
    private void handleQueueStatus(int type) {
        //缓存排队消息类型
        lastMsgType = type;
        // Every push type, known or not, reveals the card and fires the card-shown tracking event.
        mView.setDriverQueueViewVisible(View.VISIBLE);
        //打点 排队卡片弹出
        OmegaEventTracker.trackPaiduikapianSwitch();
        if (2000 == type || 2002 == type) {
            keepLooping = true;
            mView.setCloseBtnVisible(View.GONE);
            // Removing queued posts before posting again keeps a push that arrives during the
            // one-minute wait from leaving the old delayed post queued beside the new one.
            stopQueueLooper();
            startDriverQueue();
        } else if (2001 == type) {
            // With the flag false, a request still in flight stops the looper when it returns
            // rather than scheduling another fetch.
            keepLooping = false;
            mView.setCloseBtnVisible(View.VISIBLE);
            mView.setTipsVisible(View.GONE);
            stopQueueLooper();
        }
    }

    //通知司机排队数据变更
    private void broadcastDataChange() {
        Intent intent = new Intent();
        intent.setAction("action_notify_data_change");
        // Sent after every handled push and after a close click.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 开始司机排队
     */
    public void startDriverQueue() {
        if (null != queueLooper) {
            // Posted without delay, so the first fetch runs on the next handler turn; later
            // fetches are spaced by startQueueLooper.
            HandlerUtil.post(queueLooper);
            Logger.getInstance().e("startDriverQueue");
        }
    }

    //获取司机排队列表
    private void requestQueueList() {
        QueueListRequest request = new QueueListRequest();
        request.fetchQueueList(new ResponseListener<NGetQueueListResponse>() {
            @Override
            public void onError(String url, NBaseResponse baseResponse) {
                // A failed request does not end polling; the next attempt is still scheduled while
                // keepLooping is true.
                resumeOrStopLooper();
            }

            @Override
            public void onSuccess(String url, NGetQueueListResponse response) {
                // Only errorCode 0 updates the card; any other code hides the divider and leaves
                // the existing rows in place.
                if (response != null && response.getErrorCode() == 0) {
                    updateQueueList(response);
                } else {
                    mView.setDivideLineVisible(View.INVISIBLE);
                }
                //排队轮循
                resumeOrStopLooper();
            }
        });
    }

    //更新排队列表数据
    private void updateQueueList(NGetQueueListResponse response) {
        // Only the first list item is used: its queueInfo entries replace all existing rows, and
        // addQueueItem drops entries whose value or title is empty.
        if (response.data != null) {
            List<NGetQueueListResponse.QueueListItem> items = response.data.mListData;
            if (StringUtils.isNotEmpty(items)) {
                NGetQueueListResponse.QueueListItem item = items.get(0);
                if (item != null && StringUtils.isNotEmpty(item.queueInfo)) {
                    mView.setErrorInfoVisible(View.GONE);
                    mView.showQueueList();
                    mView.clearQueueItems();
                    for (NGetQueueListResponse.QueueInfo queueInfo : item.queueInfo) {
                        mView.addQueueItem(queueInfo.value, queueInfo.title);
                    }
                    // Tips are shown here but never hidden, so an earlier tip stays when
                    // show_reason is empty.
                    if (!StringUtils.isEmpty(item.show_reason)) {
                        mView.showTips(item.show_reason);
                    }
                }
            } else {
                //队列列表为空，这种情况触发伪push
                DriverQueuePushSender.sendPushMessage(2001, "{ \"msg\": \"您已退出排队区\"," +
                        "\"is_broadcast\": 1, \"show_reason\": \"自动离开排队队列\"}");
            }
            // Assigned whenever data is present, even for an empty list, so a null url here makes
            // later card clicks do nothing.
            queueUrl = response.data.url;
        }
    }

    private void resumeOrStopLooper() {
        // Example: a fetch at t=0 returns, keepLooping is true, so the next fetch runs about 60 s
        // later, giving an interval of 60 s plus request latency.
        if (keepLooping) {
            startQueueLooper();
        } else {
            stopQueueLooper();
        }
    }

    //排队轮循定时器
    public void startQueueLooper() {
        if (queueLooper != null) {
            // 1000 * 60 = 60000 ms.
            HandlerUtil.postDelayed(queueLooper, 1000 * 60);
            Logger.getInstance().e("startDriverQueueLooper");
        }
    }

    //终止轮循定时器
    public void stopQueueLooper() {
        if (queueLooper != null) {
            // This removes only queued posts; a request already sent still calls
            // resumeOrStopLooper on return, so keepLooping decides whether polling continues.
            HandlerUtil.removeCallbacks(queueLooper);
            Logger.getInstance().e("stopDriverQueueLooper");
        }
    }

    //排队轮循 Runnable
    private class RefreshLooper implements Runnable {
        @Override
        public void run() {
            // Each run issues one request, and the response callback schedules the next run.
            requestQueueList();
        }
    }
}

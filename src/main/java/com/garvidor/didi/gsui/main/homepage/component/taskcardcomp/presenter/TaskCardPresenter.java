/*
 * Drives the home-page announcement list. It keeps the in-memory list that backs the adapter,
 * refills that list from the announcement store, and handles pushed announcements that arrive as
 * local broadcasts. Each push is decoded from protobuf, filtered through AnnounceUtils and saved
 * to the store, then spoken by text-to-speech according to its type. Broadcast announcements first
 * download their voice clip, and the download callback starts their playback. TTS task keys are
 * mapped to voice URLs so that playback callbacks can set and clear each row's playing flag.
 * setViews must run before initView, and initView before onCreate, because the listeners
 * registered in onCreate use the adapter and header that initView sets up.
 */
package com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.database.AnnounceStore;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.TrafficActivity;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.view.TaskCardMvpView;
import com.garvidor.didi.gsui.request.FileDownloadRequest;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.ImageAnnounce;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.protobuf.ProtobufConverter;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.ui.adapter.AnnounceAdapter;
import com.garvidor.didi.util.OmegaEventTracker;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class TaskCardPresenter extends IPresenter<TaskCardMvpView> {

    private View rootView;
    private View footerView;

    /**
     * The adapter wraps this list directly, and the synchronized blocks in this class lock on it.
     * Replace its contents rather than the reference.
     */
    private ArrayList<BaseAnnounce> announces = new ArrayList<>();
    private AnnounceAdapter         adapter;

    // 正在播放的key, 防止重复播放
    private HashSet<String>           playingKeys     = new HashSet<>();
    /**
     * Maps each TTS task key returned by TtsFacade to the voice URL being spoken, so the
     * index-based callbacks in ttsListener can find their announcement. playingKeys holds the same
     * URLs for the duplicate-play check.
     */
    private SparseArray<String>       playingKeyByIndex = new SparseArray<>();
    /** 消息项移除监听 */
    private AnnounceAdapter.CloseListener removeListener = new AnnounceAdapter.CloseListener() {
        @Override
        public void onCloseClick(int position) {
            synchronized (announces) {
                // The bounds check ignores clicks on a position that no longer exists. The item is
                // marked read in the store by its database index, then removed from memory.
                if (announces.size() > position) {
                    BaseAnnounce announce = announces.get(position);
                    AnnounceStore.getInstance(AppContextHolder.getApplication())
                            .markReadById(announce.getIndex());
                    announces.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /** tts播放监听 */
    private PlayListener ttsListener = new PlayListener() {
        @Override
        public void onPlaybackStateChanged(boolean playing) {
            //默认不需要处理
        }

        // When a segment finishes, its key is mapped back to a URL, and that broadcast becomes the
        // only item flagged as playing.
        @Override
        public void onSegmentDone(int speakIndex) {
            String voiceUrl = playingKeyByIndex.get(speakIndex);
            if (!TextUtils.isEmpty(voiceUrl)) {
                updatePlayingState(voiceUrl);
            }
        }

        // When the task ends, the flags are cleared and the URL leaves playingKeys, so the same
        // voice can be played again. The key is dropped from the map even if it never had a URL.
        @Override
        public void onTaskEnd(int speakIndex) {
            String voiceUrl = playingKeyByIndex.get(speakIndex);
            if (!TextUtils.isEmpty(voiceUrl)) {
                clearPlayingState(voiceUrl);
                playingKeys.remove(voiceUrl);
            }
            playingKeyByIndex.remove(speakIndex);
        }
    };

    /** 播报播放监听 */
    private AnnounceAdapter.PlaybackListener announceListener = new AnnounceAdapter.PlaybackListener() {

        @Override
        public void onPlayStart(int position, BaseAnnounce announce) {
            if (announce instanceof BroadcastAnnounce) {
                String voiceUrl = ((BroadcastAnnounce) announce).getVoiceUrl();
                synchronized (announces) {
                    // Refuses to start when the list is empty, the URL is empty, or the URL is
                    // already playing. This stops a second tap from queuing the same clip twice.
                    if (announces.isEmpty() || TextUtils.isEmpty(voiceUrl)
                            || playingKeys.contains(voiceUrl)) {
                        return;
                    }
                    // Broadcasts with other URLs have their playing flag cleared until the first
                    // match is reached. That match is spoken from its stored voice bytes, and
                    // items after it keep their flags.
                    for (BaseAnnounce item : announces) {
                        if (!(item instanceof BroadcastAnnounce)) {
                            continue;
                        }
                        BroadcastAnnounce broadcast = (BroadcastAnnounce) item;
                        if (!voiceUrl.equalsIgnoreCase(broadcast.getVoiceUrl())) {
                            broadcast.mIsPlaying = false;
                            continue;
                        }
                        int key = TtsFacade
                                .speakBytes(broadcast.loadVoice(), ttsListener);
                        // A negative key means the task was not accepted. Nothing is recorded, so
                        // playingKeys does not block a retry.
                        if (key >= 0) {
                            playingKeyByIndex.append(key, voiceUrl);
                            playingKeys.add(voiceUrl);
                        }
                        OmegaEventTracker.trackHomeBroadcastClick(broadcast.getMsgId(), "2");
                        break;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPlayStop(int position, BaseAnnounce announce) {
            if (announce instanceof BroadcastAnnounce) {
                BroadcastAnnounce broadcast = (BroadcastAnnounce) announce;
                // The lookup is by voice URL, compared by string content.
                int target = -1;
                // Reverse lookup in the sparse array finds the first key whose URL matches. For
                // example, entries {3:"a", 7:"b"} with URL "b" give position 1 and key 7, and key
                // 7 is cancelled.
                for (int i = 0; i < playingKeyByIndex.size(); i++) {
                    if (TextUtils.equals(playingKeyByIndex.valueAt(i), broadcast.getVoiceUrl())) {
                        target = i;
                        break;
                    }
                }
                if (target >= 0) {
                    int key = playingKeyByIndex.keyAt(target);
                    if (key >= 0) {
                        TtsFacade.cancel(key);
                    }
                }
            }
        }
    };

    /** 适配器监听 */
    private AnnounceAdapter.EmptyStateListener adapterListener = new AnnounceAdapter.EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            // The empty view shows only when the list is empty and the queue item in the header is
            // hidden. isQueueItemHidden reads rootView, so setViews must already have supplied a
            // header.
            mView.setEmptyViewVisible(empty && isQueueItemHidden() ? View.VISIBLE : View.GONE);
            if (empty) {
                syncHeights();
            }
        }
    };

    /** 消息点击监听 */
    private AnnounceAdapter.ItemActionListener itemClickListener = new AnnounceAdapter.ItemActionListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            OmegaEventTracker.trackHomeDdNoticeClick();
            // The click is tracked before the bounds check, so a click on a position that has just
            // been removed is counted but opens nothing.
            if (position >= 0 && position < announces.size()) {
                BaseAnnounce item = announces.get(position);
                item.openTarget(context, true);
                OmegaEventTracker.trackHomeBroadcastClick(item.getMsgId(), "3");
            }
        }
        @Override
        public boolean onItemLongClick(View itemView, int position) {
            return false;
        }
    };

    private AnnounceStore.AnnounceListener dbListener = new AnnounceStore.AnnounceListener() {
        @Override
        public void loadAnnounces() {
            AnnounceStore.getInstance(AppContextHolder.getApplication()).loadAnnounces();
        }

        @Override
        public void onAnnouncesLoaded(ArrayList<BaseAnnounce> records) {
            // The list is replaced in place with the loaded records. Per-item state such as
            // mIsPlaying therefore comes from those records, not from the previous items.
            synchronized (announces) {
                announces.clear();
                announces.addAll(records);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSearchResultsLoaded(ArrayList<BaseAnnounce> results) {
            // 搜索结果不处理
        }
    };

    private ResponseListener<byte[]> netCallback = new ResponseListener<byte[]>() {
        @Override
        public void onSuccess(String url, byte[] voice) {
            synchronized (announces) {
                if (announces.isEmpty()) {
                    return;
                }
                // Matches the downloaded URL against broadcasts, ignoring case. The first match
                // gets the bytes, is persisted, and is played as its title followed by the clip. A
                // URL with no matching item in the list is dropped.
                for (BaseAnnounce item : announces) {
                    if (!(item instanceof BroadcastAnnounce)) {
                        continue;
                    }
                    BroadcastAnnounce broadcast = (BroadcastAnnounce) item;
                    if (!broadcast.getVoiceUrl().equalsIgnoreCase(url)) {
                        continue;
                    }
                    broadcast.saveVoice(voice);
                    // The flag is set before playback is requested, so the row shows as playing
                    // even if tryPlayAnnounce declines to speak.
                    broadcast.mIsPlaying = true;
                    AnnounceStore.getInstance(AppContextHolder.getApplication()).updateBroadcast(broadcast);
                    ArrayList<PlayData> data = new ArrayList<>();
                    data.add(new PlayData(broadcast.getTitle()));
                    data.add(new PlayData(voice));
                    playAnnounce(broadcast, data, ttsListener);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // Download failures are ignored, and nothing is played for that broadcast.
        @Override
        public void onError(String url, NBaseResponse error) {

        }
    };


    public TaskCardPresenter(Context ctx) {
        super(ctx);
    }

    /**
     * Registers the one-shot layout listener, the store listener and the receiver. destroy removes
     * the receiver and the store listener.
     */
    public void onCreate(){
        addLayoutListener();
        loadAnnounces();
        registerReceiver();
    }

    private void addLayoutListener() {
        // Runs on the first global layout, when measured sizes first exist, then removes itself so
        // later layouts do not resize again.
        mView.addGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                syncHeights();
                mView.removeGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Only asks the store to run its loadAnnounces. Nothing is deleted here.
     */
    public void clearDatabase(){
        AnnounceStore.getInstance(AppContextHolder.getApplication()).loadAnnounces();
    }

    /**
     * attachContentView adds rootView as a list header, so setViews must run first. The adapter
     * shares the announces list, and changes to that list appear after notifyDataSetChanged.
     */
    public void initView(){
        // 绑定数据适配器
        attachContentView();
        adapter = new AnnounceAdapter(context, announces);
        adapter.setCloseListener(removeListener);
        adapter.setPlaybackListener(announceListener);
        adapter.setEmptyStateListener(adapterListener);
        mView.setAdapter(adapter);
        adapter.setItemActionListener(itemClickListener);
    }
    /**
     * 注册广播消息
     */
    private void registerReceiver() {
        // Listens for three local actions: a pushed announcement, an order-status delete and a
        // data-change refresh.
        LocalBroadcastManager manager = LocalBroadcastManager
                .getInstance(AppContextHolder.getApplication());
        IntentFilter filter = new IntentFilter("msg_action_announce");
        filter.addAction("action_order_status_delete");
        filter.addAction("action_notify_data_change");
        manager.registerReceiver(broadcastReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.unregisterReceiver(broadcastReceiver);
    }

    private void updatePlayingState(final String voiceUrl) {
        synchronized (announces) {
            if (announces.isEmpty()) {
                return;
            }
            for (BaseAnnounce item : announces) {
                if (item == null) {
                    continue;
                }
                // Flags exactly the broadcasts whose URL matches, ignoring case. Every other item
                // is cleared, including non-broadcast items and broadcasts with a null URL.
                item.mIsPlaying = item instanceof BroadcastAnnounce
                        && ((BroadcastAnnounce) item).getVoiceUrl() != null
                        && (((BroadcastAnnounce) item).getVoiceUrl().equalsIgnoreCase(voiceUrl));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void clearPlayingState(final String voiceUrl) {
        synchronized (announces) {
            if (announces.isEmpty()) {
                return;
            }
            for (BaseAnnounce item : announces) {
                if (item == null) {
                    continue;
                }
                // Resets the flag on every item in the list.
                item.mIsPlaying = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void syncHeights() {
        // Does nothing until both header and footer are set and the header has a measured height.
        // The empty view is then sized from the two heights.
        if (rootView == null || footerView == null) {
            return;
        }
        if (rootView.getMeasuredHeight() > 0) {
            mView.updateEmptyViewHeight(
                    rootView.getMeasuredHeight(),
                    footerView.getMeasuredHeight());
        }
    }

    /**
     * 设置内容视图(包含头部和底部)
     */
    public void setViews(View header, View footer) {
        // These views are only stored here. attachContentView later adds the header to the list,
        // and syncHeights and isQueueItemHidden read them.
        rootView = header;
        footerView = footer;
    }

    public void attachContentView() {
        mView.addHeaderView(rootView);
    }
    /**
     * Registers dbListener with the shared store. unloadAnnounces removes it again.
     */
    private void loadAnnounces() {
        AnnounceStore.getInstance(AppContextHolder.getApplication()).addListener(dbListener);
    }

    private void unloadAnnounces() {
        AnnounceStore.getInstance(AppContextHolder.getApplication()).removeListener(dbListener);
    }

    private void playAnnounce(BaseAnnounce announce, ArrayList<PlayData> data, PlayListener callback) {
        tryPlayAnnounce(announce, data, true, callback);
    }

    private void tryPlayAnnounce(BaseAnnounce announce, ArrayList<PlayData> data,
                                 boolean needCheck, PlayListener callback) {
        // Speech happens only when no phone call is active, the announcement passes
        // canPlayAnnounce (unless needCheck is false), and either the app is active or listen mode
        // is online. If any check fails, nothing is spoken, tracked or marked read.
        if (!AppUtil.isInCall(context)) {
            if (!needCheck || canPlayAnnounce(announce)) {
                if (AppUtil.isAppActive(context)
                        || ListenModeManager.getInstance().isOnline()) {
                    Priority priority = Priority.PUSH_MSG;
                    int msgType = announce.getMsgType();
                    // Message type 1 raises the TTS priority. Every other type uses the normal
                    // push priority.
                    if (msgType == 1) {
                        priority = Priority.PUSH_MSG_HP;
                    }
                    int key = TtsFacade.speakPlayListWithPriority(data, priority, callback);
                    if (announce instanceof BroadcastAnnounce) {
                        String voiceUrl = ((BroadcastAnnounce) announce).getVoiceUrl();
                        // Only broadcasts with an accepted key (zero or above) are recorded, which
                        // lets ttsListener map callbacks back to a URL. Text, top, image and order
                        // announcements are spoken without this tracking.
                        if (key >= 0) {
                            playingKeyByIndex.append(key, voiceUrl);
                            playingKeys.add(voiceUrl);
                        }
                    }
                    OmegaEventTracker.trackHomeBroadcastClick(announce.getMsgId(), "2");
                    OmegaEventTracker.trackBroadcastPlay(announce.getMsgId());

                    // The read flag is set only after speech was requested, so a suppressed
                    // announcement stays unread.
                    AnnounceStore.getInstance(context).markReadFlag(announce);
                }
            }
        }
    }

    private boolean canPlayAnnounce(BaseAnnounce announce) {
        // While OrderServingClient reports a bound activity, only message type 1 may play. For
        // example, msgType 0 gives false and msgType 1 gives true; with no bound activity, every
        // type passes.
        return !OrderServingClient.isActivityBound()
                || (announce != null && announce.getMsgType() == 1);
    }

    private void removeOrderAnnounce(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        // Removes the first order announcement whose oid matches, ignoring case. Empty or unknown
        // oids leave the list unchanged.
        OrderAnnounce announce = findOrderAnnounce(oid);
        if (announce != null) {
            announces.remove(announce);
            adapter.notifyDataSetChanged();
        }
    }

    private OrderAnnounce findOrderAnnounce(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return null;
        }
        if (announces == null || announces.isEmpty()) {
            return null;
        }
        OrderAnnounce orderAnnounce;
        for (BaseAnnounce announce : announces) {
            if (announce == null) {
                continue;
            }
            // The cast throws for non-order items and the catch skips them, so only OrderAnnounce
            // entries are compared.
            try {
                orderAnnounce = (OrderAnnounce) announce;
                if (orderAnnounce != null
                        && oid.equalsIgnoreCase(orderAnnounce.getOid())) {
                    return orderAnnounce;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // 推送消息处理
            if ("msg_action_announce".equals(action)) {
                // A push carries protobuf bytes, an order id or plain text, tried in that order.
                // The oid and text extras are used only when no message was decoded.
                byte[] data = intent.getByteArrayExtra("msg_extra_protobuf_bytes");
                Wire wire = new Wire();
                BinaryMsg msg = null;
                if (data != null) {
                    try {
                        // A parse failure leaves msg null, so handling falls through to the oid
                        // and text extras.
                        msg = wire.parseFrom(data, BinaryMsg.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String oid = intent.getStringExtra("msg_extra_order");
                String content = intent.getStringExtra("msg_extra_text");
                if (msg != null) {
                    NBaseResponse response = ProtobufConverter.convert(msg);
                    if (response == null) {
                        return;
                    }
                    // 消息处理
                    if (response instanceof BaseAnnounce) {
                        BaseAnnounce announce = (BaseAnnounce)response;
                        OmegaEventTracker.trackBroadcastSwitch(announce.getMsgId());
                        // Suppressed announcements return here, before they are saved, tracked
                        // further or played.
                        if (AnnounceUtils.processExtendFlag(announce)) {
                            return;
                        }
                        // 存入数据库, 并返回主键
                        long index = AnnounceStore.getInstance(AppContextHolder.getApplication()).saveAnnounce(announce);
                        // The store's row id is narrowed to int and kept as the announcement's
                        // index.
                        announce.setIndex((int) index);
                        handleBookHome(announce);
                    }
                    // Dispatch by type runs after saving. A broadcast is not spoken yet; playback
                    // waits until netCallback receives its voice download.
                    if (response instanceof BroadcastAnnounce) {
                        BroadcastAnnounce broadcast = (BroadcastAnnounce) response;

                        // 下载播报语音
                        FileDownloadRequest request = new FileDownloadRequest();
                        request.downloadFile(netCallback, broadcast.getVoiceUrl());
                    } else if (response instanceof TextAnnounce) {
                            handleTextAnnounce(response);
                    } else if (response instanceof TopAnnounce) {
                        handleTopAnnounce(response);
                    } else if (response instanceof ImageAnnounce) {
                        handleImageAnnounce(response);
                    }
                } else if (!TextUtils.isEmpty(oid)){
                    handleOrderAnnounce(oid);
                } else if (!StringUtils.isEmpty(content)) {
                    handleTextString(content);
                }
            } else if ("action_order_status_delete".equals(action)) {
                // Drops the matching order announcement from the in-memory list only.
                String oid = intent.getStringExtra("params_oid");
                removeOrderAnnounce(oid);
            } else if ("action_notify_data_change".equals(action)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 处理文本播报消息
     */
    private void handleTextAnnounce(NBaseResponse baseAnnounce) {
            // When the message asks for TTS, its title and content are spoken joined by a space.
            TextAnnounce announce = (TextAnnounce) baseAnnounce;
            if (announce == null) {
                return;
            }
            // 消息播放
            if (announce.isTts()) {
                ArrayList<PlayData> data = new ArrayList<>();
                data.add(new PlayData(announce.getTitle() + " " + announce.getContent()));
                playAnnounce(announce, data, null);

            }
            // For portal type 14 with redirect type 1, the content is forwarded as a local
            // broadcast, but only while TrafficActivity is the top activity.
            if (announce.getPortalType() == 14){
                BaseRawActivity activity = RawActivity.getTopActivity();
                if (context != null && activity != null && activity instanceof TrafficActivity
                        && announce.getRedirectType() == 1){
                    Intent intent = new Intent();
                    intent.setAction("msg_traffic_activity");
                    intent.putExtra("content_extra",announce.getContent());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        }

    private void handleTopAnnounce(NBaseResponse baseAnnounce){
        TopAnnounce announce = (TopAnnounce) baseAnnounce;
        // Speaks title and content only when the message asks for TTS. There is no redirect
        // handling here.
        if (announce.isTts()) {
            ArrayList<PlayData> data = new ArrayList<>();
            data.add(new PlayData(announce.getTitle() + " " + announce.getContent()));
            playAnnounce(announce, data, null);
        }
    }

    private void handleImageAnnounce(NBaseResponse baseAnnounce){
        final ImageAnnounce announce = (ImageAnnounce)baseAnnounce;
        // Glide loads the image with full disk caching and redraws the list when it arrives.
        // Speech starts at once, does not wait for the image, and does not depend on the TTS flag.
        Glide.with(DriverApplication.getInstance()).load(announce.getUrl()).diskCacheStrategy(
                DiskCacheStrategy.ALL).into(
                new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        // The raw SimpleTarget delivers an Object, which is cast to GlideDrawable
                        // before forwarding.
                        onImageReady((GlideDrawable)resource, glideAnimation);
                    }

                    public void onImageReady(GlideDrawable resource,
                                   GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        ArrayList<PlayData> data = new ArrayList<>();
        data.add(new PlayData(announce.getTitle() + " " + announce.getContent()));
        playAnnounce(announce, data, null);
    }

    private void handleOrderAnnounce(String oidText){
        // Builds an order announcement from the oid text and saves it. isLastNotice picks the
        // half-hour or the one-hour reminder string. needCheck is false, so the reminder plays
        // even while an activity is bound, though the call and app-active checks still apply.
        OrderAnnounce announce = new OrderAnnounce(oidText);
        OmegaEventTracker.trackBroadcastSwitch(announce.getMsgId());
        AnnounceStore.getInstance(AppContextHolder.getApplication()).saveAnnounce(announce);
        ArrayList<PlayData> data = new ArrayList<>();
        String content;
        Context ctx = AppContextHolder.getApplication();
        if (announce.isLastNotice()) {
            content = ctx.getString(R.string.main_announce_order_half_hour);
        } else {
            content = ctx.getString(R.string.main_announce_order_one_hour);
        }
        data.add(new PlayData(content));
        tryPlayAnnounce(announce, data, false, null);
    }

    private void handleTextString(String text){
            // Wraps raw text in a TextAnnounce, saves it, and speaks it when it is a TTS message.
            // Unlike handleTextAnnounce, there is no portal redirect.
            TextAnnounce announce = new TextAnnounce(text);
            OmegaEventTracker.trackBroadcastSwitch(announce.getMsgId());
            // 文本消息存入数据库
            AnnounceStore.getInstance(AppContextHolder.getApplication()).saveAnnounce(announce);
            // 消息播放
            if (announce.isTts()) {
                ArrayList<PlayData> data = new ArrayList<>();
                data.add(new PlayData(announce.getTitle() + " " + announce.getContent()));
                playAnnounce(announce, data, null);
            }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Undoes the receiver and store registrations made in onCreate, then asks the view to
        // refresh its layout.
        unregisterReceiver();
        unloadAnnounces();
        mView.refreshLayout();
    }

    private boolean isQueueItemHidden() {
        // Looks up the queue item inside the header. A missing item counts as not hidden, which
        // keeps the empty view gone.
        View item = rootView.findViewById(R.id.driver_queue_item_layout);
        return item != null && item.getVisibility() != View.VISIBLE;
    }

    private void handleBookHome(BaseAnnounce announce) {
        // Acts only when the start-time setting is 1, a context exists, and the announcement
        // carries listen_ride_start_flag set to 1. It then stores the current time as the
        // comparison start time.
        boolean listenEnable = OrderSettings.getInstance().getShowStartTime() == 1 && context != null;
        if (listenEnable && AnnounceUtils.isListenRideStart(announce)) {
            Logger.getInstance().e("bookhome-deal:success");
            OrderSettings.getInstance().setCompareDestStartTime(TimeUtil.getCurrentTime());
            //如果在听单,并且不在接听阶段，更新状态
            if (ListenModeManager.getInstance().isOnline() && !OrderServingClient.isActivityBound()) {
                Intent intent = new Intent("action_update_listen_btn_txt");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                Logger.getInstance().e("bookhome-deal:serving");
            }
        }
    }


}

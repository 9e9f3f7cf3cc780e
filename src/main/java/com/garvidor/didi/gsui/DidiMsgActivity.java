/*
 * Lists stored announcements, which are loaded asynchronously from AnnounceStore with one fixed
 * filter, and plays voice data for broadcast items through TtsFacade. onCreate builds the views,
 * registers announceDataListener and sends a query. The first search result fills the list and
 * creates the adapter. Each later result only updates a "new messages" banner, and a click on that
 * banner swaps the list contents. Two SparseIntArray maps link TTS play ids to row positions, so
 * that playback callbacks can flip an item's playing flag and stop requests can find the id to
 * cancel.
 */
package com.garvidor.didi.gsui;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.database.AnnounceStore;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.ui.DidiListView;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.ui.adapter.AnnounceAdapter;
import com.garvidor.didi.util.OmegaEventTracker;

import java.util.ArrayList;

/**
 * 用以显示消息列表
 */
public class DidiMsgActivity extends RawActivity {

    private DidiListView listView;
    private View emptyView;
    private LinearLayout newAnnounceLayout;// 消息通知栏
    private DidiTextView newAnnounceText;
    private View deleteUpView;
    private View deleteDownView;
    /**
     * The initial query and every re-query requested through announceDataListener use this same
     * condition, so every result covers the same set of items.
     */
    private final String announceFilter = "portal_type != 14 and portal_type != 15 and type != 1";

    /**
     * Each later result's size is compared with this value in showNewAnnounces. A larger result
     * counts as one new-message notice.
     */
    private int lastAnnounceCount;// 上次收到的消息条数
    private int newMsgCount;// 未查看的新消息通知次数
    /**
     * True only until the first search result arrives. It decides whether a result fills the list
     * or only updates the banner.
     */
    private boolean needReload;

    private AnnounceStore announceDao;
    /**
     * After loadAnnounces, the adapter displays this same list. Any change made here must be
     * followed by adapter.notifyDataSetChanged for the rows to redraw.
     */
    private ArrayList<BaseAnnounce> announces = new ArrayList<BaseAnnounce>();
    private AnnounceAdapter adapter;
    
    /**
     * 保存当前音频播放索引与ListView内条目的关联关系，key是播放索引，value是条目在ListView内的位置
     */
    private SparseIntArray playIdToPosition = new SparseIntArray();

    /**
     * 保存当前音频播放索引与ListView内条目的关联关系，key是条目在ListView内的位置，value是播放索引
     */
    private SparseIntArray positionToPlayId = new SparseIntArray();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity slides in from the right, and finish() applies the matching slide-out.
        overridePendingTransition(R.anim.driver_sdk_slide_in_from_right, R.anim.slide_hold);
        setContentView(R.layout.activity_didimsg);
        initViews();
        initDao();
        // This runs right after the query is sent. If announces is still empty at this point, the
        // lookup returns -1 and no row is selected.
        int index = findCurrentIndexPosition();
        if (index != -1) {
            listView.setSelection(index);
        }

    }

    /**
     * 根据 intent 中的 idx 查找对应消息在列表中的位置
     */
    private int findCurrentIndexPosition() {
        int position = -1;
        if (getIntent() == null) {
            return position;
        }
        int tempIdx;
        try {
            tempIdx = getIntent().getIntExtra("idx", -1);
        } catch (Exception e) {
            Logger.getInstance().error("DidiMsgActivity get int extra has error!");
            tempIdx = -1;
        }
        if (tempIdx != -1) {
            if (announces != null && announces.size() > 0) {
                for (BaseAnnounce temp : announces) {
                    if (temp == null) {
                        continue;
                    }
                    if (temp.getIndex() == -1) {
                        continue;
                    }
                    if (tempIdx == temp.getIndex()) {
                        return announces.indexOf(temp);
                    }
                }
            }
        }

        return position;
    }

    /**
     * With no items, only the title, the back button and emptyView are shown. Otherwise a clear
     * button wired to clearListener is added and emptyView is hidden. It is called after the first
     * load and after each banner result, so the clear action follows the list contents.
     */
    private void updateTitleBar() {
        if (announces == null || announces.isEmpty()) {
            titleBar.setTitleHasBack(getString(R.string.didi_msg_title), backListener);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            titleBar.setTitle(getString(R.string.didi_msg_title), backListener, getString(R.string.title_clear_txt),
                    clearListener);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        listView = (DidiListView) this.findViewById(R.id.list);
        emptyView = this.findViewById(R.id.empty_view);
        newAnnounceLayout = (LinearLayout) this.findViewById(R.id.ll_annouce_come);
        newAnnounceText = (DidiTextView) this.findViewById(R.id.tv_announce_come);
        deleteUpView = LayoutInflater.from(this).inflate(R.layout.layout_textview_del_up, null);
        deleteDownView = LayoutInflater.from(this).inflate(R.layout.layout_textview_del_down, null);
    }

    private void initDao() {
        announceDao = AnnounceStore.getInstance(getApplicationContext());
        announceDao.addListener(announceDataListener);
        needReload = true;
        // The result comes back through onSearchResultsLoaded. needReload is set before the query
        // so that this first result goes to loadAnnounces.
        announceDao.queryAnnounces(announceFilter);
    }

    // 显示接收到服务器推送通知栏
    private void showNewAnnounces(final ArrayList<BaseAnnounce> newAnnounces) {
        // 如果有新消息，就显示新消息布局
        if (newAnnounces != null && newAnnounces.size() > lastAnnounceCount) {
            // The counter grows by one per larger result, not by the number of items added. After
            // a first load of 5, results of 7 and then 9 each raise it, so the banner shows 2.
            newMsgCount++;
            lastAnnounceCount = newAnnounces == null ? 0 : newAnnounces.size();
            newAnnounceLayout.setVisibility(View.VISIBLE);
            newAnnounceText
                    .setText(StringUtils.formatString(this, R.string.num_of_new_msg, newMsgCount));
            // Each larger result installs a new listener that holds that result, so a click shows
            // the latest one. The click replaces the list wholesale, resets the counter and hides
            // the banner.
            newAnnounceLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (announces == null) {
                        return;
                    }
                    announces.clear();
                    announces.addAll(newAnnounces);
                    newMsgCount = 0;
                    newAnnounceLayout.setVisibility(View.INVISIBLE);
                    adapter.notifyDataSetChanged();
                    updateTitleBar();
                }
            });

        } else {
            // A result that is not larger leaves the list untouched but still resets
            // lastAnnounceCount. Later growth is therefore measured from the smaller size; for
            // example 5, then 3, then 4 counts as one notice.
            updateTitleBar();
            lastAnnounceCount = newAnnounces == null ? 0 : newAnnounces.size();
        }
    }

    /**
     * Runs only for the first search result. It appends the result to announces, resets the
     * counters, and creates and attaches the adapter with its item and playback listeners. adapter
     * stays null until this runs, which is why onStart and the audio callbacks check it.
     */
    private void loadAnnounces(ArrayList<BaseAnnounce> list) {
        // 追加新的AnnounceItem
        announces.addAll(list);
        if (announces.isEmpty()) {
            lastAnnounceCount = 0;
        }
        else {
        	lastAnnounceCount = announces.get(0) == null ? 0 : list.size();
        }
        newMsgCount = 0;
        adapter = new AnnounceAdapter(getApplicationContext(), announces);
        listView.setAdapter(adapter);
        adapter.setItemActionListener(itemClickListener);
        adapter.setPlaybackListener(adapterPlayListener);
        updateTitleBar();
    }

    private OnClickListener backListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private OnClickListener clearListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            OmegaEventTracker.trackMyNoticeClearClick();
            final ConfirmDialog dialog = new ConfirmDialog(DidiMsgActivity.this);
            dialog.show(getString(R.string.txt_ask_clear_didi_msg), true, new DialogActionListener() {
                @Override
                public void submit() {
                    // Only after the user confirms: the in-memory list is emptied and redrawn,
                    // then the store is asked to delete all announcements.
                    dialog.dismiss();
                    announces.clear();
                    adapter.notifyDataSetChanged();
                    announceDao.clearAll();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });

        }
    };

    /**
     * Out-of-range positions and null items are ignored. Otherwise the item is marked read, both
     * in the store and in memory. A broadcast item then starts voice playback and any other item
     * opens its target, followed by a redraw. A broadcast item with no voice data returns before
     * the redraw, although it is already marked read.
     */
    private void onItemClick(View view, final int position) {
        if (position < 0 || position >= announces.size()) {
            return;
        }

        BaseAnnounce item = announces.get(position);
        if (item == null) {
            return;
        }
        // The item's index serves as the store id. It is the same value findCurrentIndexPosition
        // matches against the "idx" extra.
        AnnounceStore.getInstance(AppContextHolder.getApplication()).markReadById(item.getIndex());
        item.setRead(true);
        if (item instanceof BroadcastAnnounce) {
            // 播放
            byte[] data = ((BroadcastAnnounce) item).loadVoice();
            if (data == null) {
                Logger.getInstance().debug(tag, "voice data is null");
                return;
            }

            // The returned id is the key that audioListener later looks up by its textId.
            int audioIdx = TtsFacade.speakBytes(data, audioListener);
            // Both maps are filled here, so onPlayStop can cancel audio started by a row click.
            playIdToPosition.append(audioIdx, position);
            // SparseIntArray.append replaces a value whose key already exists. Replaying the same
            // row therefore keeps only that row's newest id here, while playIdToPosition gains one
            // entry per play.
            positionToPlayId.append(position, audioIdx);
        }
        else {
            item.openTarget(DidiMsgActivity.this, false);
        }

        adapter.notifyDataSetChanged();
    }

    /************************* Listeners ********************************/
    
    private AnnounceAdapter.ItemActionListener itemClickListener = new AnnounceAdapter.ItemActionListener() {
        @Override
        public void onItemClick(View v, int position) {
            DidiMsgActivity.this.onItemClick(v, position);
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    };
    
    /**
     * 消息播放结果监听
     */
    private PlayListener audioListener = new PlayListener() {
        @Override
        public void onSegmentDone(int textId) {
            // 修改语音状态为播放中
            int pos = playIdToPosition.get(textId, -1);

            // An id that is not in the map gives -1. Positions beyond the current list size, for
            // example after a clear, are also dropped. Both cases return instead of indexing out
            // of bounds.
            if (pos < 0 || pos >= announces.size()) {
                return;
            }

            BaseAnnounce item = announces.get(pos);
            if (item instanceof BroadcastAnnounce) {
                ((BroadcastAnnounce) item).mIsPlaying = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onTaskEnd(int textId) {
            // Uses the same id-to-row lookup and guard as onSegmentDone, but clears the playing
            // flag.
            int pos = playIdToPosition.get(textId, -1);
            if (pos < 0 || pos >= announces.size()) {
                return;
            }
            BaseAnnounce speech = announces.get(pos);
            // 修改语音状态为未播放
            if (speech instanceof BroadcastAnnounce) {
                ((BroadcastAnnounce) speech).mIsPlaying = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(boolean playing) {
        }
    };

    /**
     * This is play and stop triggered from inside the adapter. Play follows the same path as a row
     * click, but sets mIsPlaying immediately rather than waiting for onSegmentDone.
     */
    private AnnounceAdapter.PlaybackListener adapterPlayListener = new AnnounceAdapter.PlaybackListener() {
        @Override
        public void onPlayStart(int position, BaseAnnounce from) {
            if (from instanceof BroadcastAnnounce) {
                BroadcastAnnounce item = (BroadcastAnnounce) from;

                byte[] voiceData = item.loadVoice();
                if (voiceData == null) {
                    Logger.getInstance().debug(tag, "voice data is null");
                    return;
                }
                int id = TtsFacade.speakBytes(voiceData, audioListener);
                playIdToPosition.append(id, position);
                positionToPlayId.append(position, id);
                item.mIsPlaying = true;
            }
        }

        @Override
        public void onPlayStop(int position, BaseAnnounce from) {
            if (from instanceof BroadcastAnnounce) {
                BroadcastAnnounce broadcastItem = (BroadcastAnnounce) from;
                // Reads the newest play id recorded for this row by either play path.
                int textId = positionToPlayId.get(position, -1);
                
                TtsFacade.cancel(textId);
                broadcastItem.mIsPlaying = false;
            }
        }
    };

    /**
     * The store calls loadAnnounces to ask for a re-query with the same filter. Only search
     * results are handled: the first goes to loadAnnounces and the rest go to showNewAnnounces.
     * onAnnouncesLoaded is ignored.
     */
    private final AnnounceStore.AnnounceListener announceDataListener = new AnnounceStore.AnnounceListener() {

        @Override
        public void loadAnnounces() {
            announceDao.queryAnnounces(announceFilter);
        }

        @Override
        public void onAnnouncesLoaded(ArrayList<BaseAnnounce> announces) {
        }

        @Override
        public void onSearchResultsLoaded(ArrayList<BaseAnnounce> announces) {
            if (needReload) {
                DidiMsgActivity.this.loadAnnounces(announces);
                needReload = false;
            }
            else {
                showNewAnnounces(announces);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store instance outlives this activity. Removing the listener stops query results
        // from reaching a destroyed screen.
        announceDao.removeListener(announceDataListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws each time the screen becomes visible again. adapter is still null before the
        // first result arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_hold, R.anim.driver_sdk_slide_out_to_right);
    }


}

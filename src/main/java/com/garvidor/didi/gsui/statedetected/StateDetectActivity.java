/*
 * Screen that runs a state-detection round and animates its progress. On create it registers for
 * the three local broadcasts sent by DetectManager and starts detection. The receiver turns each
 * action into a message on one Handler, which moves the UI through an ongoing state, then a
 * sub-item list that advances one item every two seconds, then a final success or warning panel.
 * The overall status picks the final panel, and a timeout broadcast jumps straight to the warning
 * panel. The title bar offers a back action only once a final panel is shown.
 */
package com.garvidor.didi.gsui.statedetected;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.TrafficActivity;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.ui.DidiButton;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebUtils;

public class StateDetectActivity extends RawActivity {

    private TextView stateNameView;
    private ListView subItemList;

    private View successLayout;
    private TextView successSummary;
    private TextView successDetail;

    private View warnLayout;
    private TextView warnSummary;
    private TextView warnDetail;

    private DidiButton detectButton;
    private ProgressBar progressBar;
    private View topProgressLayout;

    private DetectItemAdapter adapter;
    private DetectResult detectResult;

    /**
     * Holds the isOngoing flag last passed to applyNavigation: true while detection is shown as
     * running, when onBackPressed swallows the back press, and false once a final panel appears.
     */
    private boolean finalState = false;

    /**
     * Forwards only the action as a message id (begin to 1, result to 2, timeout to 5); the result
     * data itself is pulled from DetectManager when the message is handled.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("didi.intent.action.detect.begin".equals(action)) {
                    handler.sendEmptyMessage(1);
                } else if ("didi.intent.action.detect.result".equals(action)) {
                    handler.sendEmptyMessage(2);
                } else if ("didi.intent.action.detect.timeout".equals(action)) {
                    handler.sendEmptyMessage(5);
                }
            }
        }
    };

    /**
     * Created without an explicit looper, so it uses the looper of the thread constructing the
     * activity. Message 999 is the self-rescheduling progress tick; 1, 2, 3 and 5 select the UI
     * states.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 999) {
                // Ticks that arrive before showResult has set the adapter and result are ignored.
                if (adapter != null && detectResult != null) {
                    int progress = adapter.advanceProgress();
                    // With 3 sub items, ticks run at 0, 2, 4 and 6 seconds and return 1 to 4; the
                    // fourth return exceeds the count and ends the loop. With no sub items, the
                    // first tick returns 1 and ends it at once.
                    if (progress <= adapter.getCount())
                        handler.sendEmptyMessageDelayed(999, 2000);
                    else {
                        // The final panel follows the overall status rather than the sub items,
                        // and appears one second after the list finishes.
                        if (detectResult.isOk()) {
                            handler.sendEmptyMessageDelayed(3, 1000);
                        } else {
                            handler.sendEmptyMessageDelayed(5, 1000);
                        }
                    }
                }
            } else if (msg.what == 1) {
                showOngoing();
            } else if (msg.what == 2) {
                showResult();
            } else if (msg.what == 3) {
                showFinalOk();
            } else if (msg.what == 5) {
                showFinalWarning();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_detect);

        findViews();

        // Registered before startDetect so the begin broadcast it sends finds a receiver.
        registerReceiver();

        DetectManager.getInstance().startDetect();

        OmegaEventTracker.trackPersonalListTestClick();
        OmegaEventTracker.trackListenStatClick();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        // Drops the pending ticks and state messages so none of them run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while detection is shown as running and works normally in the final
        // panels.
        if (!finalState) {
            super.onBackPressed();
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("didi.intent.action.detect.begin");
        intentFilter.addAction("didi.intent.action.detect.result");
        intentFilter.addAction("didi.intent.action.detect.timeout");
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, intentFilter);

    }

    private void findViews() {
        topProgressLayout = findViewById(R.id.rl_top_progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.iv_progress);
        stateNameView = (TextView) findViewById(R.id.tv_state_name);
        subItemList = (ListView) findViewById(R.id.lv_sub_item_middle_state);

        successLayout = findViewById(R.id.rl_detect_success_layout);
        successSummary = (TextView) findViewById(R.id.tv_success_summary);

        successDetail = (TextView) findViewById(R.id.tv_success_detail);
        // Makes the detail text scroll within its own view instead of growing the layout.
        successDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        warnLayout = findViewById(R.id.rl_detect_warn_layout);
        warnSummary = (TextView) findViewById(R.id.tv_warn_summary);
        warnDetail = (TextView) findViewById(R.id.tv_warn_detail);
        warnDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        detectButton = (DidiButton) findViewById(R.id.btn_detect_status);

        // Starts with the title only and no back action, matching the ongoing state.
        titleBar.setTitle(getString(R.string.state_detect_page_title),
                null, null, null);
    }

    private void showOngoing() {

        stateNameView.setText(R.string.state_detect_ongoing);
        stateNameView.setTextColor(getResources().getColor(R.color.color_detect_text_yellow));
        // The list stays hidden until a result message builds its adapter.
        subItemList.setVisibility(View.GONE);

        successLayout.setVisibility(View.GONE);
        warnLayout.setVisibility(View.GONE);

        showProgress();
        applyNavigation(true);
    }

    private void showResult() {

        // Reads whatever DetectManager has stored when the result message is handled.
        detectResult = DetectManager.getInstance().getResult();
        adapter = new DetectItemAdapter(this, detectResult);
        subItemList.setAdapter(adapter);
        subItemList.setVisibility(View.VISIBLE);

        // Starts the tick loop immediately; the 999 branch then reschedules itself every two
        // seconds.
        handler.sendEmptyMessage(999);
        applyNavigation(true);

        OmegaEventTracker.trackListenStatResultSwitch(detectResult.isOk(),detectResult.detail);
    }

    private void showFinalWarning() {
        Logger.getInstance().e("in showFinalWarning");
        // Read again because the timeout path reaches here without showResult having run; in that
        // case the stored result is the network-error one.
        detectResult = DetectManager.getInstance().getResult();
        hideProgress();

        stateNameView.setTextColor(getResources().getColor(R.color.color_detect_text_white));
        stateNameView.setText(R.string.state_detect_done);
        subItemList.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);

        warnLayout.setVisibility(View.VISIBLE);
        warnSummary.setText(detectResult.summary);
        // The detail is rendered as HTML, in the same way as in the success panel.
        warnDetail.setText(Html.fromHtml(detectResult.detail));

        bindButton(detectResult.button);
        applyNavigation(false);
    }

    private void showFinalOk() {
        Logger.getInstance().e("in showFinalOK");
        detectResult = DetectManager.getInstance().getResult();
        hideProgress();

        stateNameView.setTextColor(getResources().getColor(R.color.color_detect_text_white));
        stateNameView.setText(R.string.state_detect_done);
        subItemList.setVisibility(View.GONE);
        warnLayout.setVisibility(View.GONE);

        successLayout.setVisibility(View.VISIBLE);

        successSummary.setText(detectResult.summary);
        successDetail.setText(Html.fromHtml(detectResult.detail));

        bindButton(detectResult.button);
        applyNavigation(false);
    }

    /**
     * A null button hides the action. Otherwise, type 1 opens the url as a view intent inside this
     * app, and any other type opens the url in a web view.
     */
    private void bindButton(final DetectResult.ResultButton button) {

        if (button != null) {

            detectButton.setText(button.title);
            detectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (button.type == 1) {

                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // Restricting the intent to this app's package keeps the link in the
                            // app. If starting it throws, for example because nothing here handles
                            // the uri, the catch opens TrafficActivity instead.
                            i.setPackage(AppContextHolder.getApplication().getPackageName());
                            Uri data = Uri.parse(button.url);
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.setData(data);
                            StateDetectActivity.this.startActivity(i);
                        } catch (Exception e) {
                            Intent intent = new Intent(StateDetectActivity.this,
                                    TrafficActivity.class);
                            StateDetectActivity.this.startActivity(intent);
                        }

                    } else {
                        WebUtils.openWebView(StateDetectActivity.this, button.url, false);
                    }
                }
            });
            detectButton.setVisibility(View.VISIBLE);

        } else {
            detectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Copies isOngoing into finalState and swaps the title bar: there is no back action while
     * running, and a back action that finishes the activity afterwards.
     */
    private void applyNavigation(boolean isOngoing) {
        finalState = isOngoing;
        if (isOngoing) {
            titleBar.setTitle(getString(R.string.state_detect_page_title),
                    null, null, null);
        } else {
            titleBar.setTitleHasBack(getString(R.string.state_detect_page_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    private void showProgress() {
        // The visibility is changed only when the bar is not already showing.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the sub-item list. itemStatuses holds one state per sub item and is sized once from
     * the result in the constructor, so it does not follow later changes to the list.
     * completedCount is the index that the next advanceProgress call marks as ongoing.
     */
    public static class DetectItemAdapter extends BaseAdapter {

        private final int STATUS_TODO = -1;
        private final int STATUS_ONGOING = 0;
        private final int STATUS_DONE = 1;

        private int completedCount;
        private Context context;
        private LayoutInflater inflater;
        private DetectResult detectResult;
        private int[] itemStatuses;

        public DetectItemAdapter(Context context, DetectResult result) {

            this.context = context;
            this.detectResult = result;
            this.inflater = LayoutInflater.from(context);

            // init states
            int count = getCount();
            itemStatuses = new int[count];

            for (int i = 0; i < count; i++) {
                itemStatuses[i] = STATUS_TODO;
            }

            completedCount = 0;
        }

        /**
         * Marks every item before completedCount as done and the item at completedCount as
         * ongoing, then returns the incremented count. For example, with 2 items the calls return
         * 1, 2 and 3, and after the third call both items are done.
         */
        public int advanceProgress() {

            for (int i = 0; i < completedCount; i++) {
                if (i >= itemStatuses.length) break;
                itemStatuses[i] = STATUS_DONE;
            }
            // The final call has completedCount equal to the length, so no item is marked ongoing.
            if (completedCount >= 0 && completedCount < itemStatuses.length)
                itemStatuses[completedCount] = STATUS_ONGOING;
            notifyDataSetChanged();

            return ++completedCount;
        }

        @Override
        public int getCount() {

            // A null result or a null sub-item list counts as zero rows, which gives an empty
            // status array.
            if (detectResult != null && detectResult.subItems != null) {
                return detectResult.subItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            if (detectResult != null && detectResult.subItems != null
                    && position < detectResult.subItems.size()) {
                return detectResult.subItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            View view = convertView;

            // Recycled rows reuse the holder stored in their tag, which avoids repeating the view
            // lookups.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.activity_state_detect_list_item,
                        parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tv_sub_item_name);
                holder.statusView = (TextView) view.findViewById(R.id.tv_sub_item_status);
                view.setTag(holder);
            }

            DetectResult.SubItem item = (DetectResult.SubItem) getItem(position);
            // A row whose item or status is unavailable is returned without being rebound.
            if (item != null && itemStatuses != null &&
                    position >= 0 && position < itemStatuses.length) {
                if (STATUS_TODO == itemStatuses[position]) {
                    holder.nameView.setText(item.desc);
                    holder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.color_detect_text_white_70_transparent));
                    holder.statusView.setText(R.string.state_detect_todo);
                    holder.statusView.setTextColor(context.getResources()
                            .getColor(R.color.color_detect_text_white_70_transparent));
                } else if (itemStatuses[position] == STATUS_ONGOING) {
                    holder.nameView.setText(item.desc);
                    holder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.color_detect_text_white_70_transparent));
                    holder.statusView.setText(R.string.state_detect_ongoing);
                    holder.statusView.setTextColor(context.getResources()
                            .getColor(R.color.color_detect_text_yellow));
                } else if (STATUS_DONE == itemStatuses[position]) {
                    holder.nameView.setText(item.desc);
                    holder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.color_detect_text_white));
                    // Only a finished row shows its outcome: ok in green when its status is
                    // STATUS_OK (0), otherwise fail in red.
                    holder.statusView.setText(item.isOk() ?
                            R.string.state_detect_ok : R.string.state_detect_fail);
                    holder.statusView.setTextColor(item.isOk() ?
                            context.getResources().getColor(R.color.color_detect_text_green) :
                            context.getResources().getColor(R.color.color_detect_text_red));
                }
            }

            return view;
        }

        public static class ViewHolder {

            public TextView nameView;
            public TextView statusView;
        }
    }
}

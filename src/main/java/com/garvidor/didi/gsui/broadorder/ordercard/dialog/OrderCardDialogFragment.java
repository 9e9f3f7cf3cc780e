/*
 * Shows an order card as a dialog, built from the NOrderCardResponse stored under "data" in its
 * arguments. It fills the title, key-info cards, ordinary area and tags, and speaks the order text
 * through TTS. A main-thread handler dismisses it after the response's display time, or 5 seconds
 * by default, and tapping the outer layout dismisses it too. Both paths dismiss through
 * DialogStackManager, and onDismiss drops any pending timer. A receive-timeout controller is
 * started with 2 when the view is built and stopped with 2 when it is destroyed.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.orderflow.common.net.model.NOrderCardResponse;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.DialogStackManager;
import com.didichuxing.driver.sdk.util.NavBackManager;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.broadorder.ordercard.view.OrderCardOrdinaryAreaView;
import com.garvidor.didi.gsui.broadorder.ordercard.view.OrderKeyInfoAreaView;
import com.garvidor.didi.gsui.broadorder.ordercard.view.TagFlowLayout;
import com.garvidor.didi.gsui.broadorder.ordercard.view.TitleView;
import com.garvidor.didi.util.OmegaEventTracker;

import java.util.ArrayList;

public class OrderCardDialogFragment extends DialogFragment {

    /**
     * Seconds to stay on screen when the response has no extra block.
     */
    private static int defaultDisplayTime = 5;

    private TitleView titleView;                        // 头部标题栏
    private OrderKeyInfoAreaView keyInfoArea;           // 核心信息区
    private OrderCardOrdinaryAreaView ordinaryArea;     // 普通信息区
    private TagFlowLayout tagFlowLayout;                // 标签
    private View otherLayout;

    /**
     * Bound to the main looper so the auto-dismiss runs on the UI thread; onDismiss clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and then no window
        // animation is set.
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.OrderCardAnimations;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Reset before start so each view creation begins a fresh timeout; onDestroyView stops the
        // same id 2.
        ReceiveTimeoutController.getInstance().reset();
        ReceiveTimeoutController.getInstance().start(2);
        View view = inflater.inflate(R.layout.order_show_fragment_dialog, container);
        bindViews(view);
        Bundle bundle = getArguments();
        // With no arguments the card stays empty and no auto-dismiss is scheduled, because the
        // timer is only set inside showOrderCard.
        if (bundle != null) {
            showOrderCard((NOrderCardResponse) bundle.getSerializable("data"));
        }
        // Tracked even when the arguments were missing or held invalid data.
        OmegaEventTracker.trackRawEvent("receive_dordercard_auto_dispaly_success");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavBackManager.getInstance().onViewShown(OrderCardDialogFragment.class.getSimpleName(), getView(), getActivity());
        Logger.getInstance().error("-------------------OrderCardDialogFragment onresume------");

    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.order_show_fragment_dialog_title);
        // The close button is hidden, so the card can only be dismissed by the timer or a tap on
        // the outer layout.
        titleView.setmCloseButtonShow(false);
        keyInfoArea = view.findViewById(R.id.order_show_fragment_dialog_key_info_area);
        ordinaryArea = view.findViewById(R.id.order_show_fragment_dialog_ordinary_area);
        tagFlowLayout = view.findViewById(R.id.order_show_fragment_dialog_tag_flow);
        otherLayout = view.findViewById(R.id.other_layout);
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    private void showOrderCard(NOrderCardResponse response) {
        // Returning here skips scheduleAutoDismiss, so a card with bad data stays until the outer
        // layout is tapped.
        if (response == null || response.data == null) {
            Logger.getInstance().error("------------------ OrderCardDialogFragment data error------");
            return;
        }
        NOrderCardResponse.Data dataModel = response.data;
        BroadOrder data = dataModel.pull_data;
        // A missing pull_data leaves the views unfilled but still schedules the dismiss below.
        if (data != null) {
            showTitle(data.mTitleModel);
            showCards(data.mCardsInfo);
            ordinaryArea.bindOrder(data);
            showTags(data);
            speakOrder(data);
        }
        scheduleAutoDismiss(dataModel.extra);
    }


    private void scheduleAutoDismiss(NOrderCardResponse.Extra extra) {
        if (extra == null) {
            Logger.getInstance().error("------------------ OrderCardDialogFragment extra data error-----");
        }
        // For example, display_time 8 gives a delay of 8 * 1000 = 8000 ms, and a null extra gives
        // 5000 ms.
        int time = extra == null ? defaultDisplayTime : extra.display_time;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, time * 1000);
    }

    private void showTags(BroadOrder data) {
        // The tag row is shown when there is extra-info text or at least one tag; an empty list
        // with no text hides it.
        if (!StringUtils.isEmpty(data.mExtraInfo) || (data.mTag != null && data.mTag.size() > 0)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.bindOrder(data);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    private void showCards(ArrayList<BroadOrder.CardsInfo> cards) {
        // Only null hides the area; a non-null empty list is still shown and bound.
        if (cards != null) {
            keyInfoArea.setVisibility(View.VISIBLE);
            keyInfoArea.bindCards(cards);
        } else {
            keyInfoArea.setVisibility(View.GONE);
        }
    }

    private void showTitle(BroadOrder.TitleModel titleModel) {
        if (titleModel != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.bindTitle(titleModel);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void speakOrder(BroadOrder data) {
        // The texts are joined with no separator: play text "A" and extra info "B" give "AB". When
        // both are empty nothing is spoken.
        String toSpeak = "";
        if (!StringUtils.isEmpty(data.mPlayTxt)) {
            toSpeak += data.mPlayTxt;
        }

        if (!StringUtils.isEmpty(data.mExtraInfo)) {
            toSpeak += data.mExtraInfo;
        }

        if (!StringUtils.isEmpty(toSpeak)) {
            speak(toSpeak);
        }
    }

    private void speak(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        // Spoken at PUSH_MSG priority through the TTS facade.
        TtsFacade.speakWithPriority(content, Priority.PUSH_MSG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null token removes every pending callback, so the auto-dismiss cannot fire after the
        // dialog has gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void dismissDialog() {
        // Dismisses through the stack manager, which the host activity also uses to show
        // fragments.
        DialogStackManager.getInstance().dismiss(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.getInstance().error("-------------------OrderCardDialogFragment onPause------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with start(2) in onCreateView, so the timeout ends whenever the view is torn down.
        ReceiveTimeoutController.getInstance().stop(2);
    }
}

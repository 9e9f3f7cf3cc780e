/*
 * Base for the bottom-docked payment screens. onCreate fixes the orientation, subscribes prepay
 * and query listeners on the event bus, lets the subclass build its view, and pins the window to
 * the bottom at full width. A prepay response either reports success at once or starts polling. A
 * query response stops polling on success or on any error except 511. isRegisterEvent lets a
 * subclass ignore both events even though it is subscribed, and onDestroy undoes the
 * subscriptions.
 */
package com.didi.didipay.pay.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.DidipayLog;

public abstract class DidipayBaseActivity extends FragmentActivity {

    public static final String EVENT_PREPAY = "didipay_event_prepay";
    public static final String EVENT_QUERY = "didipay_event_query";

    abstract void initContentView();

    abstract boolean isRegisterEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that finished before calling through builds no view and hears no events.
        if (isFinishing()) {
            return;
        }
        //竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        // android 6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setLightStatusBar(this, true);
        }
        registerEvent();

        initContentView();

        // The window is sized after the content view is set: full width, content height, docked to
        // the bottom. Touches outside it do not finish the activity.
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        // This also stops polling and drops its foreground hook, so neither the timer nor a later
        // return to the foreground keeps querying after the screen is gone.
        unRegisterEvent();
        super.onDestroy();
    }

    void registerEvent() {
        DidipayEventBus.getPublisher().subscribe(DidipayBaseActivity.EVENT_PREPAY, mPrepayEvent);
        DidipayEventBus.getPublisher().subscribe(DidipayBaseActivity.EVENT_QUERY, mQueryEvent);
    }

    void unRegisterEvent() {
        DidipayEventBus.getPublisher().unsubscribe(DidipayBaseActivity.EVENT_PREPAY, mPrepayEvent);
        DidipayEventBus.getPublisher().unsubscribe(DidipayBaseActivity.EVENT_QUERY, mQueryEvent);
        DidipayQueryManager.getInstance().stopQuery();
        DidipayQueryManager.getInstance().removeAppStateListener();
    }

    /**
     * prepay
     */
    private DidipayEventBus.OnEventListener<DidipayBaseResponse> mPrepayEvent = new DidipayEventBus.OnEventListener<DidipayBaseResponse>() {
        @Override
        public void onEvent(String key, DidipayBaseResponse response) {
            // The check runs on each event rather than at subscribe time, so a subclass returning
            // false stays subscribed but ignores every prepay response.
            if (!isRegisterEvent()) {
                return;
            }
            // The listener may be null if setQueryListener was never given a non-null one; the
            // response is then dropped.
            DidipayQueryManager.DidipayQueryListener queryListener = DidipayQueryManager.getInstance().getQueryListener();
            if (response.isSuccess()) {
                // A successful prepay with error_code 201 goes straight to onQuerySuccess and no
                // polling starts. Any other successful code starts the polling countdown.
                if (response.error_code == 201) {
                    if (queryListener != null) {
                        queryListener.onQuerySuccess(response);
                    }
                } else {
                    DidipayQueryManager.getInstance().startQuery();
                }
            } else { // 预下单不成功
                // A failed prepay starts no polling. The wrapped listener reports the error and
                // also drops the app-state hook.
                if (queryListener != null) {
                    queryListener.onPrepayError(response.error_code, response.error_msg);
                }
            }
        }
    };

    /**
     * query
     */
    private DidipayEventBus.OnEventListener<DidipayResultInfoResponse> mQueryEvent = new DidipayEventBus.OnEventListener<DidipayResultInfoResponse>() {
        @Override
        public void onEvent(String key, DidipayResultInfoResponse response) {
            if (!isRegisterEvent()) {
                return;
            }
            DidipayLog.d("mQueryTimer response -> " + response.toString());

            DidipayQueryManager.DidipayQueryListener queryListener = DidipayQueryManager.getInstance().getQueryListener();
            if (response.isSuccess()) {
                // The timer is stopped before notifying, so no further tick sends a query after
                // success.
                DidipayQueryManager.getInstance().stopQuery();
                if (queryListener != null) {
                    queryListener.onQuerySuccess(response);
                }
            } else {
                // Code 511 neither stops the timer nor notifies the listener, so the next tick
                // queries again until success, another error or the timeout's 555. Any other
                // failing code stops polling and is passed to onQueryEnd.
                if (response.error_code != 511) {
                    DidipayQueryManager.getInstance().stopQuery();
                    if (queryListener != null) {
                        queryListener.onQueryEnd(response.error_code);
                    }
                }
            }
        }
    };
}

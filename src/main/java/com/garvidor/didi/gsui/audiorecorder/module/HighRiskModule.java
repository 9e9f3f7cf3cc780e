/*
 * Declares how a high-risk order push becomes a local broadcast and then an on-screen countdown
 * tip. handleOrderMessage consumes matching pushes. Registered HighRiskRecordReceiver instances
 * receive the broadcast. The show and hide calls manage the countdown view. CountingHighRiskModule
 * adds a plain counting flag that callers set and clear.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.garvidor.didi.model.PushMessage2;

public interface HighRiskModule {

    /**
     * Register and unregister HighRiskRecordReceiver
     */
    void registerHighRiskReceiver(HighRiskModule.HighRiskRecordReceiver receiver);

    void unregisterHighRiskReceiver(HighRiskModule.HighRiskRecordReceiver receiver);

    boolean handleOrderMessage(PushMessage2 pushMessage);

    void showCountDownTips(RelativeLayout parentLayout);

    void hideCountDownTips();

    /**
     * Whether the high-risk countdown tips are showing (counting down).
     */
    boolean isCountDownShowing();

    interface CountingHighRiskModule extends HighRiskModule {
        /**
         * Control counting state
         */
        void setCounting();

        void clearCounting();

        boolean isCounting();
    }

    /**
     * Subclasses supply only the layout that the countdown attaches to. All checks and speech
     * happen in HighRiskModuleImpl.onHighRiskBroadcast.
     */
    abstract class HighRiskRecordReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            HighRiskModuleImpl.onHighRiskBroadcast(intent, getParentLayout());
        }

        public abstract RelativeLayout getParentLayout();
    }
}

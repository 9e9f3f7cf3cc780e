/*
 * Recommends one-key login as the last step of the chain. A number already cached in the phone
 * model gives code 1, or code 0 when channel limits exclude "onekey". A fetch still running waits
 * up to 1.5 seconds for the prefetch listener. No service, or no fetch at all, gives code 0.
 */
package com.didi.unifylogin.strategy;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.OneKeyService;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;

import java.util.Timer;
import java.util.TimerTask;

class OneKeyRecommendStrategy extends RecommendStrategy {
    private boolean timedOut = false;

    public OneKeyRecommendStrategy(RecommendManager manager) {
        super(manager);
    }

    @Override
    void doStrategy() {
        LoginLog.write("OneKeyRecommendStrategy doStrategy");
        OneKeyService oneKeyLogin = ThirdPartyManager.getOneKeyLogin();
        if (oneKeyLogin == null) {
            LoginLog.write("OneKeyRecommendStrategy->oneKeyLogin is null");
            nextStrategy();
            return;
        }
        // A non-empty cached number counts as ready, so only the channel limit decides between
        // code 1 and code 0.
        OneKeyPhoneModel model = oneKeyLogin.getPhoneModel();
        if (model != null
                && !TextUtils.isEmpty(model.getPhone())) {
            LoginLog.write("OneKeyRecommendStrategy->has pre phone");

            if (LoginSession.getInstance().isChannelLimited() && !LoginSession.getInstance().getAllowedChannels().contains("onekey")) {
                proceed(0);
            } else {
                proceed(1);
            }
            return;
        }
        if (oneKeyLogin.isGettingPhone()) {
            // the phone number is still being fetched
            LoginLog.write("OneKeyRecommendStrategy->isGettingPhone");

            // Whichever comes first reports the result: the 1500 ms timer or the prefetch
            // listener. The listener cancels the timer and skips posting once timedOut is set.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    LoginLog.write("OneKeyRecommendStrategy->getting phone timeout");
                    proceed(0);
                    timedOut = true;
                }
            };
            final Timer timer = new Timer();
            timer.schedule(task, 1500);
            oneKeyLogin.addPreGetPhoneListener(new OneKeyListener() {
                @Override
                public void onPreGetPhone(boolean result, String msg) {
                    timer.cancel();
                    if (!timedOut) {
                        boolean allowed = !LoginSession.getInstance().isChannelLimited()
                                || LoginSession.getInstance().getAllowedChannels().contains("onekey");
                        // Code 1 needs both a successful prefetch and "onekey" allowed. For
                        // example, result true with no channel limit gives 1, and result false
                        // always gives 0.
                        proceed(result && allowed ? 1 : 0);
                    }
                }

            });
        } else {
            proceed(0);
        }
    }

    @Override
    void nextStrategy() {
        // This is the end of the chain, so with no one-key service the result is code 0.
        proceed(0);
    }


}

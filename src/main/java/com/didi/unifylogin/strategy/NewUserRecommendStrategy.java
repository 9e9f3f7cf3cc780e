/*
 * Picks the first recommendation when the session marks the phone as new. If the one-key service
 * exists and is set to auto, a finished number prefetch gives code 1, or code 0 when "onekey" is
 * outside the allowed channels. A prefetch still running races a 1.5 second timer against the
 * prefetch listener. Every other case gives code 0. A phone that is not new is passed to the cache
 * strategy, which in turn falls through to the one-key strategy.
 */
package com.didi.unifylogin.strategy;

import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyService;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * On a new phone recommends one key login, otherwise defers to the cache strategy.
 */
class NewUserRecommendStrategy extends RecommendStrategy {

    public NewUserRecommendStrategy(RecommendManager manager) {
        super(manager);
    }

    /**
     * Shared by the timer thread and the prefetch listener. It is set once the timeout has
     * reported code 0, so a later listener result posts nothing.
     */
    private boolean timedOut = false;


    @Override
    void doStrategy() {
        // A phone that is not new goes straight down the chain: the cache strategy first, then the
        // one-key strategy.
        if(!LoginSession.getInstance().isNewPhone()){
            LoginLog.write("NewUserRecommendStrateg isNewPhone:"+ LoginSession.getInstance().isNewPhone()+" do nextStrategy");
            nextStrategy();
            return;
        }
        OneKeyService oneKeyLogin = ThirdPartyManager.getOneKeyLogin();
        if (oneKeyLogin != null && oneKeyLogin.isAutoToOneKey()) {
            if (oneKeyLogin.isPreGetPhone()) {
                LoginLog.write("NewUserRecommendStrateg oneKeyLogin.isPreGetPhone() success");

                // A finished prefetch still gives code 0 when channels are limited and "onekey" is
                // not among the allowed ones.
                if(LoginSession.getInstance().isChannelLimited() && !LoginSession.getInstance().getAllowedChannels().contains("onekey")){
                    proceed(0);
                } else  {
                    proceed(1);
                }
            } else {
                LoginLog.write("NewUserRecommendStrateg isPreGetPhone:"+oneKeyLogin.isPreGetPhone());
                if (oneKeyLogin.isGettingPhone()) {
                    LoginLog.write("NewUserRecommendStrateg isPreGettingPhone");

                    // The task runs on the timer's own thread after 1500 ms. If the listener has
                    // not cancelled it first, the result falls back to code 0.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            LoginLog.write("NewUserRecommendStrateg NewUserRecommendStrategy preGetPhone timeout");
                            proceed(0);
                            timedOut = true;
                        }
                    };
                    LoginLog.write("NewUserRecommendStrateg isGetting phone");

                    final Timer timer = new Timer();
                    timer.schedule(task,1500);
                    LoginLog.write("NewUserRecommendStrateg isGettingPhone");

                    // The listener cancels the timer and reports one key when the prefetch
                    // succeeded and the channel list allows it, otherwise code 0.
                    oneKeyLogin.addPreGetPhoneListener(new OneKeyListener() {
                        @Override
                        public void onPreGetPhone(boolean result, String msg) {
                            //if over time var timedOut is true
                            timer.cancel();
                            // The timer is cancelled before this check, but if its task already
                            // ran, timedOut is true and no second result is posted.
                            if(!timedOut){
                                if (result && !(LoginSession.getInstance().isChannelLimited() && !LoginSession.getInstance().getAllowedChannels().contains("onekey"))) {
                                    proceed(1);
                                } else {
                                    proceed(0);
                                }
                            }
                        }
                    });
                } else {
                    // The number is neither prefetched nor being fetched, so code 0 is reported at
                    // once.
                    proceed(0);
                }
            }
        } else {
            LoginLog.write("NewUserRecommendStrateg isNewPhone:"+ "oneKeyLogin == null || !oneKeyLogin.isAutoToOneKey()");

            proceed(0);
        }
    }

    @Override
    void nextStrategy() {
        RecommendStrategy strategy = new CacheRecommendStrategy(manager);
        strategy.doStrategy();
    }

}

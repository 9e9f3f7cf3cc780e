package com.didi.unifylogin.strategy;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;

/**
 * Recommends the last used third party login channel if it is still available.
 */

class CacheRecommendStrategy extends RecommendStrategy {

    public CacheRecommendStrategy(RecommendManager manager) {
        super(manager);
    }

    @Override
    void doStrategy() {
        String lastChannel = LoginSession.getInstance().getLastThirdLoginChannel();
        LoginLog.write("CacheRecommendStrategydoStrategy " );
        // Without a remembered channel or a list of third-party logins, there is nothing to match,
        // so the one-key strategy decides.
        if(TextUtils.isEmpty(lastChannel) || ThirdPartyManager.getThirdPartyLogins() == null){
            //let next Strategy do the better matching task
            nextStrategy();
        } else {
            LoginLog.write("CacheRecommendStrategydoStrategy lastThirdLoginChannel is NoEmpty");

            for (ThirdPartyLogin thirdPartyLogin : ThirdPartyManager.getThirdPartyLogins()) {
                // The first channel with this name that is visible and enabled ends the search,
                // whether or not it is allowed. Hidden or disabled matches are skipped and the
                // search continues.
                if (thirdPartyLogin.getChannel().equals(lastChannel)) {
                    // skip the last channel if it is hidden or disabled
                    if (!thirdPartyLogin.isHidden() && thirdPartyLogin.isEnabled() ) {
                        // channel not in the allowed list: let the next strategy decide

                        if(LoginSession.getInstance().isChannelLimited() && !LoginSession.getInstance().getAllowedChannels().contains(thirdPartyLogin.getChannel())){
                            // A limited session whose allowed list lacks the channel falls through
                            // to the one-key strategy instead of recommending a blocked channel.
                            nextStrategy();
                        } else {
                            LoginLog.write("CacheRecommendStrategydoStrategy third part");
                            // Code 2 recommends the cached third-party channel.
                            proceed(2);
                        }
                        return;
                    }
                }
            }
            //let next strategy do the better matching task
            nextStrategy();
        }
    }

    @Override
    void nextStrategy() {
        // Cache is followed by one-key, which is the last strategy in the chain.
        RecommendStrategy strategy = new OneKeyRecommendStrategy(manager);
        strategy.doStrategy();
    }


}

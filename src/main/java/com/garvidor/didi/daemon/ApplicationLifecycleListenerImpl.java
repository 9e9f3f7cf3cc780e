/*
 * On process exit, and only when OrderServingClient reports the daemon service enabled, logs the
 * start at both error and normal level, then reads the driver phone and user token from ImConfig
 * and passes them, with true, to startPush on the PushConnector built from the application object.
 */
package com.garvidor.didi.daemon;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.AbstractApplicationLifecycleListener;
import com.didichuxing.driver.sdk.AppContext;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.push2.PushConnector;

@AutoRegister
public final class ApplicationLifecycleListenerImpl extends AbstractApplicationLifecycleListener {
    
	@Override
	public void onProcessExit(AppContext context) {
		boolean flag = OrderServingClient.isDaemonServiceEnabled();
		if(flag) {
            Logger.getInstance().error("start offline uplaod");
            Logger.getInstance().log("start offline uplaod");
            String did = ImConfig.getInstance().getDriverPhone();
            String token = ImConfig.getInstance().getUserToken();
            PushConnector.getInstance(context.getApplication()).startPush(did, token,
                    true);
        }
	}
}

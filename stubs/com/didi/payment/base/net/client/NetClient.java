// Stand-in for the com.didi.payment.base.net SDK (not in the tree): keeps the app context and the client settings
// that HttpManager builds its OkHttp client from.
package com.didi.payment.base.net.client;

import android.content.Context;

import com.didi.payment.base.net.NetConfig;

public class NetClient {
    private static final NetClient INSTANCE = new NetClient();

    private Context context;
    private NetConfig config;

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NetConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public NetConfig getConfig() {
        return config;
    }
}

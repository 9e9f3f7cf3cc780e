// Stand-in for the maker's network client SDK (com.net.client.core): client configuration.
package com.net.client.core;

import android.app.Application;

public class NetworkConfig {

    private Application application;
    private NetworkAdapter adapter;

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setAdapter(NetworkAdapter adapter) {
        this.adapter = adapter;
    }

    public NetworkAdapter getAdapter() {
        return adapter;
    }
}

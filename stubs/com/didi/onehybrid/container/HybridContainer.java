// Stand-in for the OneHybrid web-container engine: what a page host (activity or fragment) gives the modules.
package com.didi.onehybrid.container;

import android.app.Activity;

public interface HybridContainer {

    Activity getActivity();

    FusionWebView getWebView();

    UpdateUIHandler getUpdateUIHandler();
}

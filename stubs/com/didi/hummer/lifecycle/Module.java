// Stand-in for the Hummer JS engine: a part with a create/destroy lifecycle.
package com.didi.hummer.lifecycle;

public interface Module {
    void onCreate();

    void onDestroy();
}

// Stand-in for the OneHybrid web-container engine: modules ask the host to change its UI by action name.
package com.didi.onehybrid.container;

public interface UpdateUIHandler {

    void update(String action, Object... args);
}

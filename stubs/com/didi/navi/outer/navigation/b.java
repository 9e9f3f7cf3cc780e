// Stand-in for the maker's navigation SDK class b (maker SDK, not in the tree): the dynamic (better) route listener.
package com.didi.navi.outer.navigation;

import java.util.List;

public interface b {
    void a(long time, int routeType, int toastType);

    void a(int routeId, int mapLevel);

    void a(long eta, int distance);

    void a(long eta, List<NavEventListener> routes);

    void a(int code);
}

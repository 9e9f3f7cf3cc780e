// Stand-in for the maker's navigation SDK class d.b (maker SDK, not in the tree): the off-route search listener.
package com.didi.navi.outer.navigation.d;

import com.didi.navi.outer.navigation.NavEventListener;

import java.util.ArrayList;

public interface b {
    void a(ArrayList<NavEventListener> routes, String errorCode, boolean shouldPlayTts);

    void b(ArrayList<NavEventListener> routes, String routesParam);

    void d();

    void a();

    void a(int type);

    void a(ArrayList<NavEventListener> routes, String errorCode);

    void b();

    void c();
}

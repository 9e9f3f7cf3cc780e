/*
 * Lifecycle contract for order-screen controllers: onCreate builds on the root view and page
 * presenter, onDestroy releases, and onKey reports whether a key was consumed.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.view.KeyEvent;
import android.view.View;

import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelPresenter;

public interface ViewController {
    void onCreate(View rootView, OrderTravelPresenter orderTravelPresenter);

    void onDestroy();

    boolean onKey(int keyCode, KeyEvent event);
}

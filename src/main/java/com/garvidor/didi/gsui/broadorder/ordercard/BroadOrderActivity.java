/*
 * Shows a pushed order full-screen by hosting the order-show fragment from the layout. On creation
 * and on every later intent it schedules a periodic refresh and passes any cached order-page data
 * to that fragment. Its start, resume, pause, stop and destroy steps are forwarded to the
 * fragment's map hooks. Finishing the activity clears the shared order model.
 */
package com.garvidor.didi.gsui.broadorder.ordercard;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didichuxing.driver.broadorder.annotation.OrderFiltering;
import com.didichuxing.driver.broadorder.annotation.OrderFilteringPolicy;
import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.orderpage.order.OrderPageState;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.DialogStackManager;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.broadorder.ordercard.ordershow.OrderShowFragment;
import com.garvidor.didi.gsui.startup.PeriodicRefresher;
import com.garvidor.didi.util.OmegaEventTracker;

@OrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class BroadOrderActivity extends RawActivity {

    /**
     * This instance is only a placeholder; findOrderShowFragment replaces it with the fragment
     * inflated from the layout, and every later call goes to that replacement.
     */
    private OrderShowFragment orderShowFragment = new OrderShowFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OmegaEventTracker.trackRoboLayerShow();
        showTitleBar = false;
        setContentView(R.layout.activity_borad_order);
        // Must follow setContentView so the layout fragment exists, and must precede
        // showPendingOrder so cached data reaches that fragment rather than the placeholder.
        findOrderShowFragment();
        showPendingOrder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent's extras are not read; a reused activity takes its data from the
        // OrderPageState cache, just as onCreate does.
        showPendingOrder();
    }

    // 屏蔽回退键
    @Override
    public void onBackPressed() {
        // super is not called, so a back press is only logged and the activity stays open.
        Logger.getInstance().error("onBackPressed");
    }

    private void findOrderShowFragment() {
        orderShowFragment = (OrderShowFragment) getSupportFragmentManager().findFragmentById(R.id.show_order_fragment);
    }

    private void showPendingOrder() {
        OmegaEventTracker.trackRawEvent("broad_hand_intent_msg");
        PeriodicRefresher.getInstance().scheduleRefresh();
        Object data = OrderPageState.getCachedData();
        // When nothing is cached the fragment is left as it was and the case is only logged.
        if (data != null) {
            Logger.getInstance().error("BroadOrderAcivity BaseMolde msg != null");
            orderShowFragment.forwardEvent(data);
        } else {
            Logger.getInstance().error("BroadOrderAcivity basemodel is null");
        }
    }


    @Override
    public void onInit() {
        super.onInit();
    }

    public void showFragment(Fragment fragment, Bundle args) {
        try {
            // Arguments are attached only before the fragment is added; an added fragment keeps
            // its existing arguments.
            if (fragment != null && args != null && !fragment.isAdded()) {
                fragment.setArguments(args);
            }
            // Any exception from the stack manager is printed and swallowed, so a failed show
            // leaves the screen unchanged.
            DialogStackManager.getInstance().showFragment(this, R.id.fragment_layout, fragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        orderShowFragment.onMapStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orderShowFragment.onMapResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        orderShowFragment.onMapPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orderShowFragment.onMapStop();
    }

    @Override
    public void finish() {
        super.finish();
        // 退出Activity时，清除一把数据
        OrderManager.getInstance().clearOrderModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderShowFragment.onMapDestroy();
    }


}

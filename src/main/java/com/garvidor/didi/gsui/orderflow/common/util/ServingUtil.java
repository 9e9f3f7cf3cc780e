/*
 * Static helpers shared by the serving-order screens. They read the current serving order from
 * OrderServingClient and find the top fragment of a FragmentActivity. They also post local
 * broadcasts for bottom-button clicks and auto arrival, and move a FragmentNavigator to bill or
 * travel-detail fragments. startOrderServing passes an order to OrderServingClient, shows a bill
 * fragment on success and opens TripEndActivity when the trip end finishes. finishTripWithConfirm
 * calls startOrderServing directly, or through a confirm dialog when the driver is at least a
 * configured distance from the order's destination.
 */
package com.garvidor.didi.gsui.orderflow.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NFinishOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DiDiDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.FragmentNavigator;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.BillFragment2;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.TaxiBillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailFragment;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.List;

public class ServingUtil {

    /**
     * 是否正常运营服务
     */
    public static boolean isNormalOrderRunning() {
        NOrderInfo currentOrder;
        // A failure to read the order counts as not running.
        try {
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // A normal running order means type 1 and status 1; any other pair, such as type 1 with
        // status 2, gives false.
        return currentOrder.mOrderType == 1
                && currentOrder.mStatus == 1;
    }

    /**
     * 查找最顶层的fragment
     */
    public static Fragment findTopFragment(FragmentActivity fragmentActivity) {
        if (null == fragmentActivity) {
            return null;
        }

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        if (null == fragmentManager) {
            return null;
        }

        // getFragments lists the manager's added fragments, and the last one is taken as the top.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (null == fragmentList || fragmentList.size() == 0) {
            return null;
        }

        // Walks from the end and skips null slots, so the last non-null fragment wins; an all-null
        // list gives null.
        for (int index = fragmentList.size() - 1; index >= 0; --index) {
            Fragment fragment = fragmentList.get(index);
            if (null != fragment) {
                return fragment;
            }
        }

        return null;
    }


    /**
     * 判断当前栈顶fragment是否是travelfragment
     */
    public static boolean isTravelFragmentShown(Context context) {
        // Contexts that are not a FragmentActivity, such as an application context, give false.
        if (context == null || !FragmentActivity.class.isInstance(context)) {
            return false;
        }

        FragmentActivity activity = (FragmentActivity) context;
        final Fragment fragment = findTopFragment(activity);
        if (fragment == null) {
            return false;
        }

        // Compares class names exactly, so a subclass of OrderTravelFragment does not count as
        // shown.
        return OrderTravelFragment.class.getName().equals(fragment.getClass().getName());
    }

    /**
     * 发出底部按钮点击的通知
     */
    public static void sendBottomClick(Bundle params) {
        // Delivered only inside this app through LocalBroadcastManager; params, when given, become
        // the intent's extras.
        Intent intent = new Intent("action_order_bottom_click");
        if (params != null) {
            intent.putExtras(params);
        }
        LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * Same pattern with "action_auto_arrive"; AutoArrivalHelper calls it with null, so the intent
     * has no extras.
     */
    public static void sendAutoArrive(Bundle params) {
        Intent intent = new Intent("action_auto_arrive");
        if (params != null) {
            intent.putExtras(params);
        }
        LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplication()).sendBroadcast(intent);
    }

    /**
     * 进入订单账单页面
     */
    public static void goToBillFragment(boolean isNormalOrder, Bundle params, FragmentNavigator naviagator) {
        Logger.getInstance().debug("ServingUtil goToBillFragment");
        // Normal orders go to TaxiBillFragment, and all others to BillFragment2.
        if (isNormalOrder) {
            navigateTo(naviagator, TaxiBillFragment.class, params);
        } else {
            navigateTo(naviagator, BillFragment2.class, params);
        }
    }

    /**
     * 进入行程明细页
     */
    public static void goToTravelDetail(Context context) {
        NOrderInfo currentOrder;
        try {
            // If the order can't be read, no navigation happens.
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        Bundle params = new Bundle();
        params.putString("params_oid", currentOrder.mOrderId);
        // context must implement FragmentNavigator, or the cast throws ClassCastException.
        navigateTo((FragmentNavigator) context, TravelDetailFragment.class, params);
    }

    public static void navigateTo(FragmentNavigator fragmentNavigator
            , Class<? extends Fragment> fragmentClass, Bundle args) {
        // A null navigator drops the navigation without error.
        if (fragmentNavigator == null) {
            return;
        }

        fragmentNavigator.navigate(fragmentClass, args);
    }

    /**
     * 开始服务订单,成功后进入账单页,行程结束后打开行程结束页
     */
    public static void startOrderServing(final OrderServingActivity activity, final NOrderInfo orderInfo) {
        if (activity == null || orderInfo == null) {
            return;
        }

        OrderServingClient.startServingOrder(activity, orderInfo, new IOrderServingCallbacks.OrderServingCallback() {
            @Override
            public void onResult(Bundle params) {
                // orderInfo.isSupportedSid decides which bill fragment is shown, and the
                // activity's travel view acts as the navigator.
                goToBillFragment(orderInfo.isSupportedSid(), params, activity.asTravelView());
            }

            // Failures take no action here, and neither do onTripEnd and onTripEndError below.
            @Override
            public void onFailure(NBaseResponse baseRes) {

            }
        }, new IOrderServingCallbacks.ITripEndCallback() {
            @Override
            public void onTripEnd() {

            }

            @Override
            public void onTripEndFinish(NFinishOrderResponse response) {
                // TripEndActivity receives the order id and scene value 2.
                Intent intent = new Intent(DriverApplication.getInstance(), TripEndActivity.class);
                intent.putExtra("params_oid", orderInfo.mOrderId);
                intent.putExtra("params_scene", 2);
                activity.startActivity(intent);
            }

            @Override
            public void onTripEndError(NBaseResponse baseRes) {

            }
        });
    }

    /**
     * 判断是否提醒订单收车
     */
    public static void finishTripWithConfirm(final OrderServingActivity activity, final NOrderInfo orderInfo) {
        if (activity == null || orderInfo == null) {
            return;
        }

        // Close to the destination, the trip goes ahead without asking.
        if (isFarFromDestination(orderInfo)) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.show(StringUtils.getString(activity, R.string.order_confirm_accomplish, orderInfo.mCarPoolPsgNickName),
                    StringUtils.getString(activity, R.string.order_confirm_tips), StringUtils.getString(activity, R.string.not_arrived_prospect),
                    StringUtils.getString(activity, R.string.arrived_prospect), false, DiDiDialog.IconType.INFO,
                    new DialogActionListener() {
                        @Override
                        public void submit() {
                            // This action only closes the dialog, and the trip stays in progress.
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            // Serving starts before dismiss, so the dialog is still showing while
                            // the request is sent.
                            startOrderServing(activity, orderInfo);
                            dialog.dismiss();
                        }
                    });
        } else {
            startOrderServing(activity, orderInfo);
        }
    }

    /**
     * Compares the distance from the last known longitude and latitude to the order's destination
     * against a threshold. With a threshold of 500, a distance of 620 or exactly 500 returns true,
     * and 300 returns false.
     */
    private static boolean isFarFromDestination(NOrderInfo orderInfo) {
        //提醒距离
        int distance = 500;
        ApolloConfig config = ApolloClient.getConfig("driver_endcharge_confrim_distance");
        if (config.isEnabled()) {
            // When the config is enabled, its "distance" parameter replaces the default, falling
            // back to 500 if the parameter is absent.
            distance = config.getParams().getValue("distance", Integer.valueOf(500)).intValue();
        }
        //距离目的地距离
        double destDistance = DIDILocation.distanceBetween(LocationManager.getInstance().getLongitude(),
                LocationManager.getInstance().getLatitude(), orderInfo.mToLng, orderInfo.mToLat);
        //此次收车位置距离目的地大于配置的距离，则进行收车提醒
        return destDistance >= distance;
    }
}

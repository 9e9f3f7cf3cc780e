package com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.didichuxing.driver.orderflow.common.net.model.NOrdersPickResponse;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.refresh.OrderPickHelper;
import com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.refresh.PickCallback;

/**
 * 拉取当前行程的接驾列表: 有未上车乘客时展示列表, 全部上车后通知可以开始计费
 */
public class PassengerConfirmPresenter extends IPresenter<PassengerConfirmView> {

    public interface PresenterCallback {
        void onDataLoaded(Object data);

        void onLoadFailed();

        void onBeforeCharge();
    }

    private final PassengerConfirmAdapter adapter;
    private PresenterCallback callback;
    private Dialog dialog;

    public PassengerConfirmPresenter(Context context) {
        super(context);
        adapter = new PassengerConfirmAdapter(context);
    }

    @Override
    public void setView(PassengerConfirmView view) {
        super.setView(view);
        if (view != null) {
            view.setAdapter(adapter);
        }
    }

    public void setOnOrderClickListener(PassengerConfirmAdapter.OnOrderClickListener listener) {
        adapter.setOnOrderClickListener(listener);
    }

    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    public void loadData() {
        if (!(getContext() instanceof Activity)) {
            notifyFailed();
            return;
        }
        OrderPickHelper.refreshStationOrders((Activity) getContext(), new PickCallback() {
            @Override
            public void onSuccess(Object o) {
                NOrdersPickResponse response = (NOrdersPickResponse) o;
                adapter.setItems(response.orders);
                if (mView != null) {
                    mView.showDepartureText(response.departure_time_text);
                }
                if (callback == null) {
                    return;
                }
                if (response.orders.isEmpty() && !response.unfinished_station_order) {
                    // 乘客都已上车
                    callback.onBeforeCharge();
                } else {
                    callback.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure() {
                notifyFailed();
            }
        });
    }

    private void notifyFailed() {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    /**
     * 关闭从乘客列表打开的弹窗
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

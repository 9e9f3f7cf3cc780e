/*
 * Car-pool variant of the order screen controller. A bottom-bar slide in status 2 loads
 * seat-change data for the order; once it loads, the data shows in a bottom-anchored dialog while
 * the bottom bar and passenger view are hidden. Dismissing the dialog restores them and sends the
 * bottom click with null data. Status 4 calls ServingUtil.finishTripWithConfirm instead of
 * startOrderServing, and any order broadcast closes the seat dialog before the base refresh.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.ChangeSeatFactory;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.ChangeSeatPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.ChangeSeatView;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelPresenter;

public class NormalCarPoolViewController extends BaseViewController {
    private ChangeSeatFactory changeSeatPresenter;
    private Dialog dialog;
    /**
     * Kept so that showChangeSeat can register the seat presenter later, on the first status-2
     * slide.
     */
    private OrderTravelPresenter orderPresenter;

    public NormalCarPoolViewController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(View rootView, OrderTravelPresenter orderTravelPresenter) {
        // Stored before super.onCreate, because the base does not keep the page presenter.
        orderPresenter = orderTravelPresenter;
        super.onCreate(rootView, orderTravelPresenter);
        Logger.getInstance().e("NormalCarPoolViewController onCreate");
    }

    @Override
    protected void handleStatusTwo(NOrderInfo order, Bundle data) {
        showChangeSeat(order);
    }

    @Override
    protected void handleStatusFour(NOrderInfo order, Bundle data) {
        ServingUtil.finishTripWithConfirm((OrderServingActivity) context, order);
    }

    /**
     * Builds the seat-change component once, on the first status-2 slide, registering its
     * presenter and callback; each later slide only reloads data for the current order and travel
     * ids.
     */
    private void showChangeSeat(NOrderInfo order) {
        if (changeSeatPresenter == null) {
            changeSeatPresenter = new ChangeSeatFactory();
            changeSeatPresenter.init(context, null, placeholderTag);
            orderPresenter.addPresenter(changeSeatPresenter.getPresenter());
            ((ChangeSeatPresenter) changeSeatPresenter.getPresenter()).setCallback(createChangeSeatCallback());
        }

        ((ChangeSeatPresenter) changeSeatPresenter.getPresenter()).loadOrder(order.mOrderId, order.mTravelId);
    }

    private ChangeSeatPresenter.Callback createChangeSeatCallback() {
        return new ChangeSeatPresenter.Callback() {
            @Override
            public void onLoaded(Object data) {
                // The dialog appears only after the data loads; onError leaves every panel
                // unchanged.
                showChangeSeatDialog();
            }

            @Override
            public void onCancel() {
                setChangeSeatDialogVisible(false);
            }

            @Override
            public void onDismiss() {
                setChangeSeatDialogVisible(false);
                // Dismiss also sends the bottom click with no data, while cancel only hides the
                // dialog.
                ServingUtil.sendBottomClick(null);
            }

            @Override
            public void onError() {
            }
        };
    }

    /**
     * Created once: the dialog is not cancelable, holds the seat view, spans the full width at the
     * bottom of the window and has its decor padding cleared.
     */
    private void showChangeSeatDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setContentView(((ChangeSeatView) changeSeatPresenter.getView()).getView());
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setAttributes(lp);
        }
        setChangeSeatDialogVisible(true);
    }

    private void setChangeSeatDialogVisible(boolean visiblity) {
        // Returns early before the dialog has ever been created, so onReceiveAction can call this
        // on any broadcast.
        if (dialog == null) {
            return;
        }
        if (visiblity) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_in_from_bottom);
            animation.setInterpolator(new DecelerateInterpolator());
            ((ChangeSeatView) changeSeatPresenter.getView()).startAnimation(animation);
            dialog.show();
            setBottomBarVisible(false);
            setPassengerViewVisible(false);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_out_to_bottom);
            animation.setInterpolator(new DecelerateInterpolator());
            ((ChangeSeatView) changeSeatPresenter.getView()).startAnimation(animation);
            dialog.dismiss();
            setBottomBarVisible(true);
            setPassengerViewVisible(true);
        }
    }

    @Override
    protected void onReceiveAction(String action) {
        // If the seat dialog exists, it is dismissed and the bottom bar and passenger view are
        // shown again before the base refresh runs.
        setChangeSeatDialogVisible(false);
        super.onReceiveAction(action);
    }

    @Override
    protected void hideOrderViews() {
        // Status 4 hides the status bar and shows the passenger view only while the map is
        // expanded.
        setStatusBarVisible(false);
        setPassengerViewVisible(mapExpanded);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any seat dialog is dismissed after the base has removed its registrations.
        if (dialog != null) {
            dialog.dismiss();
        }
        Logger.getInstance().e("NormalCarPoolViewController onDestroy");
    }
}

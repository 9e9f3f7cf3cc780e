/*
 * Base presenter for an order bill page. The constructor reads the end-charge response and the
 * order id from the arguments bundle into an OrderBillInfo, and onCreatePage hands that model to
 * the view. Subclasses decide how the driver pays and then call finishOrder. finishOrder starts
 * the trip-end request, and its callbacks close the view and open either the QR bill screen or the
 * trip-end screen. billModel is the state shared by these methods and by the subclasses, and it
 * stays null when no arguments were supplied. A failed trip end either shows the error or offers a
 * retry that calls finishOrder again with needCheck set to false.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.model.NFinishOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IView;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.dialog.BillDialogHelper;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.BillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.OrderQRBillActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.data.OrderBillInfo;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.HashMap;

/**
 * V is the concrete bill fragment; PresenterGroup holds the view as an IView, and getView casts it
 * back to V.
 */
public abstract class BaseOrderBillPresenter<V extends BillFragment> extends PresenterGroup<IView>
{
    /**
     * Null when the presenter was created without arguments; hasOrderFlag and onTripEndFinish
     * check for that case.
     */
    protected OrderBillInfo billModel;

    public BaseOrderBillPresenter(Context context, Bundle extData)
    {
        super(context, extData);
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own constructor body.
        loadArguments();
    }

    protected void loadArguments()
    {
        if (arguments == null)
        {
            return;
        }
        // Both values come from fixed bundle keys that the caller must fill; a missing key gives
        // null, which is passed into OrderBillInfo unchanged.
        NOrderEndChargeResponse response = (NOrderEndChargeResponse)arguments
                .getSerializable("params_end_charge_response");
        String oid = arguments.getString("params_oid");
        billModel = new OrderBillInfo(response, oid);
        final String reason = billModel.getMoneyChangeReason();
        // A non-empty money-change reason is shown to the driver in a one-button dialog as soon as
        // the bill loads.
        if (!StringUtils.isEmpty(reason))
        {
            showConfirmDialog(reason, getActivity());
        }
    }

    private void showConfirmDialog(final String message, final Activity activity)
    {
        // The dialog needs an activity window; with no activity, the reason is not shown at all.
        if (activity == null)
        {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        // The submit and cancel actions both only dismiss the dialog, so it informs the driver and
        // changes nothing.
        dialog.show(message,
                AppContextHolder.getApplication().getResources().getString(R.string.driver_sdk_confirm),
                new DialogActionListener()
                {
                    @Override
                    public void submit()
                    {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel()
                    {
                        dialog.dismiss();
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public V getView()
    {
        // Unchecked cast; it holds as long as the attached view really is a V.
        return (V) view;
    }

    @Override
    protected void onCreatePage(Bundle params)
    {
        Logger.getInstance().error(getClass().getName() + " onCreatePage");
        // Requires an attached view, because getView is dereferenced directly.
        getView().updateBill(billModel);
    }

    public void handleTitleBarBack()
    {
        Logger.getInstance().error(getClass().getName() + " > onTitleBarBackPressed");
        getView().close();
    }

    /**
     * needCheck is sent as need_check "1" or "0" in the trip-end bundle; the retry dialog calls
     * this again with false.
     */
    public void finishOrder(boolean needCheck)
    {
        Logger.getInstance().error(">>>>logRequest>>>>");
        Bundle bundle = new Bundle();
        // The bill response and the offline flag are copied into the bundle here, so callers must
        // call setPaidOffline before this method.
        bundle.putSerializable("extra_data_order_bill_key", billModel.getResponse());
        bundle.putBoolean("extra_data_order_offline_pay_key", billModel.isPaidOffline());
        HashMap<String,String> paramHashMap = new HashMap<String, String>();
        paramHashMap.put("need_check", needCheck ? "1" : "0");
        bundle.putSerializable("parameter_finish_order_bundle",paramHashMap);
        // Captured as final so that the callbacks read the order that was current when finishing
        // began.
        final NOrderInfo currentOrder = billModel.getOrderInfo();
        // getActivity must return a FragmentActivity, or this cast throws ClassCastException.
        OrderServingClient.startTripEnd((FragmentActivity) getActivity(), currentOrder, new IOrderServingCallbacks.ITripEndCallback() {
            @Override
            public void onTripEnd() {
                getView().close();
            }

            @Override
            public void onTripEndFinish(NFinishOrderResponse response) {
                if(billModel == null) {
                    return;
                }
                // An offline payment on an order with mIsFastCar equal to 1 and no sid support
                // goes to the QR bill screen instead of trip end.
                if (billModel.isPaidOffline()) {
                    if (currentOrder.isSupportedSid() == false && currentOrder.mIsFastCar == 1) {
                        Logger.getInstance().error("BaseOrderBillPresenter ---onCarpoolTravelEnd()- OrderQRBillActivity oid =" + billModel.getOrderId());
                        Intent qrbillIntent = new Intent(DriverApplication.getInstance(), OrderQRBillActivity.class);
                        qrbillIntent.putExtra("params_oid", billModel.getOrderId());
                        // The finish response may be null; in that case the QR screen gets no
                        // message and no TTS text.
                        if (response != null) {
                            qrbillIntent.putExtra("params_msg", response.offline_pay_msg);
                            qrbillIntent.putExtra("params_tts", response.offline_pay_msg_tts);
                        }
                        // The activity is started from the application context, which needs the
                        // new-task flag.
                        qrbillIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DriverApplication.getInstance().startActivity(qrbillIntent);
                        return;
                    }
                }
                // Every other case, whether online payment or offline payment on other orders,
                // opens the trip-end screen with scene 2.
                Intent intent = new Intent(DriverApplication.getInstance(), TripEndActivity.class);
                intent.putExtra("params_oid", billModel.getOrderId());
                intent.putExtra("params_scene", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.getInstance().error("BaseOrderBillPresenter ---onCarpoolTravelEnd() go - TripEndActivity oid = " + billModel.getOrderId());
                Logger.getInstance().info("BaseOrderBillPresenter ---onCarpoolTravelEnd() go - TripEndActivity oid = " + billModel.getOrderId());
                DriverApplication.getInstance().startActivity(intent);
            }

            @Override
            public void onTripEndError(NBaseResponse response) {
                // A null error response is ignored, and no dialog is shown.
                if(response != null) {
                    if (!StringUtils.isEmpty(response.getErrorMessage())) {
                        // Bill info is reported only when the server returned an error message.
                        reportBillInfo();
                    }
                    // Falls back to a generic network-error text when the server sent no message.
                    final String msg = (response == null || StringUtils.isEmpty(response.getErrorMessage())) ? StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_network_error) : response.getErrorMessage();
                    // this error code offers a retry without the check
                    if (5003031 == response.getErrorCode()) {
                        showRetryDialog(response);
                    } else {
                        // Any other error code shows msg in a plain confirm dialog.
                        OrderManager.showConfirmDialog(msg, getActivity());
                    }
                }
            }
        }, bundle);
    }

    private void showRetryDialog(NBaseResponse response) {
        // Confirming resubmits with needCheck set to false; cancel leaves the bill page as it is.
        BillDialogHelper.show(context, response.getErrorMessage(), new DialogActionListener() {
            @Override
            public void submit() {
                finishOrder(false);
            }

            @Override
            public void cancel() {
            }
        });
    }

    protected double getOrderFee()
    {
        // Dereferences billModel without a null check.
        return billModel.getTotalFee();
    }

    /**
     * Subclasses set the pay button label and its enabled state from the current bill.
     */
    public abstract void refreshPayButton();

    /**
     * Called from the trip-end error path when the server returns an error message.
     */
    public abstract void reportBillInfo();

    /**
     * True only when a bill and its order are loaded and the order is marked as a guarantee
     * driver. Subclasses use it to choose the offline path and as the needCheck value.
     */
    public boolean hasOrderFlag()
    {
        if (billModel == null)
        {
            return false;
        }
        NOrderInfo orderInfo = billModel.getOrderInfo();
        if (orderInfo == null)
        {
            return false;
        }
        return orderInfo.isGuaranteeDriver();
    }
}

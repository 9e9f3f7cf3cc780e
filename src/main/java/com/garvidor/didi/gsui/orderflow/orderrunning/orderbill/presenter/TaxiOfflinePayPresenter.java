/*
 * Bill presenter for the taxi fragment, where the passenger may pay offline or online. Offline
 * payment goes through showOfflinePayDialog, which may stop at a no-fee toast or at a one-time tip
 * dialog before payOffline runs. confirmOfflinePay first asks the driver to confirm a switch when
 * the passenger had not chosen offline. payOffline and payOnline both set the offline flag on
 * billModel and then call the base finishOrder. refreshPayButton labels the online button from the
 * order fee and the passenger's choice, and enables it only when the bill has a type 36 or type 37
 * fee.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.TaxiBillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util.DecimalUtils;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

public class TaxiOfflinePayPresenter extends BaseOrderBillPresenter<TaxiBillFragment>
{

    /**
     * Makes the tip dialog appear at most once per presenter; a later call skips it and goes on to
     * payment or the plain confirm dialog.
     */
    private boolean offlineTipShown;

    public TaxiOfflinePayPresenter(Context context, Bundle extData)
    {
        super(context, extData);
    }

    public void showOfflinePayDialog(final Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        // Guarantee-driver orders pay offline without the plain confirm dialog, but they are
        // refused with a toast when there is no type 36 fee.
        final boolean canOrderPay = hasOrderFlag();
        // 无费用
        if (canOrderPay && !billModel.hasType36Fee())
        {
            ToastUtil2.showLongInfo(R.string.taxi_pay_no_car_fee_reminder);
            return;
        }
        // 检查小费
        NOrderEndChargeResponse response = billModel.getResponse();
        // With no response there is no fee list to check, and the method does nothing.
        if (response == null)
        {
            return;
        }
        List<NOrderEndChargeResponse.OrderFeeInfo> feeList = response.bill_info;
        String tipFee = null;
        if (feeList != null && !feeList.isEmpty())
        {
            // Only the first tip_fee entry is examined, and its value is taken only when every
            // character is a digit, so "5" is kept while "5.5" leaves tipFee null.
            for (int i = 0; i < feeList.size(); i++)
            {
                NOrderEndChargeResponse.OrderFeeInfo info = feeList.get(i);
                if (!"tip_fee".equals(info.fee_key))
                {
                    continue;
                }
                if (info.fee_value != null && TextUtils.isDigitsOnly(info.fee_value))
                {
                    tipFee = info.fee_value;
                }
                break;
            }
            // The tip dialog ends this call; payment continues only if the driver taps its confirm
            // button.
            if (!TextUtils.isEmpty(tipFee) && !offlineTipShown)
            {
                showTipDialog(activity, tipFee);
                offlineTipShown = true;
                return;
            }
        }
        // Guarantee-driver orders pay straight away; all other orders must first confirm in a
        // dialog.
        if (canOrderPay)
        {
            payOffline();
        }
        else
        {
            showOfflineConfirmDialog(activity);
        }
    }

    private void showTipDialog(final Context context, String tipFee)
    {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        String title = AppContextHolder.getApplication().getString(R.string.taxi_pay_offline_affirm_msg_txt);
        String message = AppContextHolder.getApplication().getString(R.string.taxi_pay_offline_affirm_tip_msg_txt,
                tipFee);
        String confirm = AppContextHolder.getApplication()
                .getString(R.string.taxi_pay_offline_confirm);
        String cancel = AppContextHolder.getApplication()
                .getString(R.string.cancel_txt);
        // Confirm pays offline and cancel only dismisses; the tip amount is formatted into the
        // message text.
        dialog.show(title, message, confirm, cancel, false, new DialogActionListener()
        {
            @Override
            public void submit()
            {
                dialog.dismiss();
                payOffline();
            }

            @Override
            public void cancel()
            {
                dialog.dismiss();
            }
        });
    }

    private void showOfflineConfirmDialog(Context context)
    {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        String message = AppContextHolder.getApplication().getString(R.string.taxi_pay_offline_affirm_msg_txt);
        String confirm = AppContextHolder.getApplication()
                .getString(R.string.taxi_pay_offline_confirm);
        String cancel = AppContextHolder.getApplication().getString(R.string.cancel_txt);
        // Same confirm-then-payOffline flow as the tip dialog, but without a tip line.
        dialog.show(message, confirm, cancel, false, new DialogActionListener()
        {
            @Override
            public void submit()
            {
                dialog.dismiss();
                payOffline();
            }

            @Override
            public void cancel()
            {
                dialog.dismiss();
            }
        });
    }

    public void confirmOfflinePay(final Activity activity)
    {
        // 乘客选择了线上支付
        if (!billModel.isPassengerChooseOffline())
        {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            String title = AppContextHolder.getApplication().getString(R.string.taxi_pay_change_offline_confirm);
            // The tip line is added on a new line only when the view reports a non-empty tip fee.
            String message = AppContextHolder.getApplication().getString(R.string.taxi_pay_change_offline_confirm_desc)
                    + (TextUtils.isEmpty(getView().getTipFee()) ? "" : "\n" + AppContextHolder.getApplication().getString(R.string.taxi_pay_offline_affirm_tip_msg_txt,
                    getView().getTipFee()));
            String confirm = AppContextHolder.getApplication()
                    .getString(R.string.confirm_ok);
            String cancel = AppContextHolder.getApplication().getString(R.string.cancel_txt);
            dialog.show(title, message, confirm, cancel, false, new DialogActionListener()
            {
                @Override
                public void submit()
                {
                    dialog.dismiss();
                    // Pays offline directly, without the fee and tip checks in
                    // showOfflinePayDialog.
                    payOffline();
                }

                @Override
                public void cancel()
                {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            // The passenger already chose offline, so the usual fee and tip checks apply.
            showOfflinePayDialog(activity);
        }
    }

    private void payOffline()
    {
        TtsFacade.speakWithPriority(
                StringUtils.getString(context, R.string.taxi_pay_offline_reminder_tts),
                Priority.PUSH_MSG);
        // Set before finishOrder so that the trip-end bundle carries the offline flag.
        billModel.setPaidOffline(true);
        // needCheck equals the guarantee-driver flag, so only guarantee-driver orders are finished
        // with the check on.
        finishOrder(hasOrderFlag());
        // Two tracking events are sent for each offline payment.
        OmegaEventTracker.trackCashPayClick(billModel.getOrderId());
        OmegaEventTracker.trackPayCashClick(billModel.getOrderId());
        Logger.getInstance().error("TaxiOrderBillPresenter offlinePay");
    }

    @Override
    protected void onCreatePage(Bundle params)
    {
        super.onCreatePage(params);
        // Runs after the base class has sent the bill to the view.
        refreshPayButton();
    }

    @Override
    public void handleTitleBarBack()
    {
        // Tracked before the base class closes the view.
        OmegaEventTracker.trackSkBackClick(billModel.getOrderId());
        super.handleTitleBarBack();
    }

    private boolean canPay()
    {
        return billModel.hasType36Fee() || billModel.hasType37Fee();
    }

    @Override
    public void refreshPayButton()
    {
        double fee = getOrderFee();
        // An exact zero fee shows a label without an amount. Any other fee is cut, not rounded, to
        // two decimals, so 23.456 shows as "23.45" and 23.5 as "23.50".
        if (fee == 0)
        {
            // Passengers who chose offline see the "turn online" wording; the others see the plain
            // online wording.
            if (billModel.isPassengerChooseOffline())
            {
                getView().getOnlinePayButton().setText(StringUtils.getString(context, R.string.taxi_pay_turn_online_txt));
            }
            else
            {
                getView().getOnlinePayButton().setText(StringUtils.getString(context, R.string.taxi_pay_online_txt));
            }
        }
        else
        {
            if (billModel.isPassengerChooseOffline())
            {
                getView().getOnlinePayButton().setText(
                        StringUtils.getString(context, R.string.taxi_pay_turn_online_txt_input,
                                DecimalUtils.fixDecimals(String.valueOf(fee), 2)));
            }
            else
            {
                getView().getOnlinePayButton().setText(
                        StringUtils.getString(context, R.string.taxi_pay_online_txt_input,
                                DecimalUtils.fixDecimals(String.valueOf(fee), 2)));
            }
        }

        // The button is enabled when the bill has a type 36 or a type 37 fee.
        if (canPay())
        {
            getView().getOnlinePayButton().setEnabled(true);
        }
        else
        {
            getView().getOnlinePayButton().setEnabled(false);
        }
    }

    public void payOnline()
    {
        // Refused with a toast when there is no type 36 fee.
        if (!billModel.hasType36Fee())
        {
            ToastUtil2.showLongInfo(R.string.taxi_pay_no_car_fee_reminder);
            return;
        }
        TtsFacade.speakWithPriority(StringUtils.getString(context, R.string.taxi_pay_online_reminder_tts), Priority.PUSH_MSG);
        billModel.setPaidOffline(false);
        // Online payment always finishes with needCheck set to true.
        finishOrder(true);
        OmegaEventTracker.trackOnlinePayClick(billModel.getOrderId());
        OmegaEventTracker.trackPayOnlineClick(billModel.getOrderId());
    }

    /**
     * Empty: the base error path calls this, but this presenter reports nothing.
     */
    @Override
    public void reportBillInfo() {

    }
}

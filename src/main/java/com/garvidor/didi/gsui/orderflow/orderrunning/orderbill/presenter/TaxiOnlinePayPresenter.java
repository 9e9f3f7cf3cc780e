/*
 * Bill presenter for the fragment with a single pay button. On page creation it labels and enables
 * that button from the order fee, then sends one tracking event chosen by the order's
 * mIsOfflinePay flag. payOnline and payOffline both refuse with a toast when there is no type 36
 * fee. Otherwise each announces by TTS, sets the offline flag on billModel and calls finishOrder.
 * needCheck is true for online payment and equals the guarantee-driver flag for offline payment.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.OnlinePayBillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util.DecimalUtils;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

public class TaxiOnlinePayPresenter extends BaseOrderBillPresenter<OnlinePayBillFragment>
{
    public TaxiOnlinePayPresenter(Context context, Bundle extData)
    {
        super(context, extData);
    }

    @Override
    protected void onCreatePage(Bundle params)
    {
        super.onCreatePage(params);
        refreshPayButton();
        this.updateWakeLock();
    }

    /**
     * Only sends a tracking event, chosen by isOfflinePay.
     */
    private void updateWakeLock()
    {
        if (isOfflinePay())
        {
            OmegaEventTracker.trackOfflinePaySwitch();
        }
        else
        {
            OmegaEventTracker.trackOnlinePaySwitch();
        }
    }

    @Override
    public void handleTitleBarBack()
    {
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
        // An exact zero fee shows a label without an amount; any other fee is cut to two decimals,
        // so 8.0 shows as "8.00".
        if (fee == 0)
        {
            getView().getPayButton().setText(StringUtils.getString(context, R.string.taxi_pay_online_txt));
        }
        else
        {
            getView().getPayButton().setText(
                    StringUtils.getString(context, R.string.taxi_pay_online_txt_input,
                            DecimalUtils.fixDecimals(String.valueOf(fee), 2)));
        }

        // The button is enabled when the bill has a type 36 or a type 37 fee.
        if (canPay())
        {
            getView().getPayButton().setEnabled(true);
        }
        else
        {
            getView().getPayButton().setEnabled(false);
        }
    }

    public void payOnline()
    {
        if (!billModel.hasType36Fee())
        {
            ToastUtil2.showLongInfo(R.string.taxi_pay_no_car_fee_reminder);
            return;
        }

        TtsFacade.speakWithPriority(
                StringUtils.getString(context, R.string.taxi_pay_online_reminder_tts), Priority.PUSH_MSG);
        billModel.setPaidOffline(false);
        // Online payment always finishes with the server check on.
        finishOrder(true);
        OmegaEventTracker.trackOnlinePayClick(billModel.getOrderId());
        OmegaEventTracker.trackPayOnlineClick(billModel.getOrderId());
    }

    public void payOffline()
    {
        // 无费用
        if (!billModel.hasType36Fee())
        {
            ToastUtil2.showLongInfo(R.string.taxi_pay_no_car_fee_reminder);
            return;
        }
        TtsFacade.speakWithPriority(
                StringUtils.getString(context, R.string.taxi_pay_offline_reminder_tts),
                Priority.PUSH_MSG);
        // Set before finishOrder, which copies the flag into the trip-end bundle.
        billModel.setPaidOffline(true);
        finishOrder(hasOrderFlag());
        OmegaEventTracker.trackCashPayClick(billModel.getOrderId());
        OmegaEventTracker.trackPayCashClick(billModel.getOrderId());
        Logger.getInstance().error("TaxiOrderBillForOnlinePresenter offlinePay");
    }

    public boolean isOfflinePay()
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
        // Only the exact value 1 means offline; a missing bill or order counts as not offline.
        return orderInfo.mIsOfflinePay == 1;
    }

    @Override
    public void reportBillInfo() {

    }
}

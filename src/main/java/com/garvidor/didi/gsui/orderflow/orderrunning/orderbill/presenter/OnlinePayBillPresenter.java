/*
 * Bill presenter for BillFragment2. It shows the order fee once the view reports ready, tracks the
 * back click, and reports nine bill values to the event tracker when the trip-end call fails with
 * a server message. Every accessor used by getBillFields returns 0, false or an empty string when
 * billModel is null, so the report can be built even without a bill.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.BillFragment2;
import com.garvidor.didi.util.OmegaEventTracker;

public class OnlinePayBillPresenter extends BaseOrderBillPresenter<BillFragment2>
{
    public OnlinePayBillPresenter(Context context, Bundle extData)
    {
        super(context, extData);
    }

    @Override
    public void handleTitleBarBack()
    {
        super.handleTitleBarBack();
        // Tracked after the view is closed; billModel must be non-null here.
        OmegaEventTracker.trackCoblBackClick(billModel.getOrderId());
    }

    @Override
    public void refreshPayButton()
    {
        // Does nothing until the view is ready, so an early call changes no label.
        if (!getView().isViewReady())
        {
            return;
        }
        getView().showFee(getOrderFee());
    }

    public boolean isOnlinePaid()
    {
        if (billModel == null)
        {
            return false;
        }
        return billModel.isTrafficFeeWindow();
    }

    public double getActualFee()
    {
        return billModel == null ? 0 : billModel.getEstimateHighwayFee();
    }

    private double getCouponFee()
    {
        return billModel == null ? 0 : billModel.getFee22();
    }

    private double getTipFee()
    {
        return billModel == null ? 0 : billModel.getFee23();
    }

    public boolean isFeeBelowLimit()
    {
        if (billModel == null)
        {
            return false;
        }
        // Example: an estimate of 30.0 against a fee22 plus fee23 total of 35.0 gives true; equal
        // values give false.
        return billModel.getEstimateHighwayFee() < billModel.getFee22And23Total();
    }

    public boolean isBillConfirmed()
    {
        if (billModel == null)
        {
            return false;
        }
        return billModel.isParkingVerified();
    }

    private double getWaitFee()
    {
        return billModel == null ? 0 : billModel.getFee24();
    }

    public boolean hasWaitFee()
    {
        if (billModel == null)
        {
            return false;
        }
        // Strictly positive, so a fee24 of 0 counts as no wait fee.
        return 0 < billModel.getFee24();
    }

    public boolean isCouponUsed()
    {
        if (billModel == null)
        {
            return false;
        }
        return billModel.isOtherFeeWindow();
    }

    private double getTotalFee()
    {
        return billModel == null ? 0 : billModel.getFee37();
    }

    public boolean isTotalAboveLimit()
    {
        if (billModel == null)
        {
            return false;
        }
        // Strictly greater, so a fee37 equal to the threshold gives false.
        return billModel.getOtherFeeThreshold() < billModel.getFee37();
    }

    public String getOid()
    {
        return billModel == null ? "" : billModel.getOrderId();
    }

    private String getBillId()
    {
        return billModel == null ? "" : billModel.getSid();
    }

    public String[] getBillFields()
    {
        // The order matters, because reportBillInfo reads these fields by index 0 to 8. Booleans
        // become "1" or "0", and doubles use String.valueOf, so 12.5 gives "12.5" and 0 gives
        // "0.0".
        String[] fields = { getOid(), getBillId(), String.valueOf(getCouponFee()),
                String.valueOf(getTipFee()), String.valueOf(getWaitFee()), String.valueOf(getTotalFee()),
                String.valueOf(getActualFee()), String.valueOf(isOnlinePaid() ? 1 : 0),
                String.valueOf(isBillConfirmed() ? 1 : 0) };
        return fields;
    }

    @Override
    public void reportBillInfo()
    {
        final String[] bills = getBillFields();
        // The nine fields are passed positionally in the order getBillFields builds them.
        OmegaEventTracker.trackFjftxUpperLimit(bills[0], bills[1], bills[2], bills[3], bills[4], bills[5],
                bills[6], bills[7], bills[8]);
    }

}

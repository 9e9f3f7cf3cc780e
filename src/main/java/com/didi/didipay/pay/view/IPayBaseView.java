package com.didi.didipay.pay.view;

import android.view.View;

/**
 * A page of the cashier: the view that is put into the sheet.
 */
public interface IPayBaseView {
    View getView();
}

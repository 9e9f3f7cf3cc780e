/*
 * Forwards each add-card result callback to CreditCardAddLauncher.launch, passing the context,
 * request code and parameters on unchanged so that the add-card screen is opened.
 */
package com.didi.payment.creditcard.china;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddLauncher;
import com.didi.payment.creditcard.open.feature.AddCardListener;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

public class AddCardFeatureImpl implements AddCardListener {

    @Override
    public void onAddCardResult(Object context, DidiAddCardData.Param param, int requestCode) {
        CreditCardAddLauncher.launch(context, requestCode, param);
    }

}

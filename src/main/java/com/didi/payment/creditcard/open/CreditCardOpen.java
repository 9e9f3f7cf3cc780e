package com.didi.payment.creditcard.open;

import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddLauncher;
import com.didi.payment.creditcard.global.GlobalAddCardLauncher;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

/** Opens the add-card page: China (MPGS/Adyen) or global. The request code is the channel type. */
public class CreditCardOpen {
    private static final CreditCardOpen CHINA = new CreditCardOpen(false);
    private static final CreditCardOpen GLOBAL = new CreditCardOpen(true);

    private final boolean global;

    private CreditCardOpen(boolean global) {
        this.global = global;
    }

    public static CreditCardOpen getGlobalInstance() { return GLOBAL; }

    public static CreditCardOpen getInstance() { return CHINA; }

    public void open(Fragment fragment, DidiAddCardData.Param param, int requestCode) {
        CreditCardAddLauncher.launch(fragment, requestCode, param);
    }

    public void openGlobal(Fragment fragment, int requestCode, DidiGlobalAddCardData.AddCardParam param) {
        new GlobalAddCardLauncher().openAddCard(fragment, requestCode, param);
    }
}

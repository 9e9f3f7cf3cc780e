package com.didi.payment.creditcard.open;

public interface AddCardLauncher {
    void openAddCard(androidx.fragment.app.Fragment fragment, int requestCode, com.didi.payment.creditcard.open.DidiGlobalAddCardData.AddCardParam param);
}

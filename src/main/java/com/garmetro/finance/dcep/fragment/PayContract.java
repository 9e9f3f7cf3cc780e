/*
 * Operations that the DCEP payment screens call on their host: paying with security info and bank
 * codes, reading the selected wallet, opening or choosing a pay method, showing a wait state and
 * closing.
 */
package com.garmetro.finance.dcep.fragment;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;

public interface PayContract {

    void pay(DcepPrepayResponse.SecurityInfo securityInfo,
             String bindId, String payerBankCode, String bankCode);

    String getSelectedWalletId();

    void openPayMethods(String lastWalletId);

    void selectMethod(DcepOrderInfo.PayMethod payMethod);

    void showWaiting();

    void close();
}

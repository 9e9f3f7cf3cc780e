/*
 * Turns the public add-card request into the global sign-card flow. openAddCard copies bindType,
 * orderId, productLine and isSignAfterOrder into a new SignCardParam, then passes it with the
 * request code and loading flag to CardSignHelper.bindCard. A null fragment or param makes the
 * call do nothing.
 */
package com.didi.payment.creditcard.global;

import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.global.activity.CardSignHelper;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.open.AddCardLauncher;
import com.didi.payment.creditcard.open.DidiGlobalAddCardData;

/**
 * 全球绑卡启动器
 */
public class GlobalAddCardLauncher implements AddCardLauncher {

    @Override
    public void openAddCard(Fragment fragment, int requestCode, DidiGlobalAddCardData.AddCardParam param) {
        if (fragment == null || param == null) {
            return;
        }

        SignCardParam signCardParam = new SignCardParam();
        signCardParam.bindType = param.bindType;
        signCardParam.orderId = param.orderId;
        signCardParam.productLine = param.productLine;
        signCardParam.isSignAfterOrder = param.isSignAfterOrder;

        CardSignHelper.bindCard(fragment, requestCode, signCardParam, param.isShowLoading);
    }
}

package com.didi.payment.creditcard.open.feature;

/**
 * 绑卡结果回调
 * add card listener
 *
 */
public interface AddCardListener {

    /**
     * add card done with result
     *
     * @param extraInfo extra information
     * @param param 绑卡参数
     * @param resultCode 绑卡结果码
     */
    void onAddCardResult(Object extraInfo, DidiAddCardData.Param param, int resultCode);
}

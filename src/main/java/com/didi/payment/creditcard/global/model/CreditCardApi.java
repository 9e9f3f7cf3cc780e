package com.didi.payment.creditcard.global.model;

import android.content.Context;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.creditcard.china.util.UrlHelper;
import com.didi.payment.creditcard.global.model.bean.BindCardInfo;
import com.didi.payment.creditcard.global.model.bean.PollResult;
import com.didi.payment.creditcard.global.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.global.model.bean.SignCancelCheckResult;
import com.didi.payment.creditcard.global.model.bean.SignCancelResult;
import com.didi.payment.creditcard.global.model.bean.SignResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawVerifyResult;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/** Requests of the global card pages: public key, sign, poll, cancel and withdraw check. */
public class CreditCardApi {
    private final Context context;
    private final GlobalCardService service;

    public CreditCardApi(Context context) {
        this.context = context;
        service = new RpcClient(context).create(GlobalCardService.class, UrlHelper.getBaseUrl(context, 0));
    }

    private HashMap<String, Object> baseParams() {
        HashMap<String, Object> param = PaymentUtils.getBaseParams(context);
        return param != null ? param : new HashMap<String, Object>();
    }

    /** The sign rule of the add-card page: validator name, notice and OCR flags. */
    public void bindCard(RpcService.Callback<BindCardInfo> callback) {
        service.querySignRule(baseParams(), callback);
    }

    public void requestPublicKey(int timeout, RpcService.Callback<PublicKeyInfo> callback) {
        HashMap<String, Object> param = baseParams();
        param.put("timeout", timeout);
        service.queryPublicKey(param, callback);
    }

    public void signCard(String body, String sign, String key, int thirdParty, int type, int bindType,
                         String vendorType, RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> param = baseParams();
        param.put("card_info", body);
        param.put("sign", sign);
        param.put("encrypt_key", key);
        param.put("third_party", thirdParty);
        param.put("card_type", type);
        param.put("bind_type", String.valueOf(bindType));
        param.put("vendor_type", vendorType);
        service.signCard(param, callback);
    }

    public void pollSignResult(int timeout, String cardIndex, int pollingTimes, RpcService.Callback<PollResult> callback) {
        HashMap<String, Object> param = baseParams();
        param.put("timeout", timeout);
        param.put("card_index", cardIndex);
        param.put("polling_times", String.valueOf(pollingTimes));
        service.pollSignResult(param, callback);
    }

    public void cancelSign(int cardIndex, String orderId, RpcService.Callback<SignCancelResult> callback) {
        HashMap<String, Object> param = baseParams();
        param.put("card_index", cardIndex);
        param.put("order_id", orderId);
        service.cancelSign(param, callback);
    }

    public void checkCancelSign(int cardIndex, String orderId, RpcService.Callback<SignCancelCheckResult> callback) {
        HashMap<String, Object> param = baseParams();
        param.put("card_index", cardIndex);
        param.put("order_id", orderId);
        service.checkCancelSign(param, callback);
    }

    public void verifyWithdraw(String cardNumber, String expiry, String cvv, RpcService.Callback<WithdrawVerifyResult> callback) {
        HashMap<String, Object> param = baseParams();
        param.put("card_no", cardNumber);
        param.put("expiry_date", expiry);
        param.put("cvv", cvv);
        service.verifyWithdraw(param, callback);
    }
}

/*
 * Password screen contract that callers drive through loading, error, success, content and result
 * states, plus password clearing, back enabling, the close icon and callback registration. In
 * DidipayPasswordView, passing true to hideLoading shows the error panel.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public interface IPasswordView extends IPayBaseView{

    void showLoading();

    void showError(int bizType, String errorMsg, String buttonText, DidipayErrorStateView.SingleListener singleListener);

    void showSuccess(String text);

    void clearPassword();

    void setBackAble(boolean isBackable);

    void hideLoading(boolean isShowContent);

    void showContent();

    void showResult(DidipayResultInfoResponse resultInfoResponse);

    void addListener(PasswordViewCallback listener);

    void setCloseDrawable(int res);
}

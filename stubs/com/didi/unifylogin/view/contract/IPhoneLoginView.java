// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.IPhoneLoginView.
package com.didi.unifylogin.view.contract;

public interface IPhoneLoginView extends IBaseLoginView {
    boolean isLawChecked();

    void showLawTip();

    void setRecommendText(String text);

    void setRecommendChannel(String channel);

    void showRecommendLoading();
}

// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.ThirdPartyLoginView.
package com.didi.unifylogin.view.contract;

public interface ThirdPartyLoginView extends IBaseLoginView {
    boolean isLawChecked();

    void showLawHint();

    void showSuccessToast(int res);
}

// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.SetCellView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface SetCellView extends LoginBaseView {
    String getCell();

    void hideKeyboard();

    void showTip(int res);
}

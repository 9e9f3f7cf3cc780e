// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.ICertificationView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface ICertificationView extends LoginBaseView {
}

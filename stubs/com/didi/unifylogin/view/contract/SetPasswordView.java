// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.SetPasswordView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.FullLoginView;

public interface SetPasswordView extends FullLoginView {
}

// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.ICodeVerifyView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.view.ability.VerifyView;

public interface ICodeVerifyView extends VerifyView {
}

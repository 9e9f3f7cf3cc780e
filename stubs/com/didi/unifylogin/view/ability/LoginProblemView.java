// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.ability.LoginProblemView.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.view.contract.OldPhoneNoUseView;

public interface LoginProblemView extends OldPhoneNoUseView {
}

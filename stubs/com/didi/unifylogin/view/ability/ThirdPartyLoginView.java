// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.ability.ThirdPartyLoginView.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import java.util.List;

public interface ThirdPartyLoginView extends LoginBaseView {
    void updateAuthList(List<AuthListResponse.AuthInfo> authList);
}

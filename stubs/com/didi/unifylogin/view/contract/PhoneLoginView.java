// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.PhoneLoginView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import java.util.List;

public interface PhoneLoginView extends IBaseLoginView {
    String getPhone();

    boolean isLawChecked();

    void showLawHint();

    void showRoleList(List<GateKeeperResponse.Role> roles);

    void showServiceError(String error);
}

// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.SetEmailView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.FullLoginView;
import com.google.gson.JsonObject;

public interface SetEmailView extends FullLoginView {
    String getNewEmail();

    String getEmailCode();

    int getSubscription();

    String getSource();

    void showPromo(JsonObject promoConfig);
}

// Stand-in for the unify-login SDK's action service (com.didi.unifylogin.api.ILoginActionApi).
package com.didi.unifylogin.api;

import android.content.Context;

public interface ILoginActionApi {
    void logout(Context context);
}

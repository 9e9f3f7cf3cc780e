// Stand-in for the unify-login SDK's session query service (com.didi.unifylogin.api.ILoginStoreApi).
package com.didi.unifylogin.api;

public interface ILoginStoreApi {
    String getToken();

    long getUid();

    String getPhone();
}

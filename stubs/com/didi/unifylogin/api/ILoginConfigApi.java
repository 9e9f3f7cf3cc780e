// Stand-in for the unify-login SDK's configuration service (com.didi.unifylogin.api.ILoginConfigApi).
package com.didi.unifylogin.api;

public interface ILoginConfigApi {
    void setRoles(int role, int subRole);

    void setEncryptPassword(boolean encrypt);
}

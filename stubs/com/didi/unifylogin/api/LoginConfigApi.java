// Stand-in for the unify-login SDK's configuration service (com.didi.unifylogin.api.LoginConfigApi).
package com.didi.unifylogin.api;

public class LoginConfigApi implements ILoginConfigApi {
    @Override
    public void setRoles(int role, int subRole) {
        LoginApi.setRoles(role, subRole);
    }

    @Override
    public void setEncryptPassword(boolean encrypt) {
        LoginApi.setEncryptPassword(encrypt);
    }
}

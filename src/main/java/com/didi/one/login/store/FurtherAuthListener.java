/*
 * Lets a host run an extra check on a phone number and answer through LoginResultCallback.
 */
package com.didi.one.login.store;

import java.io.Serializable;

public interface FurtherAuthListener extends Serializable {
    void onFurtherAuth(String phone, LoginResultCallback callback); //验证成功与否的回调
}

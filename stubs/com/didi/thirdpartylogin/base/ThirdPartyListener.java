// Stand-in for the third-party login SDK's sign-in result listener (com.didi.thirdpartylogin.base).
package com.didi.thirdpartylogin.base;

public interface ThirdPartyListener {
    default void onSucess(String channel, String token) {
    }

    default void onFailure(Exception e) {
    }
}

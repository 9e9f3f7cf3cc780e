// Stand-in for the third-party login SDK's authorisation listener (com.didi.thirdpartylogin.base).
package com.didi.thirdpartylogin.base;

public interface ThirdPartyLoginListener {
    default void onSucess(String channel, String token) {
    }

    default void onFailure(Exception e) {
    }
}

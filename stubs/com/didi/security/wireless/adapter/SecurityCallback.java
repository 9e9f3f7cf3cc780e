// Stand-in for the wireless-security SDK's callback: the app hands it the signed-in user's identity.
package com.didi.security.wireless.adapter;

public interface SecurityCallback {

    String getPhone();

    String getUid();

    String getTicket();

    void onInit(int errNO);
}

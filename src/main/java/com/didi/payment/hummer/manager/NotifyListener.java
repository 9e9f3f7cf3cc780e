package com.didi.payment.hummer.manager;

public interface NotifyListener {
    void onNotifyData(org.json.JSONObject params);
}

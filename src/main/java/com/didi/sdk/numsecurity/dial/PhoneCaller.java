package com.didi.sdk.numsecurity.dial;

import android.content.Context;

public interface PhoneCaller {

    /**
     * 调用拨号界面
     *
     * @param cc    国家区号
     * @param phone 手机号
     */
    void dial(Context context, String cc, String phone);
}

/*
 * Sends the share's phone number and SMS text to SmsUtils.sendSms. The title, the URL and the
 * callback are not used.
 */
package com.didi.onekeyshare.handler;

import android.content.Context;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.util.SmsUtils;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

public class SmsShareHandler implements ShareHandler {

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        SmsUtils.sendSms(context, shareInfo.phone, shareInfo.smsMessage);
    }
}

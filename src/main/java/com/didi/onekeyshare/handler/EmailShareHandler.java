/*
 * Passes the title and the content joined directly to the URL to EmailUtil, e.g. "Hi " and "x"
 * give "Hi x". The context must be an Activity because of the cast.
 */
package com.didi.onekeyshare.handler;

import android.app.Activity;
import android.content.Context;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.email.util.EmailUtil;

public class EmailShareHandler implements ShareHandler {

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        EmailUtil.sendEmail((Activity) context, shareInfo.title, shareInfo.content + "" + shareInfo.url);
    }
}

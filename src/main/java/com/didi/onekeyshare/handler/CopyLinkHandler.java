/*
 * Copies the share URL to the system clipboard and confirms with a success toast. The callback is
 * not used.
 */
package com.didi.onekeyshare.handler;

import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.sdk.util.ToastHelper;

public class CopyLinkHandler implements ShareHandler {
    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        // setText on this ClipboardManager replaces the current clip with the URL as plain text.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareInfo.url);
        ToastHelper.showSuccess(context, R.string.copy_link_success);
    }
}

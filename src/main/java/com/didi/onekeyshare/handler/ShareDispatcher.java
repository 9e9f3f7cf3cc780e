/*
 * Entry point that picks a ShareHandler from the share's platform and runs it. dispatch drops a
 * null context or share info with a log. createHandler maps each platform, with paired platforms
 * sharing one class, to a new handler instance on every call.
 */
package com.didi.onekeyshare.handler;

import android.content.Context;
import android.util.Log;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

public final class ShareDispatcher {

    private static final String TAG = ShareDispatcher.class.getSimpleName();

    public static void dispatch(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        if (context == null || shareInfo == null) {
            Log.e(TAG, "context or shareInfo maybe is null");
            return;
        }

        // A null handler ends the call silently without notifying the listener. This happens for
        // an unmapped platform, or for the Alipay cases when the package does not match.
        ShareHandler handler = createHandler(context, shareInfo.platform);
        if (handler != null) {
            handler.share(context, shareInfo, listener);
        }
    }

    protected static ShareHandler createHandler(Context context, SharePlatform platform) {
        ShareHandler handler = null;
        // A switch on a null enum value throws NullPointerException, so platform must not be null.
        switch (platform) {
            case WXCHAT_PLATFORM:
            case WXMOMENTS_PLATFORM:
                handler = new WeChatShare();
                break;
            case QQ_PLATFORM:
            case QZONE_PLATFORM:
                handler = new QqShareHandler();
                break;
            case ALIPAY_FRIEND_PLAFORM:
            case ALIPAY_CIRCLE_PLAFORM:
                // Alipay is offered only when the running app's package name equals this literal;
                // otherwise the handler stays null.
                if ("com.garvidor.didi.psnger".equals(context.getPackageName())) {
                    handler = new AlipayShareHandler("");
                }
                break;
            case EMAIL_PLATFORM:
                handler = new EmailShareHandler();
                break;
            case SYSTEM_MESSAGE:
                handler = new SmsShareHandler();
                break;
            case COPY_LINK:
                handler = new CopyLinkHandler();
                break;
            case SAVE_PICTURE:
                handler = new SavePictureHandler();
                break;
            case DIDI_TRIBE:
                handler = new DidiTribeHandler();
                break;
            default:
                break;
        }
        return handler;
    }
}

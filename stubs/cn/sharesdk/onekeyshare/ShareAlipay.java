// Stand-in for the Alipay share SDK wrapper (cn.sharesdk.onekeyshare.ShareAlipay). No Alipay SDK here:
// Alipay counts as installed only when its app is; a share without the SDK reports an error.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Bundle;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.entity.SharePlatform;

public class ShareAlipay {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static final ShareAlipay INSTANCE = new ShareAlipay();
    private Context context;
    private String appId;
    private ShareCallback listener;

    public static ShareAlipay getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appId = appId;
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public static boolean isAlipayInstalled() {
        Context ctx = INSTANCE.context;
        if (ctx == null) {
            return false;
        }
        try {
            return ctx.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportSession() {
        return isAlipayInstalled();
    }

    public static void shareToAlipay(Bundle params, boolean toTimeline) {
        ShareCallback l = INSTANCE.listener;
        if (l != null) {
            l.onError(toTimeline ? SharePlatform.ALIPAY_CIRCLE_PLAFORM : SharePlatform.ALIPAY_FRIEND_PLAFORM);
        }
    }
}

package com.didi.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.handler.ShareDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of one-key share for the host: a single share goes straight to ShareDispatcher; a list is
 * offered in a dialog and the chosen one is dispatched.
 */
public final class ShareManager {

    private ShareManager() {
    }

    public static void share(Context context, OneKeyShareInfo info, final ShareCallbacks.ShareListener listener) {
        if (listener != null) {
            listener.onShareStart();
        }
        ShareDispatcher.dispatch(context, info, listener == null ? null : new ShareCallbacks.ShareCallback() {
            @Override
            public void onComplete(SharePlatform platform) {
                listener.onShareSuccess(platform);
                listener.onShareComplete(platform);
            }

            @Override
            public void onError(SharePlatform platform) {
                listener.onShareFail(platform);
                listener.onShareComplete(platform);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                listener.onShareComplete(platform);
            }
        });
    }

    public static AlertDialog showShareDialog(final FragmentActivity activity, List<OneKeyShareInfo> infoList,
                                              final ShareCallbacks.ShareCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final List<OneKeyShareInfo> choices = new ArrayList<>();
        if (infoList != null) {
            for (OneKeyShareInfo info : infoList) {
                if (info != null && info.platform != null) {
                    choices.add(info);
                }
            }
        }
        CharSequence[] names = new CharSequence[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(choices.get(i).platform);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        ShareDispatcher.dispatch(activity, choices.get(which), callback);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    private static String label(SharePlatform platform) {
        switch (platform) {
            case WXCHAT_PLATFORM:
                return "WeChat";
            case WXMOMENTS_PLATFORM:
                return "Moments";
            case QQ_PLATFORM:
                return "QQ";
            case QZONE_PLATFORM:
                return "Qzone";
            case SYSTEM_MESSAGE:
                return "SMS";
            case COPY_LINK:
                return "Copy link";
            case EMAIL_PLATFORM:
                return "Email";
            case REFRESH_ICON:
                return "Refresh";
            default:
                return platform.name();
        }
    }
}

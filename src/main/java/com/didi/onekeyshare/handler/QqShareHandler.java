/*
 * Shares to QQ chats or Qzone through the Tencent SDK. share routes by platform. Each path fills a
 * Bundle of SDK keys, wraps the caller's callback in a QqListener tagged with the platform, stores
 * it in the static pendingListener, and calls the SDK with the context cast to Activity. A QQ
 * share that has only a remote image first downloads it on a worker thread into a cache file, then
 * shares it as a local image through HandlerUtil.post. Every path reads the static appId when it
 * creates its Tencent instance.
 */
package com.didi.onekeyshare.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.util.AppInfoUtils;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.HandlerUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class QqShareHandler implements ShareHandler {

    /**
     * Shared by all instances and read on each Tencent.createInstance call, including the one
     * inside the posted runnable.
     */
    public static String appId = "";

    // Listener of the most recent share request
    public static IUiListener pendingListener;

    /**
     * Adapts SDK results to ShareCallback and adds the platform each result belongs to. With a
     * null callback every result does nothing, and warnings are always dropped.
     */
    protected static class QqListener implements IUiListener {

        private SharePlatform platform;
        private ShareCallback listener;

        public QqListener(SharePlatform platform, ShareCallback listener) {
            this.platform = platform;
            this.listener = listener;
        }


        @Override
        public void onComplete(Object response) {
            if (listener != null) {
                listener.onComplete(platform);
            }
        }

        @Override
        public void onError(UiError e) {
            if (listener != null) {
                listener.onError(platform);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel(platform);
            }
        }

        @Override
        public void onWarning(int code) {}
    }

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        // Other platforms do nothing, and the listener is not called.
        if (shareInfo.platform == SharePlatform.QQ_PLATFORM) {
            shareToQq(context, SharePlatform.QQ_PLATFORM, shareInfo, listener);
        } else if (shareInfo.platform == SharePlatform.QZONE_PLATFORM) {
            shareToQzone(context, SharePlatform.QZONE_PLATFORM, shareInfo, listener);
        }
    }


    //QQ一键分享
    private void shareToQq(Context context, SharePlatform platform, OneKeyShareInfo shareInfo, ShareCallback listener) {
        final Bundle bundle = new Bundle();
        Tencent tencent = Tencent.createInstance(appId, context);

        // Branch order decides the share type. An image URL together with a link gives a default
        // link share with a remote thumbnail. Otherwise a local path gives an image-only share.
        // Otherwise an image URL alone needs a download first and returns here. With no image at
        // all, no type key is put and only title, summary and target URL are sent.
        if (!TextUtils.isEmpty(shareInfo.imageUrl)
                && !TextUtils.isEmpty(shareInfo.url)) {

            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfo.imageUrl);
        } else if (!TextUtils.isEmpty(shareInfo.imagePath)) {
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareInfo.imagePath);
        } else if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            shareImageFromUrl(context, platform, shareInfo, listener);
            return;
        }

        // Title, summary and target URL are added after either typed branch, including the
        // image-only one.
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.content);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.url);
        // The app name key is left out when AppInfoUtils returns an empty or null name.
        if (!TextUtils.isEmpty(AppInfoUtils.getAppName(context))) {
            bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppInfoUtils.getAppName(context));
        }

        // Stored in the static field before shareToQQ, replacing any earlier request's listener.
        pendingListener = new QqListener(platform, listener);

        tencent.shareToQQ((Activity) context, bundle, pendingListener);
    }

    /**
     * Runs the network download on a new thread and then posts the SDK call through HandlerUtil.
     * On failure it posts onError for this platform instead.
     */
    private void shareImageFromUrl(final Context context, final SharePlatform platform, final OneKeyShareInfo shareInfo, final ShareCallback listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //download
                final String path = context.getExternalCacheDir() + "/temp.jpeg";
                boolean downloaded = false;
                try {
                    URL url = new URL(shareInfo.imageUrl);
                    InputStream inputStream = null;
                    inputStream = url.openStream();
                    DataInputStream dataInputStream = new DataInputStream(inputStream);

                    byte[] buffer = new byte[1024];
                    int length;

                    FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
                    // read returns -1 at the end of the stream, which ends the loop. Each read
                    // copies up to 1 KB, e.g. a 2,500-byte image may arrive as 1,024 + 1,024 +
                    // 452.
                    while ((length = dataInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    // Set only after the whole stream is copied; any caught exception leaves it
                    // false.
                    downloaded = true;
                } catch (MalformedURLException e) {
                    Log.e("SYNC getUpdate", "malformed url error", e);
                } catch (IOException e) {
                    Log.e("SYNC getUpdate", "io error", e);
                } catch (SecurityException e) {
                    Log.e("SYNC getUpdate", "security error", e);
                }
                if (!downloaded) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(platform);
                            }
                        }
                    });
                    return;
                }

                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        final Bundle params = new Bundle();
                        Tencent tencent = Tencent.createInstance(appId, context);

                        // Shares the downloaded file as an image-only message. Unlike shareToQq,
                        // no title is put here.
                        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.content);
                        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.url);
                        if (!TextUtils.isEmpty(AppInfoUtils.getAppName(context))) {
                            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppInfoUtils.getAppName(context));
                        }
                        pendingListener = new QqListener(platform, listener);
                        tencent.shareToQQ((Activity) context, params, pendingListener);
                    }
                });
            }
        }).start();
    }

    //Qzone一键分享
    private void shareToQzone(Context context, SharePlatform platform, OneKeyShareInfo shareInfo, ShareCallback listener) {
        Bundle params = new Bundle();
        Tencent tencent = Tencent.createInstance(appId, context);

        // Qzone uses the image-and-text type. The image list always holds exactly one URL, which
        // is the fixed default image when imageUrl is empty.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareInfo.title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareInfo.content);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareInfo.url);
        if (TextUtils.isEmpty(shareInfo.imageUrl)) {
            ArrayList<String> imageUrl = new ArrayList<>();
            imageUrl.add("http://images.example/share/default_share.png");
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);

        } else {
            ArrayList<String> imageUrl = new ArrayList<>();
            imageUrl.add(shareInfo.imageUrl);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }

        if (!TextUtils.isEmpty(AppInfoUtils.getAppName(context))) {
            params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, AppInfoUtils.getAppName(context));
        }
        // As on the QQ paths, the wrapper replaces pendingListener before the SDK call.
        pendingListener = new QqListener(platform, listener);
        tencent.shareToQzone((Activity) context, params, pendingListener);

    }
}

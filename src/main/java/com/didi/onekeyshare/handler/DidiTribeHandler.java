package com.didi.onekeyshare.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public class DidiTribeHandler implements ShareHandler {

    /**
     * Stored before any branch runs because shareBitmap, which may run later from ResultHandler,
     * needs it for the content resolver and to start the activity.
     */
    private Context context;

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        // When the app is missing only a toast is shown; the listener is not called.
        if (!isDidiTribeInstalled(context)) {
            ToastHelper.showError(context, R.string.tip_didi_tribe_not_install);
            return;
        }
        this.context = context;

        if (!TextUtils.isEmpty(shareInfo.url)) {
            String temp = "";
            Uri uri;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Both values are percent-encoded so that & or = inside them cannot split the query,
            // e.g. "a?b=1" becomes "a%3Fb%3D1".
            temp += "rainbow://im/share_link?url=" + Uri.encode(shareInfo.url);
            temp += "&title=" + Uri.encode(shareInfo.title);

            uri = Uri.parse(temp);
            intent.setData(uri);

            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(shareInfo.imageUrl)
                || !TextUtils.isEmpty(shareInfo.imagePath)
                || shareInfo.imageData != null) {

            if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
                // Created per remote-image share so the result reaches this request's listener. It
                // is created before the thread starts because the task sends to this field when it
                // finishes.
                resultHandler = new ResultHandler(listener);
                new Thread(new ImageDownloadTask(shareInfo.imageUrl)).start();
            } else if (!TextUtils.isEmpty(shareInfo.imagePath)) {
                try {
                    // A missing file is caught and only printed; an undecodable file yields a null
                    // bitmap, which shareBitmap ignores.
                    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(shareInfo.imagePath));
                    shareBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (shareInfo.imageData != null) {
                shareBitmap(shareInfo.imageData);
            }
        } else if (!TextUtils.isEmpty(shareInfo.content)) {
            String temp = "";
            Uri uri;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            temp += "rainbow://im/share_text?text=" + Uri.encode(shareInfo.content);
            uri = Uri.parse(temp);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and the empty catch turns
     * that into false.
     */
    private boolean isDidiTribeInstalled(Context context) {
        boolean result = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.didichuxing.rainbow", 0);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private ResultHandler resultHandler;

    // Downloads the image and reports to resultHandler: what 0 = bitmap loaded, what 1 = failed
    private class ImageDownloadTask implements Runnable {

        private String imageUrl;

        public ImageDownloadTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            // The message is sent in finally. If an exception other than IOException occurs, what
            // stays 0 with a null obj, and shareBitmap returns on the null bitmap.
            Message message = Message.obtain();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
                message.obj = bitmap;
                message.what = bitmap == null ? 1 : 0;
            } catch (IOException e) {
                message.what = 1;
            } finally {
                resultHandler.sendMessage(message);
            }
        }
    }

    /**
     * Built on the thread that calls share with the no-argument Handler constructor, so that
     * thread needs a Looper. handleMessage runs there, off the download thread.
     */
    private class ResultHandler extends Handler {

        private ShareCallback listener;

        private ResultHandler(ShareCallback listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == 0) {
                    shareBitmap((Bitmap) msg.obj);
                } else if (msg.what == 1) {
                    if (listener != null) {
                        listener.onError(SharePlatform.DIDI_TRIBE);
                    }
                }
            }
        }
    }

    /**
     * Inserts an image row into MediaStore, writes the bitmap into it as PNG, and updates the row.
     * It then opens the target app with the row's content URI as the image parameter. Any
     * exception is only printed.
     */
    private void shareBitmap(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            long timestampMillis = System.currentTimeMillis();
            // DATE_ADDED and DATE_MODIFIED take seconds, while DATE_TAKEN takes milliseconds, e.g.
            // 12,345 ms gives 12 s.
            long timestampSeconds = timestampMillis / 1000;
            values.put(MediaStore.Images.Media.DATE_ADDED, timestampSeconds);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, timestampSeconds);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.DATE_TAKEN, timestampMillis);
                // On Android 10 and later the row stays pending while the bytes are written, which
                // hides it from other apps until the update below clears the flag.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
            }

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            String sourceUrl = uri.toString();
            int size = 0;

            if (uri != null && bmp != null) {
                OutputStream outputStream = resolver.openOutputStream(uri);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // The stored size is the bitmap's in-memory pixel buffer, e.g. a 100×100 ARGB_8888
                // bitmap gives 40,000.
                size = bmp.getByteCount();
                outputStream.close();
            } else {
                resolver.delete(uri, null, null);
            }

            values.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This key comes from MediaStore.Video.Media but names the same shared media
                // column as the Images flag set above.
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
            }
            values.put(MediaStore.Video.Media.SIZE, size);
            resolver.update(uri, values, null, null);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri targetUri = Uri.parse("rainbow://im/share_image?image=" + sourceUrl);

            intent.setData(targetUri);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

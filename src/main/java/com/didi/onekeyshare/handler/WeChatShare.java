/*
 * Sends a share request to WeChat for one OneKeyShareInfo, choosing a mini-program, webpage, image
 * or text message based on which fields are set. share picks the scene and the message type. When
 * an image must be downloaded, share starts a BitmapFetchTask thread, and ThumbHandler or
 * ImageHandler finishes the message and sends it when the result comes back; the other branches
 * send at once. The static api and the scene and platform fields are shared state: share sets them
 * before any send, and a later share call on the same instance overwrites them. Every send goes
 * through sendWebpage or sendMiniProgram, and both register the callback on ShareCallbacks.
 */
package com.didi.onekeyshare.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.BitmapUtils;
import com.didi.onekeyshare.util.ImageUtils;
import com.didi.sdk.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * <p>
 * 构造参数和记录参数
 * 分享作为异步逻辑
 * 状态管理
 * <p>
 *
 */
public class WeChatShare implements ShareHandler {

    /**
     * Used both to create api and to register it on every share call.
     */
    public static String appId = "YOUR_WECHAT_APP_ID"; // 微信开放平台的应用APPID

    /**
     * Passed to onError on failure; it keeps the last value share set, and is null before any
     * WeChat platform is matched.
     */
    private SharePlatform platform;
    /**
     * Scene used by sendWebpage; sendMiniProgram ignores it.
     */
    private int scene;

    /**
     * Reply target for a BitmapFetchTask built without a handler. It is read when the download
     * finishes, so the reply goes to whichever ImageHandler the latest fetchImageAsync call
     * created.
     */
    private ImageHandler mediaHandler;
    private ThumbHandler thumbHandler;

    /**
     * Static, so one IWXAPI is created on the first share and then reused by every instance.
     */
    public static IWXAPI api;

    /**
     * Checks for WeChat, maps info.platform to a scene, then builds the message in this priority:
     * mini-program (type "miniApp" with ext), then webpage (url set), then image (imageUrl,
     * imagePath or imageData), then plain text. With none of these, onError is called. If WeChat
     * is not installed, only a toast is shown and the callback is never called. Branches that
     * download an image return before sending; the send happens later on the handler's thread.
     */
    @Override
    public void share(Context context, OneKeyShareInfo info, final ShareCallbacks.ShareCallback shareCallback) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, false);
        }
        // registerApp runs on every call, not only when api is first created.
        api.registerApp(appId);

        if (!isWeChatInstalled()) {
            ToastHelper.showShortInfo(context, context.getString(R.string.tip_weixin_not_install));
            return;
        }

        // Any other platform leaves scene and platform as an earlier call left them, or at their
        // field defaults.
        if (info.platform == SharePlatform.WXCHAT_PLATFORM) {
            scene = SendMessageToWX.Req.WXSceneSession;
            platform = SharePlatform.WXCHAT_PLATFORM;
        } else if (info.platform == SharePlatform.WXMOMENTS_PLATFORM) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
            platform = SharePlatform.WXMOMENTS_PLATFORM;
        }

        WXMediaMessage msg = new WXMediaMessage();
        // With type "miniApp" but a null ext, the request falls through to the webpage, image or
        // text branches.
        if ("miniApp".equals(info.type) && info.ext != null) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = info.url;
            miniProgramObj.miniprogramType = info.ext.miniprogramType;
            miniProgramObj.userName = info.ext.appId;
            miniProgramObj.path = info.ext.path;
            msg = new WXMediaMessage(miniProgramObj);
            msg.title = info.title;
            msg.description = info.content;
            // The thumbnail comes back as JPEG bytes through ThumbHandler, which sends it with the
            // chat-session scene.
            fetchThumbAsync(msg, info.imageUrl, shareCallback);
        } else if (!TextUtils.isEmpty(info.url)) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = info.url;
            msg.title = info.title;
            msg.description = info.content;
            msg.mediaObject = webPage;
            // Thumbnail source priority is: remote imageUrl, then local imagePath, then the
            // imageData bitmap, then the bundled launcher icon.
            if (!TextUtils.isEmpty(info.imageUrl)) {
                // 使用图片链接分享
                fetchImageAsync(msg, info.imageUrl, shareCallback);
            } else if (!TextUtils.isEmpty(info.imagePath) || null != info.imageData) {
                // 使用本地图片分享
                if (!TextUtils.isEmpty(info.imagePath)) {
                    // The decoded file is filled onto a white background and scaled into a 250 by
                    // 250 thumbnail; if scaling returns null, the message is sent without a
                    // thumbnail.
                    Bitmap thumbBitmap = BitmapFactory.decodeFile(info.imagePath);
                    Bitmap thumbBmp = BitmapUtils.scale(BitmapUtils.fillBackground(Color.WHITE, thumbBitmap), 250.0F, 250.0F,
                            ImageView.ScaleType.CENTER, true);
                    if (thumbBmp != null) {
                        msg.setThumbImage(thumbBmp);
                    }
                } else if (null != info.imageData) {
                    // The bitmap is passed as it is, without the white fill or 250 scaling that
                    // the other paths apply.
                    msg.setThumbImage(info.imageData);
                }
                msg.mediaObject = webPage;
                sendWebpage(msg, shareCallback);
            } else {
                // 无图
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tone_share_ic_product_launcher);
                Bitmap thumbBmp = BitmapUtils.scale(BitmapUtils.fillBackground(Color.WHITE, bitmap), 250.0F, 250.0F,
                        ImageView.ScaleType.CENTER, true);
                if (thumbBmp != null) {
                    msg.setThumbImage(thumbBmp);
                }
                msg.mediaObject = webPage;
                sendWebpage(msg, shareCallback);
            }
        } else if (!TextUtils.isEmpty(info.imageUrl) || !TextUtils.isEmpty(info.imagePath) || null != info.imageData) {

            WXImageObject imageObj = new WXImageObject();
            msg.mediaObject = imageObj;

            // ImageHandler downloads a remote image and stores its raw bytes as imageData; a local
            // file is referenced by its path; a bitmap is converted to bytes here before sending.
            if (!TextUtils.isEmpty(info.imageUrl)) {
                // 使用图片链接分享
                msg.title = info.title;
                msg.description = info.content;
                fetchImageAsync(msg, info.imageUrl, shareCallback);
            } else if (!TextUtils.isEmpty(info.imagePath) || null != info.imageData) {
                //使用本地图片or bitmap分享
                if (!TextUtils.isEmpty(info.imagePath)) {
                    imageObj.imagePath = info.imagePath;
                } else if (null != info.imageData) {
                    imageObj.imageData = ImageUtils.bitmapToBytes(info.imageData, true);
                }
                msg.title = info.title;
                msg.description = info.content;
                sendWebpage(msg, shareCallback);
            }

        } else {

            // Text-only share: content fills both the text object and the description.
            if (!TextUtils.isEmpty(info.content)) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = info.content;
                msg.description = info.content;
                msg.mediaObject = textObj;
                sendWebpage(msg, shareCallback);
            } else {
                // Reached when no url, image or content is set, so no request is sent.
                if (shareCallback != null) {
                    shareCallback.onError(platform);
                }
            }
        }

    }

    /**
     * Starts a new thread on each call. The task gets no handler of its own, so it replies to
     * mediaHandler.
     */
    private void fetchImageAsync(WXMediaMessage msg, String imageUrl, ShareCallbacks.ShareCallback shareCallback) {
        // The no-argument Handler constructor binds to the calling thread's Looper. So share must
        // run on a thread with a Looper, and the later send runs on that same thread.
        mediaHandler = new ImageHandler(msg, shareCallback);
        Thread t = new Thread(new BitmapFetchTask(imageUrl));
        t.start();
    }

    private void fetchThumbAsync(WXMediaMessage msg, String imageUrl, ShareCallbacks.ShareCallback shareCallback) {
        thumbHandler = new ThumbHandler(msg, shareCallback);
        Thread t = new Thread(new BitmapFetchTask(imageUrl, thumbHandler));
        t.start();
    }

    /**
     * Sends every message that is not a mini-program, whatever its media object, using the scene
     * chosen by share. If api is null, nothing is sent and the callback is not registered.
     */
    private void sendWebpage(WXMediaMessage msg, ShareCallbacks.ShareCallback shareCallback) {
        if (api == null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // buildTransaction gives "webpage" followed by the current millisecond count.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        // The callback is registered only after sendReq returns.
        ShareCallbacks.getInstance().setShareCallback(shareCallback);
    }

    private void sendMiniProgram(WXMediaMessage msg, ShareCallbacks.ShareCallback shareCallback) {
        if (api == null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Always a chat session, even when share chose the moments platform.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        ShareCallbacks.getInstance().setShareCallback(shareCallback);
    }

    /**
     * Finishes a mini-program message on the thread that created this handler. A message with what
     * 0 carries JPEG bytes for thumbData and triggers the send; what 1 reports onError; any other
     * value is ignored.
     */
    private class ThumbHandler extends Handler {
        private WXMediaMessage msg;
        private ShareCallbacks.ShareCallback shareCallback;

        private ThumbHandler(WXMediaMessage msg, ShareCallbacks.ShareCallback shareCallback) {
            this.msg = msg;
            this.shareCallback = shareCallback;
        }

        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            if (message.what == 0) {
                //success
                msg.thumbData = (byte[]) message.obj;
                sendMiniProgram(msg, shareCallback);
            } else if (message.what == 1) {
                //fail
                if (shareCallback != null) {
                    shareCallback.onError(platform);
                }
            }
        }
    }

    /**
     * Finishes a webpage or image message from a downloaded Bitmap, on the thread that created
     * this handler. The title and description were already set by share.
     */
    private class ImageHandler extends Handler {
        private WXMediaMessage msg;
        private ShareCallbacks.ShareCallback shareCallback;


        private ImageHandler(WXMediaMessage msg, ShareCallbacks.ShareCallback shareCallback) {
            this.msg = msg;
            this.shareCallback = shareCallback;
        }

        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            if (message.what == 0) {
                //success
                Bitmap bitmap = (Bitmap) message.obj;

                WXMediaMessage.IMediaObject mediaObj = msg.mediaObject;
                // Image messages get full-image bytes from bitmapToBytes with false; webpages get
                // a 250 by 250 white-filled thumbnail; any other media object is sent unchanged.
                if (mediaObj instanceof WXImageObject) {
                    ((WXImageObject)mediaObj).imageData = ImageUtils.bitmapToBytes(bitmap, false);
                } else if (mediaObj instanceof WXWebpageObject) {
                    Bitmap thumbBmp = BitmapUtils.scale(BitmapUtils.fillBackground(Color.WHITE, bitmap), 250.0F, 250.0F,
                            ImageView.ScaleType.CENTER, true);
                    if (thumbBmp != null) {
                        msg.setThumbImage(thumbBmp);
                    }
                }
                sendWebpage(msg, shareCallback);
            } else if (message.what == 1) {
                //fail
                if (shareCallback != null) {
                    shareCallback.onError(platform);
                }
            }
        }
    }

    /**
     * Downloads and decodes the image at url on a worker thread. The finally block posts one
     * Message in every case, with what 1 marking a decode failure or an IOException.
     */
    private class BitmapFetchTask implements Runnable {
        private String url;
        /**
         * When set, the result is sent as JPEG bytes to this handler; when null, the Bitmap itself
         * goes to mediaHandler.
         */
        private Handler replyHandler;

        public BitmapFetchTask(String url) {
            this.url = url;
        }

        public BitmapFetchTask(String url, Handler replyHandler) {
            this.url = url;
            this.replyHandler = replyHandler;
        }

        @Override
        public void run() {
            // Message.obtain starts with what set to 0, so on success only obj needs to be set.
            Message message = Message.obtain();
            try {
                // A null bitmap on the raw-bitmap path is sent with what 1, the same as an
                // IOException.
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                if (replyHandler != null) {
                    if (bitmap == null) {
                        // 图片无法解码时按失败处理
                        message.what = 1;
                        // Returning inside the try block still runs finally, so the failure
                        // message is posted.
                        return;
                    }
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Encodes as JPEG at quality 100 with no resizing here; ThumbHandler uses the
                    // bytes as thumbData unchanged.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    message.obj = output.toByteArray();
                } else {
                    message.obj = bitmap;
                }
                message.what = bitmap == null ? 1 : 0;
            } catch (IOException e) {
                message.what = 1;
            } finally {
                if (replyHandler != null) {
                    replyHandler.sendMessage(message);
                } else {
                    mediaHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * A null type gives only the millisecond count; otherwise the type is used as a prefix, so two
     * calls with the same type in the same millisecond get equal ids.
     */
    protected static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns false until share has created api.
     */
    public boolean isWeChatInstalled() {
        return api == null ? false : api.isWXAppInstalled();
    }

}

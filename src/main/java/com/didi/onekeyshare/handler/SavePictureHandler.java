/*
 * Saves the image at the share's imageUrl through ImageUtils.saveImage. No other field is used,
 * and the callback is not called.
 */
package com.didi.onekeyshare.handler;

import android.content.Context;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.util.ImageUtils;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

public class SavePictureHandler implements ShareHandler {

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        ImageUtils.saveImage(context, shareInfo.imageUrl);
    }
}

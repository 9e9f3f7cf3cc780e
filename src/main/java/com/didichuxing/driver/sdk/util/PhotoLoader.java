/*
 * Loads the current user's avatar from a local file whose name is the uppercase hash of the avatar
 * URL in the tracking snapshot, stored under the app's root storage directory.
 */
package com.didichuxing.driver.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.TrackingSnapshot;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.foundation.util.HashUtil;

import java.io.File;

/**
 * 图像加载
 */
public final class PhotoLoader {

    public static Bitmap getUserAvatar() {
        final TrackingSnapshot snapshot = SessionInfoFacade.getInstance().getTrackingSnapshot();
        // No snapshot, or a snapshot without a URL, gives null.
        if (snapshot == null) {
            return null;
        }

        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(snapshot.url)) {
            bitmap = loadBitmap(HashUtil.hash(snapshot.url).toUpperCase());
        }

        return bitmap;
    }

    private static Bitmap loadBitmap(String imageName) {
        if (StringUtils.isEmpty(imageName)) {
            return null;
        }

        try {
            String path = new File(AppStorage.getRootDir(), imageName).getAbsolutePath();
            return BitmapFactory.decodeFile(path);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}

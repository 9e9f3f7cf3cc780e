package com.didichuxing.driver.sdk.hybrid.module;

import android.content.Intent;

import com.didi.onehybrid.b.i;
import com.didi.onehybrid.container.c;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 图片相关接口：拍照、缩放图片、选择图片和扫码。
 */
@HybridRoute(path = "ImageModule")
public class ImageModule extends AbstractHybridModule {
    private final ImageHelper mImageHelper;

    public ImageModule(c container) {
        super(container);
        mImageHelper = new ImageHelper(getActivity());
    }

    @i(a = "photograph")
    public void photograph(JSONObject param, com.didi.onehybrid.b.c callback) {
        if (param == null) return;

        int width = param.optInt("width");
        int height = param.optInt("height");
        int quality = param.optInt("quality");

        mImageHelper.takeResizedPhoto(width, height, quality, new ImageHelper.Image2StringListener() {
            @Override
            public void onResult(String imageString) {
                JSONObject json = new JSONObject(Collections.singletonMap("image", imageString));
                callback.a(json);
            }
        });
    }

    @i(a = "resizeImage")
    public void resizeImage(JSONObject param, com.didi.onehybrid.b.c callback) {
        if (param == null) return;

        int width = param.optInt("width");
        int height = param.optInt("height");
        int quality = param.optInt("quality");

        mImageHelper.chooseResizedImage(width, height, quality, new ImageHelper.Image2StringListener() {
            @Override
            public void onResult(String imageString) {
                JSONObject json = new JSONObject(Collections.singletonMap("image", imageString));
                callback.a(json);
            }
        });
    }

    @i(a = "chooseImage")
    public void chooseImage(JSONObject param, com.didi.onehybrid.b.c callback) {
        if (param == null) return;

        mImageHelper.chooseImage(param, new ImageHelper.Image2StringListener() {
            @Override
            public void onResult(String imageString) {
                JSONObject json = new JSONObject(Collections.singletonMap("image", imageString));
                callback.a(json);
            }
        });
    }

    @i(a = "launchScan")
    public void launchQrCodeScanner(JSONObject param, com.didi.onehybrid.b.c callback) {
        if (param == null) return;

        mImageHelper.startQrScan(param, new ImageHelper.JsonResultListener() {
            @Override
            public void onJsonResult(JSONObject result) {
                callback.a(result);
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mImageHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mImageHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }
}

/*
 * Bridges image work to JS. photograph, resizeImage and chooseImage each start an ImageHelper flow
 * and reply with {"image": string}, while launchScan replies with the scanner's JSON result
 * unchanged. The helper is created once per module with the host activity, and replies arrive
 * through listeners rather than return values. handleActivityResult and
 * handleRequestPermissionsResult pass the host's activity and permission results straight to that
 * same helper.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.content.Intent;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.container.HybridContainer;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 图片相关接口：拍照、缩放图片、选择图片和扫码。
 */
@HybridRoute(path = "ImageModule")
public class ImageModule extends AbstractHybridModule {
    private final ImageHelper mImageHelper;

    public ImageModule(HybridContainer container) {
        super(container);
        // The super constructor has already set the activity, so the helper is bound to the
        // container's activity.
        mImageHelper = new ImageHelper(getActivity());
    }

    @JsInterface(value = "photograph")
    public void photograph(JSONObject param, CallbackFunction callback) {
        if (param == null) return;

        // Missing width, height or quality become 0 through optInt and are passed to the helper as
        // is; the same holds in resizeImage.
        int width = param.optInt("width");
        int height = param.optInt("height");
        int quality = param.optInt("quality");

        mImageHelper.takeResizedPhoto(width, height, quality, new ImageHelper.Image2StringListener() {
            @Override
            public void onResult(String imageString) {
                JSONObject json = new JSONObject(Collections.singletonMap("image", imageString));
                callback.onCallBack(json);
            }
        });
    }

    @JsInterface(value = "resizeImage")
    public void resizeImage(JSONObject param, CallbackFunction callback) {
        if (param == null) return;

        int width = param.optInt("width");
        int height = param.optInt("height");
        int quality = param.optInt("quality");

        mImageHelper.chooseResizedImage(width, height, quality, new ImageHelper.Image2StringListener() {
            @Override
            public void onResult(String imageString) {
                JSONObject json = new JSONObject(Collections.singletonMap("image", imageString));
                callback.onCallBack(json);
            }
        });
    }

    @JsInterface(value = "chooseImage")
    public void chooseImage(JSONObject param, CallbackFunction callback) {
        if (param == null) return;

        // The whole parameter object goes to the helper, which reads its own options from it,
        // unlike photograph and resizeImage.
        mImageHelper.chooseImage(param, new ImageHelper.Image2StringListener() {
            @Override
            public void onResult(String imageString) {
                JSONObject json = new JSONObject(Collections.singletonMap("image", imageString));
                callback.onCallBack(json);
            }
        });
    }

    @JsInterface(value = "launchScan")
    public void launchQrCodeScanner(JSONObject param, CallbackFunction callback) {
        if (param == null) return;

        // The scan result is forwarded without wrapping, unlike the image calls, which nest their
        // string under "image".
        mImageHelper.startQrScan(param, new ImageHelper.JsonResultListener() {
            @Override
            public void onJsonResult(JSONObject result) {
                callback.onCallBack(result);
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

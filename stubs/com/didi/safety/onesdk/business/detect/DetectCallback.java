// Stand-in for the maker's safety one-SDK: the detection controller the page forwards its clicks to.
package com.didi.safety.onesdk.business.detect;

public interface DetectCallback {
    void toggleFlashlight();

    void toggleVolume();

    void onShootRequireClick();

    void onUploadConfirm();

    void onRecapture();

    void onQuit();

    void onDetectAreaClick();

    void onZoomIn();

    void onCloseBigUpload();
}

// Stand-in for the maker's safety one-SDK: the base of a detection page. init inflates getLayoutId()
// into the activity's container getContainerId() (or as the whole content when the activity has no
// such container); the page overrides the view methods the SDK drives.
package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public abstract class BaseDetectView {
    protected FragmentActivity activity;
    protected DetectCallback detectController;
    protected View rootView;

    public void init(FragmentActivity activity, DetectCallback detectCallback) {
        this.activity = activity;
        this.detectController = detectCallback;
        View container = activity.findViewById(getContainerId());
        if (container instanceof ViewGroup) {
            rootView = activity.getLayoutInflater().inflate(getLayoutId(), (ViewGroup) container, false);
            ((ViewGroup) container).addView(rootView);
        } else {
            rootView = activity.getLayoutInflater().inflate(getLayoutId(), null);
            activity.setContentView(rootView);
        }
    }

    protected View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract GLSurfaceView getSurfaceView();

    public abstract int getContainerId();

    public abstract View getDetectArea();

    public abstract void setViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setTitle(String title);

    public abstract void setVolumeIconVisible(boolean visible);

    public abstract void setVolumeOn(boolean volumeOn);

    public abstract void setFlashlightIconVisible(boolean visible);

    public abstract void setFlashlightOn(boolean enable);

    public abstract void setRequireImageUrl(String url);

    public abstract void setOutlineRectImage(String url);

    public abstract void setOutlineImage(String url);

    public abstract void setHintImage(String url);

    public abstract void setHintVisible(boolean show);

    public abstract void setOutlineVisible(boolean show);

    public abstract void setMaskVisible(boolean show);

    public abstract void setFocusIconVisible(boolean show);

    public abstract boolean isDetecting();

    public abstract void setPrompt(String prompt);

    public abstract void setRequireTitle(String title);

    public abstract void setRequireContent(String content);

    public abstract void setUploadImage(Bitmap bitmap);

    public abstract void setCaptured(boolean capturing);

    public abstract boolean isCaptured();

    public abstract void setBigUploadImage(Bitmap bitmap);

    public abstract void setBigUploadImageVisible(boolean show);

    public abstract void setVideoSize(int[] videoWidthAndHeight);

    public abstract void startScanAnimation(int duration);

    public abstract void stopScanAnimation();

    public abstract void showTip(String tip);

    public abstract int getSurfaceWidth();

    public abstract int getSurfaceHeight();

    public abstract void getDetectAreaLocation(int[] surfaceViewLoc);

    public abstract int getDetectAreaWidth();

    public abstract int getDetectAreaHeight();
}

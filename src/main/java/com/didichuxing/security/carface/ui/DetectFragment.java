/*
 * Drives a camera detection screen. init looks up and wires the views, onClick forwards most taps
 * to the inherited detectController, and the overridden setters let that controller decide what is
 * shown. setCaptured switches between detecting, with the tip, outlines and detect controls
 * visible, and captured, with the upload controls visible and taps on the detect area disabled.
 * The flashlight and volume icons share a Placeholder, so their visibility setters update it
 * together. A guide video, a scan bar and a tap-following focus icon overlay the camera surface.
 */
package com.didichuxing.security.carface.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.VideoLayoutConfig;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didi.safety.onesdk.utils.ThemeUtils;
import com.didichuxing.dfbasesdk.utils.CommonHelper;
import com.didichuxing.dfbasesdk.utils.WebUtils;
import com.didichuxing.saimageloader.ImageLoadBuilder;
import com.didichuxing.security.carface.R;

public class DetectFragment extends BaseDetectView implements View.OnClickListener {

    private View detectFunctionArea;
    private View uploadFunctionArea;
    private ImageView flashlightIcon;
    private ImageView shootRequireIcon;
    private TextView pageTitle;
    private View detectLayout;
    private TextView tipText;
    private View detectArea;
    private GLSurfaceView surfaceView;
    private HollowEffectView hollowEffectView;
    private ImageView quitIcon;
    /**
     * Set by setRequireImageUrl and passed to the requirement page when the shoot requirement icon
     * is tapped.
     */
    private String imageUrl;
    /**
     * The text last written to tipText. showTip compares against it to skip repeat updates, and
     * setCaptured resets it to empty.
     */
    private String lastTip;
    private ImageView focusIcon;
    /**
     * Translation that moves focusIcon from its laid-out position so that it centers on the last
     * touch-down in detectArea.
     */
    private float focusTranslationX;
    private float focusTranslationY;
    private ImageView uploadImg;
    private View fragmentContainer;
    private ImageView detectOutline;
    private String prompt;
    private CommonHelper helper;
    /**
     * Backs isCaptured; isDetecting returns its negation.
     */
    private boolean capturing;
    private TextView uploadConfirm;
    private TextView recaptureBtn;
    private ImageView bigUploadImg;
    private View bigUploadContainer;
    private ImageView recordingScan;
    /**
     * Non-null from startScanAnimation until stopScanAnimation cancels and clears it. While it is
     * set, further start calls launch nothing.
     */
    private AnimatorSet scanAnimator;
    private String reqTitle;
    private String reqContent;
    private VideoView videoView;
    /**
     * Set by setVideoVisible. In the captured state it decides whether the upload preview image is
     * shown.
     */
    private boolean videoVisible = false;
    private GuideResponseResult.ViewColor viewColor;
    private Placeholder volumePlaceholder;
    private TextView faqIcon;
    private String faqUrl;
    /**
     * setVideoConfig stores this and applies its translationY to videoView.
     */
    private VideoLayoutConfig videoConfig;

    private ImageView volumeIcon;
    private ImageView outlineRect;
    private View uploadImgContainer;
    private String title;

    @Override
    public void init(FragmentActivity activity, DetectCallback detectCallback) {
        // Must run before any setter here that touches views, because the view fields are assigned
        // only in this method.
        super.init(activity, detectCallback);
        helper = CommonHelper.getInstance();
        surfaceView = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);
        flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        //声音提示
        volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        // The volume icon is placed into this Placeholder only when the flashlight icon is hidden;
        // see setVolumeIconVisible.
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        shootRequireIcon = (ImageView) findView(R.id.shannon_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        pageTitle = (TextView) findView(R.id.shannon_detect_page_title);
        //车牌轮廓线
        detectOutline = (ImageView) findView(R.id.shannon_detect_outline);
        //车牌小框
        outlineRect = (ImageView) findView(R.id.carface_detect_outline_rect);
        // The outline starts visible; setOutlineVisible and setCaptured toggle it afterwards.
        detectOutline.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        detectLayout = layoutInflater.inflate(R.layout.carface_transport_detect_layout, null);
        tipText = (TextView) findView(R.id.shannon_detect_tip);
        // Seeds lastTip with the layout's initial text, so a first showTip with that same text
        // does not rewrite it.
        lastTip = tipText.getText() == null ? null : tipText.getText().toString();
        uploadConfirm = (TextView) findView(R.id.shannon_upload_confirm);
        recaptureBtn = (TextView) findView(R.id.shannon_upload_recapture_btn);
        bigUploadImg = (ImageView) findView(R.id.shannon_big_upload_img);
        recordingScan = (ImageView) findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.shannon_detection_detect_area);
        // detectArea gets both this click listener and the touch listener below; because the touch
        // listener returns false, the click still fires.
        detectArea.setOnClickListener(this);
        detectArea.setEnabled(true);
        uploadImg = (ImageView) findView(R.id.shannon_upload_img);

        detectFunctionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);
        // 放大车牌图片框容器
        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        View closeBigImg = bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img);
        closeBigImg.setOnClickListener(this);
        uploadConfirm = (TextView) findView(R.id.shannon_upload_confirm);
        uploadConfirm.setOnClickListener(this);
        recaptureBtn = (TextView) findView(R.id.shannon_upload_recapture_btn);
        recaptureBtn.setOnClickListener(this);

        fragmentContainer = findView(R.id.shannon_detection_fragment_container);
        quitIcon = (ImageView) findView(R.id.shannon_detection_quit);
        quitIcon.setOnClickListener(this);
        View zoomInIcon = findView(R.id.shannon_btn_zoom_in);
        zoomInIcon.setOnClickListener(this);
        hollowEffectView.setTargetView(detectArea);
        faqIcon = (TextView) findView(R.id.carface_transport_faq_icon);
        faqIcon.setOnClickListener(this);
        videoView = (VideoView) findView(R.id.carface_video_view);
        // The cast requires videoView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (videoConfig != null) {
            layoutParams.topMargin = (int) videoConfig.topMargin;
            videoView.setLayoutParams(layoutParams);
        }

        uploadImgContainer = findView(R.id.upload_img_container);
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down, the target top-left is the touch point minus half the icon size,
                // and the translation is that target minus the icon's layout position. For
                // example, a touch at (300, 400) on a 100x100 icon laid out at (50, 60) gives a
                // translation of (200, 290).
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int left = focusIcon.getLeft();
                    int top = focusIcon.getTop();
                    int width = focusIcon.getWidth();
                    int height = focusIcon.getHeight();
                    float fromX = event.getX();
                    float fromY = event.getY();
                    float toX = fromX - width / 2f;
                    float toY = fromY - height / 2f;
                    focusTranslationX = toX - left;
                    focusTranslationY = toY - top;
                    focusIcon.setTranslationX(focusTranslationX);
                    focusIcon.setTranslationY(focusTranslationY);
                }
                // Leaving the event unconsumed lets detectArea's click listener still run.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The shoot requirement icon also opens a page and the FAQ ids open
        // faqUrl; every other branch only calls detectController.
        int id = v.getId();
        if (id == R.id.shannon_detect_flashlight_icon) {
            detectController.toggleFlashlight();
        } else if (id == R.id.shannon_detect_shoot_require) {
            detectController.onShootRequireClick();
            // Passing 0 as imgId makes the page load imageUrl. The title and text come from
            // setRequireTitle and setRequireContent.
            CaptureRequireFragment fragment = CaptureRequireFragment.newInstance(imageUrl, reqTitle, reqContent, 0);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.shannon_detection_fragment_container, fragment);
            // Recording the add on the back stack lets the transaction be popped later.
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (id == R.id.shannon_upload_confirm) {
            detectController.onUploadConfirm();
        } else if (id == R.id.shannon_upload_recapture_btn) {
            detectController.onRecapture();
        } else if (id == R.id.shannon_detection_quit) {
            detectController.onQuit();
        } else if (id == R.id.shannon_detection_detect_area) {
            detectController.onDetectAreaClick();
        } else if (id == R.id.shannon_btn_zoom_in) {
            detectController.onZoomIn();
        } else if (id == R.id.shannon_close_big_upload_img) {
            detectController.onCloseBigUpload();
        } else if (id == R.id.carface_faq_icon || id == R.id.carface_transport_faq_icon) {
            // faqUrl holds whatever setFaqUrl last stored.
            WebUtils.openUrl(activity.getApplicationContext(), faqUrl);
        } else if (id == R.id.shannon_detect_volume_icon) {
            detectController.toggleVolume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.carface_transport_detect_layout;
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public int getContainerId() {
        // This container id comes from the shared SDK resources rather than this module's R.
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public View getDetectArea() {
        return detectArea;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        // The stored copy is read by setVolumeOn and setFlashlightOn when they switch on, so this
        // must be called before either of them receives true.
        this.viewColor = viewColor;
        uploadConfirm.setBackground(ThemeUtils.gradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureBtn.setBackground(ThemeUtils.outlineDrawable(viewColor.themeColor));
        recaptureBtn.setTextColor(ThemeUtils.toTextColor(viewColor.themeColor));
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        pageTitle.setText(title);
    }

    @Override
    public void setVolumeIconVisible(boolean visible) {
        // The placeholder takes the volume icon's id only when the flashlight icon is not visible.
        // Otherwise, and whenever the volume icon is hidden, -1 leaves the placeholder empty.
        if (visible) {
            if (flashlightIcon.getVisibility() == View.VISIBLE) { //存在手电筒图标
                volumePlaceholder.setContentId(-1);
            } else { //不存在手电筒图标
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(-1);
            volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        // The on state needs viewColor from setViewColor; the off state uses a plain white icon
        // background.
        if (volumeIcon == null) {
            return;
        }
        if (volumeOn) {
            volumeIcon.setBackground(ThemeUtils.themeIconDrawable(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
        } else {
            volumeIcon.setBackground(ThemeUtils.plainIconDrawable(0xffffffff));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    @Override
    public void setFlashlightIconVisible(boolean visible) {
        // Mirrors setVolumeIconVisible: a visible flashlight empties the placeholder, and hiding
        // the flashlight hands the placeholder to the volume icon if that icon is visible.
        if (visible) {
            volumePlaceholder.setContentId(-1);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else { //手电筒消失
            //存在声音 需要重新指定碰撞view id
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFlashlightOn(boolean enable) {
        if (flashlightIcon == null) {
            return;
        }
        if (enable) {
            flashlightIcon.setBackground(ThemeUtils.themeIconDrawable(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ThemeUtils.plainIconDrawable(0xffffffff));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public void setRequireImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    public void setOutlineRectImage(String url) {
        // A null or empty URL is ignored and the current image stays. setOutlineImage follows the
        // same rule.
        if (!TextUtils.isEmpty(url)) {
            ImageLoadBuilder.with(activity).load(url).into(outlineRect);
        }
    }

    @Override
    public void setOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoadBuilder.with(activity).load(url).into(detectOutline);
        }
    }

    @Override
    public void setHintImage(String url) {

    }

    @Override
    public void setHintVisible(boolean show) {

    }

    @Override
    public void setOutlineVisible(boolean show) {
        if (detectOutline != null) {
            detectOutline.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMaskVisible(boolean show) {

    }

    @Override
    public void setFocusIconVisible(boolean show) {
        if (focusIcon != null) {
            focusIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isDetecting() {
        // Detecting means the screen is not in the captured state set by setCaptured.
        return !isCaptured();
    }

    @Override
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public void setRequireTitle(String title) {
        this.reqTitle = title;
    }

    @Override
    public void setRequireContent(String content) {
        this.reqContent = content;
    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        if (uploadImg != null) {
            uploadImg.setImageBitmap(bitmap);
        }
    }


    @Override
    public void setCaptured(boolean capturing) {
        // Three states: captured with the video showing, captured without video, and back to
        // detecting.
        this.capturing = capturing;
        // Captured while the guide video shows: the detect controls and outlines hide and the
        // upload controls appear, but the upload preview stays hidden.
        if (capturing && videoVisible) {
            tipText.setVisibility(View.INVISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.GONE);
            detectOutline.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);

            // A disabled detectArea fires neither its click listener nor its touch listener, so
            // taps neither move the focus icon nor reach detectController.
            detectArea.setEnabled(false);
        } else if (capturing && !videoVisible) {
            tipText.setVisibility(View.INVISIBLE);
            uploadImgContainer.setVisibility(View.VISIBLE);
            uploadImg.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.GONE);
            detectOutline.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);

            detectArea.setEnabled(false);
        } else {
            // Back to detecting: the tip is cleared together with lastTip, so the next non-empty
            // showTip text is always applied, and detectArea accepts taps again.
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("");
            lastTip = "";
            uploadImgContainer.setVisibility(View.INVISIBLE);
            uploadImg.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.VISIBLE);
            detectOutline.setVisibility(View.VISIBLE);

            detectArea.setEnabled(true);
        }
    }

    @Override
    public boolean isCaptured() {
        return capturing;
    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (bigUploadImg != null) {
            bigUploadImg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBigUploadImageVisible(boolean show) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    public void playVideo(String videoUrl) {
        // Attaches an invisible MediaController, then starts playback once the video is prepared
        // and loops it.
        MediaController mediaController = new MediaController(activity);
        mediaController.setVisibility(View.INVISIBLE);
        mediaController.show(Integer.MAX_VALUE);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoUrl);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        // Returning true marks any playback error as handled, so VideoView shows no error dialog
        // of its own.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
    }

    /**
     * 设置视频是否预览
     */
    public void setVideoVisible(boolean isVideo) {
        // Does nothing, and leaves videoVisible unchanged, until init has set videoView. INVISIBLE
        // rather than GONE keeps the video's space in the layout.
        if (videoView != null) {
            if (isVideo) {
                videoVisible = true;
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoVisible = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setVideoSize(int[] videoWidthAndHeight) {
    }

    /**
     * 适配屏幕的大小
     */
    public void setVideoConfig(VideoLayoutConfig videoConfigBean) {
        this.videoConfig = videoConfigBean;
        // Needs init to have run first, because videoView is assigned there; only translationY is
        // applied here.
        videoView.setTranslationY(videoConfigBean.translationY);
    }

    @Override
    public void startScanAnimation(int duration) {
        recordingScan.setVisibility(View.VISIBLE);
        // Slides recordingScan from one detectArea height above its position down to 0 over
        // duration + 2000 ms. For example, a 600 px area and a duration of 1000 animate
        // translationY from -600 to 0 over 3000 ms. An unmeasured area has height 0, so the bar
        // does not move.
        int parentHeight = detectArea.getMeasuredHeight();
        int firstSlideUpHeight = -parentHeight;
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(recordingScan, "translationY",
                firstSlideUpHeight, 0).setDuration(duration + 2000);

        // A scan that is already running is not restarted; the new animator is dropped until
        // stopScanAnimation clears scanAnimator.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(slideAnimator);
            scanAnimator.start();
        }
    }

    @Override
    public void stopScanAnimation() {
        if (recordingScan != null) {
            recordingScan.setVisibility(View.INVISIBLE);
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }

    }

    @Override
    public void showTip(String tip) {
        // Rewrites the text only when tip differs from lastTip, with two nulls counted as equal.
        // For example, lastTip "a" and a null tip differ through the first test.
        if (lastTip != null && !lastTip.equals(tip) ||
                tip != null && !tip.equals(lastTip)) {
            TextView targetView = tipText;
            lastTip = tip;
            targetView.setText(tip);
        }
        // Visibility is updated on every call: a null or empty tip hides the view with GONE.
        if (!TextUtils.isEmpty(tip)) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getSurfaceWidth() {
        // Measured sizes, here and below, are 0 before the first layout pass.
        return surfaceView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return surfaceView.getMeasuredHeight();
    }

    @Override
    public void getDetectAreaLocation(int[] surfaceViewLoc) {
        // Writes detectArea's window coordinates into the caller's array, which needs at least two
        // slots.
        detectArea.getLocationInWindow(surfaceViewLoc);
    }

    @Override
    public int getDetectAreaWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getDetectAreaHeight() {
        return detectArea.getMeasuredHeight();
    }
}

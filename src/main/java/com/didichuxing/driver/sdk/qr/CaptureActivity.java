/*
 * Runs a camera QR scan screen: it sizes a square scan frame from the display, opens the camera
 * once the preview surface exists, and lets a CaptureActivityHandler decode frames until
 * onDecodeResult is called. For scan_type 1 the decoded text goes straight back to the caller. For
 * any other type the text is sent as a sign-scan request, and the server reply switches the screen
 * between the scanning layout and a result layout with a retry button. The camera and decode
 * handler are torn down in onPause and rebuilt in onResume or surfaceCreated, so hasSurface and
 * decodeHandler are the shared state that keeps these steps in order. The activity result is
 * always RESULT_OK, and the real outcome travels in extras.
 */
package com.didichuxing.driver.sdk.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.annotation.OrderFiltering;
import com.didichuxing.driver.broadorder.annotation.OrderFilteringPolicy;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.qr.zxing.camera.CameraManager;
import com.didichuxing.driver.sdk.qr.zxing.decoding.CaptureActivityHandler;
import com.didichuxing.driver.sdk.qr.zxing.decoding.InactivityTimer;
import com.didichuxing.driver.sdk.qr.zxing.view.ViewfinderView;
import com.didichuxing.driver.sdk.widget.dialog.LoadingDialog;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import java.io.IOException;
import java.util.Vector;

@OrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class CaptureActivity extends BaseRawActivity implements SurfaceHolder.Callback {
    /**
     * Non-null only between a successful initCamera and the next onPause, so anyone reading it
     * through getDecodeHandler must allow for null.
     */
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinder;
    /**
     * Tracks whether the preview surface currently exists, so onResume can open the camera at once
     * instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Only ever assigned null, so the decode handler is always built with null formats and a null
     * character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;

    private FrameLayout scanLayout;
    private RelativeLayout resultLayout;
    private ImageView resultImage;
    private Button resultButton;
    private LoadingDialog loadingDialog;
    private TextView resultStateText, resultDescText;

    /**
     * Read from the scan_type extra, default 0. A value of 1 returns the decoded text to the
     * caller directly; any other value runs the sign-scan request.
     */
    private int scanType = 0;
    // 超时handler，未返回结果时返回结果
    private final Handler timeoutHandler = new Handler();
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (scanType == 1 && !isFinishing()) {
                finishWithResult(1, "");
            }
        }
    };
    /**
     * Restarts decoding if a handler exists. Passing showScan=true then makes updateScanState skip
     * the result state and simply swap back to the scanning layout.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (decodeHandler != null) {
                decodeHandler.restartPreviewAndDecode();
            }
            handleScanOutcome(true, true, "");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate; this screen adds its own TitleBar to the content frame
        // further down.
        showTitleBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_sdk_activity_capture);

        // 初始化扫描框大小
        initScreenSize();

        // The frame sizes were written into CameraManager's static fields just above, before the
        // camera manager is initialised here.
        CameraManager.init(getApplication());
        viewfinder = (ViewfinderView) findViewById(R.id.driver_sdk_activity_capture_viewfinder);

        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("scan_msg"))) {
            viewfinder.setScanMsg(intent.getStringExtra("scan_msg"));
        }
        scanType = intent.getIntExtra("scan_type", 0);
        // Reset on every creation; surfaceCreated sets it once the preview surface is ready.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        scanLayout = (FrameLayout) findViewById(R.id.driver_sdk_activity_capture_scan_layout);

        resultLayout = (RelativeLayout) findViewById(R.id.driver_sdk_activity_capture_result);
        resultImage = (ImageView) findViewById(R.id.driver_sdk_activity_capture_result_img);
        resultButton = (Button) findViewById(R.id.driver_sdk_activity_capture_result_btn);
        resultButton.setOnClickListener(retryClickListener);
        resultStateText = (TextView) findViewById(R.id.driver_sdk_activity_capture_result_state);
        resultDescText = (TextView) findViewById(R.id.driver_sdk_activity_capture_result_dec);
        loadingDialog = new LoadingDialog(this);
        // 创建标题栏
        titleBar = new TitleBar(this);
        ((FrameLayout)findViewById(android.R.id.content)).addView(titleBar);
        titleBar.setTitleHasBack(R.string.driver_sdk_qr_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts in scanning mode with the result layout hidden.
        showScanView(true);
    }

    /**
     * If the surface survived the pause, the camera is reopened right away. Otherwise this
     * activity registers as the surface callback and surfaceCreated opens it. The format and
     * charset fields are nulled after that, which changes nothing because they are never set to
     * anything else.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.driver_sdk_activity_capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
    }

    /**
     * The decode handler is stopped synchronously and dropped before the camera driver closes.
     * Nulling it lets initCamera build a fresh handler on the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    /**
     * Stops the inactivity timer before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    // 初始化扫描框大小
    private void initScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int minWandH = width < height ? width : height;
        // If the metrics report zero or less, 320 is used instead, so the frame becomes 320*3/5 =
        // 192.
        if (minWandH <= 0) {
            minWandH = 320;
        }
        // 扫描框尺寸为屏宽高较小值的3/5
        int scale = 3;
        // Multiplying before dividing keeps integer precision. For example, 1080x1920 gives
        // 1080*3/5 = 648, and that one value serves as both the frame and the viewfinder width and
        // height.
        minWandH = minWandH * scale / 5;
        CameraManager.frameWidth = minWandH;
        CameraManager.frameHeight = minWandH;
        CameraManager.viewfinderWidth = minWandH;
        CameraManager.viewfinderHeight = minWandH;
    }

    /**
     * Exactly one of the two layouts is visible after each call.
     */
    private void showScanView(boolean showScan) {
        if (showScan) {
            scanLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else {
            scanLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success it shows the success icon, hides retry and finishes at once with code 0. On
     * failure it shows the retry button and stays open. A non-empty desc replaces the description
     * text; an empty one leaves the previous text in place.
     */
    private void showResultState(boolean success, String desc, String result) {
        if (success) {
            resultImage.setImageResource(R.drawable.driver_sdk_icon_scan_succeed);
            resultButton.setVisibility(View.GONE);
            resultStateText.setText(getString(R.string.driver_sdk_scan_qr_code_success));
            finishWithResult(0, result);
        } else {
            resultImage.setImageResource(R.drawable.driver_sdk_icon_scan_failure);
            resultButton.setVisibility(View.VISIBLE);
            String text = getString(R.string.driver_sdk_scan_qr_code_failed);
            resultStateText.setText(text);
        }
        if (!TextUtils.isEmpty(desc)) {
            resultDescText.setText(desc);
        }
    }

    /**
     * @param result 结果码，0 表示成功
     */
    private void finishWithResult(int result, String data) {
        // The activity result is always RESULT_OK. Callers must read intent_qr_result_code (0 for
        // success, 1 from the scan_type 1 empty-text path) to learn the outcome, and
        // intent_qr_result for the text.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_qr_result", data);
        resultIntent.putExtra("intent_qr_result_code", result);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Always passes an empty result string, so a success reached through here finishes with an
     * empty intent_qr_result.
     */
    private void handleScanOutcome(boolean showScan, boolean isRetry, String desc) {
        updateScanState(showScan, isRetry, desc, "");
    }

    /**
     * isRetry is passed on as the success flag of showResultState. The result state is only
     * updated when the result layout is about to be shown.
     */
    private void updateScanState(boolean showScan, boolean isRetry, String desc, String result) {
        if (!showScan) {
            showResultState(isRetry, desc, result);
        }
        showScanView(showScan);
    }

    /**
     * Called for each decoded frame, and it first records activity on the inactivity timer. For
     * example, with scanType 1 the text "abc" finishes with code 0 and "abc", while empty text
     * finishes with code 1 and an empty string.
     */
    public void onDecodeResult(final Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        String resultString = rawResult.getText();
        if (scanType == 1) {
            int resultCode = TextUtils.isEmpty(resultString) ? 1 : 0;
            finishWithResult(resultCode, resultString);
        } else {
            if (TextUtils.isEmpty(resultString)) {
                handleScanOutcome(false, false, "");
            } else {
                // The loading dialog stays up while the request runs; both callbacks dismiss it
                // first.
                loadingDialog.show(false);
                // sign scan
                QrSignScanRequest request = new QrSignScanRequest();
                request.sendSignScan(resultString, new ResponseListener<NBaseResponse>() {
                    @Override
                    public void onSuccess(String url, NBaseResponse response) {
                        loadingDialog.dismiss();
                        // A null reply leaves the screen as it is, on the scanning layout with no
                        // result shown.
                        if (null == response) {
                            return;
                        }
                        // errno 0 takes the success path, which finishes the activity with code 0;
                        // the server's errmsg becomes the description.
                        if (response.getErrno() == 0) {// 扫码成功
                            handleScanOutcome(false, true, response.getErrmsg());
                        } else {
                            handleScanOutcome(false, false, response.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(String url, NBaseResponse response) {
                        loadingDialog.dismiss();
                        if (null == response) {
                            return;
                        }
                        // Any error reply that carries a body shows the failure layout with the
                        // retry button.
                        handleScanOutcome(false, false, response.getErrmsg());
                    }
                });
            }
        }
    }

    /**
     * Opening the camera can throw IOException or RuntimeException. Either one returns early with
     * no decode handler, so no frames are decoded until a later resume succeeds. An existing
     * handler is kept rather than replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        if (decodeHandler == null) {
            decodeHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Opens the camera only on the first creation after the flag was cleared.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public ViewfinderView getViewfinder() {
        return viewfinder;
    }

    /**
     * Returns null while paused or before the camera has opened.
     */
    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    /**
     * Clears the result drawn on the viewfinder.
     */
    public void drawViewfinder() {
        viewfinder.clearResult();
    }

}

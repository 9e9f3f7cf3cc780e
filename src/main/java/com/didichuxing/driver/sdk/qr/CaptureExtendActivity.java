/*
 * Runs a second QR scan screen built on CameraController and Preview, where a main-thread
 * MainActivityHandler drives a DecodeThread one frame at a time. Each restart_preview message asks
 * Preview for one frame. decode_failed asks for the next frame, while decode_succeeded stops the
 * loop and hands the text to handleDecodedText, which either finishes with the text or shows a
 * failure dialog that offers manual input. Images picked from the gallery take the same route, as
 * a decode_image message relayed to the decode thread. The handler's state field is the shared
 * gate: pause and quit set it to DONE, so late decode messages are ignored.
 */
package com.didichuxing.driver.sdk.qr;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.renderscript.RenderScript;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.qr.camera3.CameraController;
import com.didichuxing.driver.sdk.qr.camera3.preview.Preview;
import com.didichuxing.driver.sdk.qr.decode.DecodeThread;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DiDiDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.garvidor.didi.util.WebUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CaptureExtendActivity extends BaseRawActivity implements
        DialogInterface.OnDismissListener, View.OnClickListener {

    private android.os.HandlerThread encodeThread = new HandlerThread("QrEncode");
    private android.os.Handler workerHandler;

    private Preview preview;

    private CameraController cameraController;

    /**
     * Created once in onCreate on the main thread, so its messages are handled on the main looper.
     */
    private MainActivityHandler resultHandler;

    private android.os.Handler mainHandler = new Handler();
    /**
     * Taken from the scan_type extra, with a default of 1 in this screen.
     */
    private int scanType = 1;

    private ConfirmDialog scanFailedDialog;
    private TextView msgText;
    private ImageView inputCodeView, lightView;
    private View lightRootView;

    private Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            if (scanType == 1 && !isFinishing()) {
                showScanFailedDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_sdk_activity_scanqr_extend);

        // Receives savedInstanceState so the state written in onSaveInstanceState can be restored.
        cameraController = new CameraController(this, savedInstanceState);

        // Clears any brightness override, leaving the system brightness setting in effect.
        resetScreenBrightness();

        // Must be built before MainActivityHandler, whose constructor reads it through
        // getCameraPreview.
        preview = new Preview(cameraController, (ViewGroup) findViewById(R.id.preview));
        if (resultHandler == null) {
            Map<DecodeHintType, Object> hints = new HashMap<>(2);
            // TRY_HARDER is present as a key with a null value; the formats and character set stay
            // null.
            hints.put(DecodeHintType.TRY_HARDER, null);
            resultHandler = new MainActivityHandler(this, null, hints, null);
        }

        msgText = (TextView) findViewById(R.id.scanqr_msg);
        inputCodeView = (ImageView) findViewById(R.id.scanqr_input_code);
        lightView = (ImageView) findViewById(R.id.scanqr_light);
        lightRootView = findViewById(R.id.scanqr_light_root);

        Intent intent = getIntent();
        String msg = intent.getStringExtra("scan_msg");
        if (!TextUtils.isEmpty(msg)) {
            msgText.setText(msg);
        }
        scanType = intent.getIntExtra("scan_type", 1);

        // 创建标题栏
        titleBar = new TitleBar(this);
        ((FrameLayout)findViewById(android.R.id.content)).addView(titleBar);
        // The left button closes the screen; the right button opens the gallery picker.
        titleBar.setTitle(R.string.driver_sdk_qr_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.string.driver_sdk_qr_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
            }
        });

        // The thread must be started before its looper is taken for workerHandler.
        encodeThread.start();
        workerHandler = new Handler(encodeThread.getLooper());

        scanFailedDialog = new ConfirmDialog(this);

        inputCodeView.setOnClickListener(this);
        lightView.setOnClickListener(this);
    }

    /**
     * Sends decode_pause first, so the handler moves to DONE and ignores further frame results
     * while the dialog is up. Submit opens manual input and finishes this screen, and any
     * exception there is swallowed. Cancel only dismisses; decoding resumes only when a
     * restart_preview message arrives.
     */
    private void showScanFailedDialog() {
        getResultHandler().sendEmptyMessage(R.id.decode_pause);
        scanFailedDialog.show("\u626b\u63cf\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u8f93\u5165",
                "\u624b\u52a8\u8f93\u5165", "\u53d6\u6d88",
                false, DiDiDialog.IconType.INFO, new DialogActionListener() {
                    @Override
                    public void submit() {
                        try {
                            scanFailedDialog.dismiss();
                            openManualInput();
                            CaptureExtendActivity.this.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void cancel() {
                        scanFailedDialog.dismiss();
                    }
                });
    }

    /**
     * Releases the preview and camera, then the RenderScript contexts on API 23 and above. Finally
     * it sends quit, so the handler stops the decode thread before the base class finishes
     * teardown.
     */
    @Override
    protected void onDestroy() {
        preview.destroy();
        if (cameraController != null) {
            cameraController.release();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cached RenderScript contexts cannot be used across Activities, so we destroy
            // them in the onDestroy().
            RenderScript.releaseAllContexts();
        }
        getResultHandler().sendEmptyMessage(R.id.quit);

        super.onDestroy();
    }

    /**
     * Each resume paints the root view black, resumes the preview and posts restart_preview with
     * no delay, which starts the one-frame-at-a-time decode loop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().getRootView().setBackgroundColor(Color.BLACK);
        preview.resume();
        restartPreviewDelayed(0);
    }

    /**
     * Only the preview is paused here; the decode thread keeps running until onDestroy sends quit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        preview.pause();
    }

    /**
     * 手动输入界面
     */
    private void openManualInput() {
        WebUtils.openWebView(this, "https://service.example/handInput", false);
    }

    /**
     * Request code 1001 is matched in onActivityResult. When no app can handle the intent, only a
     * log line is written.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        } else {
            Logger.getInstance().d("MainActivity", "dispatchSelectPictureIntent, pickPictureIntent is empty");
        }
    }

    /**
     * Any dialog dismissed with this listener restarts the decode loop through restart_preview,
     * which also lifts a DONE pause.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        getResultHandler().sendEmptyMessage(R.id.restart_preview);
    }

    /**
     * Only a successful 1001 result with a non-null data Uri is forwarded. The Uri reaches the
     * handler as decode_image, and the handler relays it to the decode thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Message message = Message.obtain();
                        message.what = R.id.decode_image;
                        message.obj = uri;
                        getResultHandler().sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * The light icon is chosen from isLightOn after the toggle, so it follows the preview's actual
     * light state.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scanqr_input_code) {// 手动输入
            openManualInput();
        } else if (v.getId() == R.id.scanqr_light) {// 闪光灯
            preview.toggleLight();
            if (preview.isLightOn()) {
                lightView.setImageResource(R.drawable.driver_sdk_icon_light_on);
            } else {
                lightView.setImageResource(R.drawable.driver_sdk_icon_light_off);
            }
        }
    }

    /**
     * The preview updates before super.onConfigurationChanged lays the views out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        preview.onConfigurationChanged();

        //We must call super, so that the layout gets updated
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The layout params are filled on the calling thread but applied through runOnUiThread. FULL
     * forces maximum brightness; NONE falls back to the user's setting.
     */
    public void setFullBrightness(boolean set) {
        final WindowManager.LayoutParams layout = getWindow().getAttributes();
        if (set) {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        } else {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setAttributes(layout);
            }
        });
    }

    public void resetScreenBrightness() {
        setFullBrightness(false);
    }

    /**
     * Lets CameraController add its state to the bundle that its constructor receives on the next
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (cameraController != null) {
            cameraController.saveState(state);
        }
    }

    public Preview getPreview() {
        return preview;
    }

    /**
     * Drops every U+FFFF char before returning; for example, "A", U+FFFF, "B" finishes with "AB"
     * and code 0. A string made only of U+FFFF still finishes with code 0 and empty text, while an
     * empty decode opens the failure dialog.
     */
    void handleDecodedText(Result resultString) {
        String decodeStr = resultString.getText();
        if (!TextUtils.isEmpty(decodeStr)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < decodeStr.length(); i++) {
                char c = decodeStr.charAt(i);
                if (c != 0xFFFF) {// 未处理的字符，可以用作显示
                    builder.append(c);
                }
            }
            finishWithResult(0, builder.toString());
        } else {
            showScanFailedDialog();
        }
    }

    /**
     * Ignored if the handler has not been created yet.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (resultHandler != null) {
            resultHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    /**
     * The outcome code goes in intent_qr_result_code and the text in intent_qr_result; the
     * activity result is always RESULT_OK.
     */
    private void finishWithResult(int result, String data) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_qr_result", data);
        resultIntent.putExtra("intent_qr_result_code", result);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    Preview getCameraPreview() {
        return preview;
    }

    public Handler getResultHandler() {
        return resultHandler;
    }

    /**
     * Runs on the main looper and keeps a three-state machine. SUCCESS means ready for a restart,
     * PREVIEW means a frame has been requested and a result is awaited, and DONE means paused or
     * quitting.
     */
    private static class MainActivityHandler extends android.os.Handler {

        private enum State {
            PREVIEW,
            SUCCESS,
            DONE
        }

        private final CaptureExtendActivity activity;
        private final DecodeThread decodeThread;
        private State state;

        private Preview preview;

        /**
         * Starts the decode thread at once and begins in SUCCESS, so the first restart_preview
         * moves to PREVIEW and requests a frame.
         */
        public MainActivityHandler(CaptureExtendActivity activity,
                                   Collection<BarcodeFormat> decodeFormats,
                                   Map<DecodeHintType, ?> baseHints,
                                   String characterSet) {
            this.activity = activity;
            preview = activity.getCameraPreview();

            decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
            decodeThread.start();
            state = State.SUCCESS;
        }

        /**
         * Result messages count only in PREVIEW; in SUCCESS or DONE, a late decode_succeeded,
         * decode_failed or decode_points is dropped.
         */
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.restart_preview) {
                // Forcing SUCCESS first lets a restart also resume after a DONE pause.
                state = State.SUCCESS;
                restartPreviewIfReady();
            } else if (message.what == R.id.decode_succeeded) {// 解码成功
                if (state == State.PREVIEW) {
                    // Got a good preview frame, since we decoded it successfully
                    state = State.SUCCESS;
                    // Leaving PREVIEW before calling the activity means any further success for
                    // the same round is ignored.
                    preview.setState(0);// 这里扫描成功要停住
                    activity.handleDecodedText((Result) message.obj);
                }
            } else if (message.what == R.id.decode_failed) {
                // Each failure requests exactly one more frame, so the loop keeps running only
                // while the state stays PREVIEW.
                if (state == State.PREVIEW) {
                    //相机不停地回调，这里继续扫码
                    preview.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                }
            } else if (message.what == R.id.return_scan_result) {
                // Finishes with whatever Intent the sender supplied as the result.
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
            } else if (message.what == R.id.decode_image) {
                // decode from image
                Handler handler = decodeThread.getHandler();
                // The Uri is passed unchanged to the decode thread's own handler.
                Message sendMsg = Message.obtain(handler, R.id.decode_image);
                sendMsg.obj = message.obj;
                handler.sendMessage(sendMsg);
            } else if (message.what == R.id.decode_points) {
                // Focus is only attempted while a frame is pending, and errors from it are
                // swallowed.
                if (state == State.PREVIEW) {
                    try {
                        preview.focus();
                    } catch (Exception e) {
                        // Let's not crash.
                    }
                }
            } else if (message.what == R.id.decode_pause) {
                // DONE blocks result handling until the next restart_preview.
                state = State.DONE;
            } else if (message.what == R.id.quit) {
                quitDecoding();
            }
        }

        /**
         * DONE is set before quit is sent, so any result arriving in the meantime is ignored. The
         * thread gets up to 500 ms to stop and an interrupt is swallowed. Pending succeeded or
         * failed messages are then removed, so none reach the activity afterwards.
         */
        public void quitDecoding() {
            state = State.DONE;
            Message message = Message.obtain(decodeThread.getHandler(), R.id.quit);
            message.sendToTarget();
            try {
                // Wait at most half a second
                decodeThread.join(500L);
            } catch (InterruptedException e) {
            }

            removeMessages(R.id.decode_succeeded);
            removeMessages(R.id.decode_failed);
        }

        /**
         * Moves only from SUCCESS to PREVIEW, so a second restart while a frame is pending does
         * not request another frame.
         */
        private void restartPreviewIfReady() {
            if (state == State.SUCCESS) {
                state = State.PREVIEW;
                preview.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    /**
     * Does nothing below API 23. On newer versions it requests the camera permission with request
     * code 0, and only when no rationale is called for.
     */
    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    /**
     * Follows the same rule for storage, using request code 1.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

}

/*
 * Scans a QR code with the camera preview or from a picked gallery image, and returns its text to
 * the caller through setResult. onCreate reads the prompt and scan mode from the launching intent,
 * adds a title bar and starts a background decode thread. onResume starts the camera and, in mode
 * 1, a 20-second timer that shows a failure dialog offering manual input; onPause stops both.
 * Camera results arrive in handleResult from QRScannerView, while a picked image is decoded on
 * decodeThread and handed back to handleResult on the main thread through mainHandler.
 */
package com.didichuxing.driver.sdk.qr;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.didichuxing.driver.broadorder.annotation.OrderFiltering;
import com.didichuxing.driver.broadorder.annotation.OrderFilteringPolicy;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.qr.zxing.view.QRScannerView;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DiDiDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.garvidor.didi.util.WebUtils;

/**
 * The activity is itself the scanner's result handler and the click listener for both icons, so it
 * passes this to QRScannerView and to the views.
 */
@OrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class CaptureNewActivity extends BaseRawActivity implements DialogInterface.OnDismissListener,
        View.OnClickListener, QRScannerView.ResultHandler {
    private QRScannerView scannerView;
    private TextView msgView;
    private ImageView inputCodeView;
    private ImageView lightView;
    private View lightRootView;
    /**
     * Scan mode from the "scan_type" extra, default 1; only mode 1 arms the timeout, and
     * timeoutRunnable checks it again before showing the dialog.
     */
    private int scanType = 1;

    /**
     * Bound to decodeThread's looper in onCreate, so picked images are decoded off the UI thread;
     * the thread is quit in onDestroy.
     */
    private Handler decodeHandler;
    private HandlerThread decodeThread = new HandlerThread("QrEncode");

    /**
     * Created with the activity on the main thread, so it carries the timeout, the flash-icon
     * check and decoded results back to the UI.
     */
    private Handler mainHandler = new Handler();

    /**
     * One dialog reused for every failure and dismissed in onDestroy.
     */
    private ConfirmDialog dialog;

    /**
     * Runs 20 s after startTimeout unless cancelled; isFinishing keeps a dialog from opening on a
     * screen that is already closing.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if(scanType == 1 && !isFinishing()){
                showScanFailedDialog();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate; a TitleBar is built and added to the content frame by
        // hand further down.
        showTitleBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_sdk_activity_scanqr);

        scannerView = (QRScannerView) findViewById(R.id.scanqr_view);
        msgView = (TextView) findViewById(R.id.scanqr_msg);
        inputCodeView = (ImageView) findViewById(R.id.scanqr_input_code);
        lightView = (ImageView) findViewById(R.id.scanqr_light);
        lightRootView = findViewById(R.id.scanqr_light_root);
        Intent intent = getIntent();
        String msg = intent.getStringExtra("scan_msg");
        // A missing or empty "scan_msg" keeps the text from the layout.
        if (!TextUtils.isEmpty(msg))
            msgView.setText(msg);
        scanType = intent.getIntExtra("scan_type", 1);

        // The left action closes the screen and the right action opens the image picker.
        titleBar = new TitleBar(this);
        ((FrameLayout) findViewById(android.R.id.content)).addView(titleBar);
        titleBar.setTitle(R.string.driver_sdk_qr_code, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.string.driver_sdk_qr_title_right, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // The thread must be started before getLooper, which waits until its looper exists, so
        // that decodeHandler is bound to it.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        dialog = new ConfirmDialog(CaptureNewActivity.this);

        inputCodeView.setOnClickListener(this);
        lightView.setOnClickListener(this);
    }

    private void startTimeout(){
        // 20 * 1000 ms is 20 seconds.
        mainHandler.postDelayed(timeoutRunnable, 20 * 1000);
    }

    private void cancelTimeout(){
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        if (scanType == 1) {
            startTimeout();
        }
        // Posted rather than run inline, so flash support is checked on a later main-loop pass,
        // after startCamera.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(scannerView.isFlashSupported()){
                    lightRootView.setVisibility(View.VISIBLE);
                }else{
                    lightRootView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer here means a paused screen never shows the dialog; the next onResume
        // starts a fresh 20 s.
        scannerView.stopCamera();
        cancelTimeout();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacks(timeoutRunnable);
        dialog.dismiss();
        try{
            // Any exception from quitting the thread is swallowed so super.onDestroy still runs.
            decodeThread.quit();
        }catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restarts the camera preview with this activity as result handler once the dialog goes
        // away.
        resumeScan();
    }

    protected void resumeScan() {
        scannerView.resumeCameraPreview(this);
    }

    /**
     * Packs the text under "intent_qr_result" and the type under "intent_qr_result_code"; the only
     * caller passes type 0.
     */
    private void returnResult(int type, String result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_qr_result", result);
        resultIntent.putExtra("intent_qr_result_code", type);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void showScanFailedDialog() {
        // Confirm opens the manual-input web page and closes this screen; cancel only dismisses
        // the dialog.
        dialog.showDialog("扫描失败，请手动输入", "手动输入", "取消", false, DiDiDialog.IconType.INFO, new DialogActionListener() {
            @Override
            public void submit() {
                try{
                    dialog.dismiss();
                    openManualInput();
                    finish();
                }catch (Exception e){}
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns the flash off when the screen stops so it is not left lit.
        if(scannerView.getFlash()){
            scannerView.toggleFlash();
        }
    }

    private void openManualInput() {
        // Fixed page opened in a web view; reached from the input icon and from the dialog's
        // confirm action.
        String url = "https://driver-portal.example/epower/handInput";
        WebUtils.openWebView(CaptureNewActivity.this, url, false);
    }

    private void pickImage() {
        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPictureIntent.setType("image/*");
        pickPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);

        // The picker starts only if some app handles ACTION_GET_CONTENT for images; otherwise the
        // tap is just logged. Request code 1001 is matched in onActivityResult.
        if (pickPictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickPictureIntent,1001);
        } else {
            Logger.getInstance().d(tag, "dispatchSelectPictureIntent, pickPictureIntent is empty");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, null data and a null Uri are all ignored; a valid
        // Uri is decoded on decodeHandler.
        if (requestCode == 1001 && resultCode == RESULT_OK && null != data){
            final Uri uri = data.getData();
            if (null != uri) {
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decodeImage(uri);
                    }
                });
            }
        }
    }

    /**
     * Runs on decodeThread because Glide's get() blocks until the image is loaded. The image is
     * scaled to fit 800x800 in RGB_565, so an 800x600 result copies 480000 pixel ints into the
     * luminance source, which the shared QRScannerView.reader decodes through a HybridBinarizer.
     */
    private void decodeImage(Uri uri) {
        Result rawResult = null;
        try{
            Bitmap bitmap = Glide.with(this)
                    .load(uri)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .into(800,800).get();
            int[] intArray = new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            rawResult = QRScannerView.reader.decode(binaryBitmap);
        }catch (Exception e){
            // Any failure, including no code found, becomes null, which handleResult turns into
            // the failure dialog.
            rawResult = null;
        }

        // Copied to a final local so the Runnable can read it on the main thread.
        final Result finalRawResult = rawResult;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResult(finalRawResult);
            }
        });
    }

    @Override
    public void handleResult(Result rawResult) {
        // A null result or empty text keeps the screen open with the failure dialog; anything else
        // finishes with RESULT_OK.
        if(rawResult == null || TextUtils.isEmpty(rawResult.getText())){
            showScanFailedDialog();
            return;
        }
        returnResult(0, rawResult.getText());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.scanqr_input_code) {
            openManualInput();
        } else if(view.getId() == R.id.scanqr_light){
            // The icon follows getFlash after the toggle rather than assuming the toggle took
            // effect.
            scannerView.toggleFlash();
            if(scannerView.getFlash()){
                lightView.setImageResource(R.drawable.driver_sdk_icon_light_on);
            }else{
                lightView.setImageResource(R.drawable.driver_sdk_icon_light_off);
            }
        }
    }
}

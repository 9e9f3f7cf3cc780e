/*
 * Base screen for QR scanning whose subclasses supply their own layout and views. onCreate
 * inflates the layout, then wires a CaptureManager to the barcode view with a result callback and
 * a camera state listener, and optionally registers a light sensor. Each onStart checks the camera
 * permission; a grant sets permissionGranted and resumes capture, and onResume resumes only once
 * that flag is set, while a denial shows a dialog whose button finishes the activity. A decoded
 * barcode pauses capture before reaching onScanResult. Delayed work on mainHandler is cleared in
 * finish.
 */
package com.didi.zxing.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.didi.config.tracker.EventTracker;
import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseActivity;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.ResourceUtils;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.zxing.R;
import com.didi.zxing.barcodescanner.BarcodeCallback;
import com.didi.zxing.barcodescanner.BarcodeResult;
import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.barcodescanner.CaptureManager;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.barcodescanner.ViewfinderView;
import com.didi.zxing.scan.contract.ScanContract;
import com.didi.zxing.scan.util.ActivityUtils;

import java.util.UUID;

/**
 * 二维码扫描Activity基类。
 */
public abstract class BaseQrCodeScanActivity extends TheOneBaseActivity implements ScanContract.ScanView,
        ScanContract.ScanCallback {

    private Logger logger = LoggerFactory.getLogger("BaseQrCodeScanActivity");

    /**
     * Main-looper handler for the delayed loading-view removal and the camera-error retry.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DecoratedBarcodeView barcodeView;
    protected ViewfinderView viewfinderView;
    protected CaptureManager captureManager;
    protected View surfaceLoadingView;

    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Mirrors the torch state as reported by the torch listener and the light sensor.
     */
    private boolean torchOn;
    /**
     * Set whenever the torch goes off, so the light sensor stops turning it on; cleared only by
     * unregisterLightSensor.
     */
    private boolean torchLocked;

    /**
     * Kept so a repeat show while it is added is ignored and so it can be dismissed later.
     */
    private AlertDialogFragment unauthedDialog = null;
    /**
     * Written from worker threads once the camera permission is found granted; onResume resumes
     * capture only when this is true.
     */
    private boolean permissionGranted;
    private AlertDialog permissionDialog;


    //扫码结果监听
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // releaseCamera sets captureManager to null, so a late result must not touch it.
            if (captureManager != null) {
                // Capture stays paused after a result; in this class only onResume, a permission
                // grant or the camera-error retry resume it.
                captureManager.pause();
            }
            BaseQrCodeScanActivity.this.onScanResult(result);
        }
    };

    //相机生命周期监听
    private CameraPreview.StateListener stateListener = new CameraPreview.StateListener() {
        @Override
        public void previewSized() {
        }

        @Override
        public void previewStarted() {
            hideSurfaceLoading();
            viewfinderView.setAnimeFlag(true);
        }

        @Override
        public void previewStopped() {
            viewfinderView.setAnimeFlag(false);
        }

        @Override
        public void cameraClosed() {

        }

        @Override
        public void cameraError(Exception e) {
            // Retries resume after 2000 ms; the runnable rechecks captureManager because
            // releaseCamera may null it in the meantime, and finish removes the retry altogether.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (captureManager != null) {
                        captureManager.resume();
                    }
                }
            }, 2000);
            e.printStackTrace();
        }
    };


    //光感监听
    private SensorEventListener lightSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Turns the torch on once when the light reading is 40 or below and the torch is
            // neither on nor locked: a reading of 35 turns it on, 41 does nothing. It never turns
            // the torch off.
            if (event.values[0] <= 40 && !torchOn && !torchLocked) {
                barcodeView.setTorchOn();
                torchOn = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 是否开启光感模式，默认为不开启
     */
    protected boolean isLightSensorEnabled() {
        // Subclasses override this to return true; it is read once, when initCamera registers the
        // sensor.
        return false;
    }

    /**
     * 提供自定义布局的id
     */
    protected abstract int getCustomLayoutId();

    /**
     * 初始化自定义View
     */
    protected abstract void initCustomViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new random session id for the event tracker on every creation of this screen.
        EventTracker.setSessionId(UUID.randomUUID().toString());
        setContentView(getLayoutId());
        // initViews must run before initCamera, because CaptureManager is built on the barcodeView
        // that initViews looks up.
        initViews();
        initCamera();
    }

    /**
     * Overridable, but the layout must still contain the container, scanner and viewfinder ids
     * that initViews looks up.
     */
    protected int getLayoutId() {
        return R.layout.a_qr_code_scan;
    }

    private void requestCameraPermission() {
        // When already held, checkCameraPermission still runs to recheck and resume capture;
        // otherwise the system is asked with request code 1008, matched in
        // onRequestPermissionsResult.
        if (PermissionUtil.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.CAMERA})) {
            checkCameraPermission();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1008);
        }
    }

    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();

        //自定义布局
        if (getCustomLayoutId() != 0) {
            inflater.inflate(getCustomLayoutId(), (ViewGroup) findViewById(R.id.qr_code_custom_view));
        }

        //loading布局
        inflater.inflate(getLoadingLayoutId(), (ViewGroup) findViewById(R.id.zxing_barcode_loading));

        // 扫描控件
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.bv_scanner_container);

        //手电筒及界面
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                //手电筒打开
                torchOn = true;
                onTorchStateChanged(true);
            }

            @Override
            public void onTorchOff() {
                //手电筒关闭，光感不再自动打开
                torchOn = false;
                // Once the torch goes off, the light sensor will not turn it back on until
                // unregisterLightSensor clears the lock.
                torchLocked = true;
                onTorchStateChanged(false);
            }
        });

        //扫描框
        viewfinderView = (ViewfinderView) findViewById(R.id.zxing_viewfinder_view);
        //禁用动画效果
        viewfinderView.setAnimeFlag(false);

        //获取surfaceview的loading布局
        findSurfaceLoadingView();

        // Runs last, after the views above are found; captureManager is still null here, because
        // initCamera runs after initViews.
        initCustomViews();
    }

    private void initCamera() {

        //创建捕捉视图
        captureManager = new CaptureManager(this, barcodeView);

        //扫码结果回调监听
        captureManager.setBarcodeCallback(callback);

        //相机生命周期监听，加载动画
        captureManager.setStateListener(stateListener);

        //注册光感监听
        registerLightSensor();
    }

    private void checkCameraPermission() {

        // The check runs on the shared AsyncTask pool and UI work returns through runOnUiThread;
        // captureManager is tested again on the UI thread because releaseCamera may null it
        // between the two.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int permissionValue = ActivityCompat.checkSelfPermission(
                        getApplicationContext(), Manifest.permission.CAMERA);
                logger.debug("permission value：" + permissionValue);
                if (permissionValue != PackageManager.PERMISSION_GRANTED) {
                    BaseQrCodeScanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUnauthedDialog();
                        }
                    });
                } else {
                    permissionGranted = true;
                    if (captureManager != null) {
                        BaseQrCodeScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (captureManager != null) {
                                    captureManager.resume();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void registerLightSensor() {
        if (!isLightSensorEnabled()) {
            return;
        }
        sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            // With no light sensor nothing is registered and lightSensor stays null, which also
            // makes unregisterLightSensor do nothing.
            sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterLightSensor() {
        if (lightSensor != null) {
            // Fetches the manager again if it was never set.
            if (sensorManager == null) {
                sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.unregisterListener(lightSensorListener);
            lightSensor = null;
            // Clears the lock so a later registration starts with the automatic torch allowed
            // again.
            torchLocked = false;
        }
    }

    /**
     * 提供loading view的布局ID
     */
    public int getLoadingLayoutId() {
        return R.layout.zxing_qr_code_loading;
    }

    /**
     * 获取ViewFinderView的loading view
     */
    public void findSurfaceLoadingView() {
        surfaceLoadingView = findViewById(R.id.zxing_rl_surface_loading);
    }

    /**
     * 隐藏loading view
     */
    public void hideSurfaceLoading() {
        // Waits 100 ms after the preview starts; removing the view and nulling the field makes
        // later calls do nothing.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (surfaceLoadingView != null && surfaceLoadingView.getParent() != null) {
                    ((ViewGroup) surfaceLoadingView.getParent()).removeView(surfaceLoadingView);
                    surfaceLoadingView = null;
                }
            }
        }, 100);
    }

    /**
     * 显示无权限时的弹框
     */
    protected void showUnauthedDialog() {
        // Skipped for an invalid activity or while the dialog is already added, so repeated checks
        // show one dialog.
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        if (unauthedDialog != null && unauthedDialog.isAdded()) {
            return;
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this.getApplicationContext());
        builder.setIcon(AlertController.IconType.INFO);
        // Not cancelable, so the only way out is the button, which dismisses the dialog and
        // finishes the activity.
        builder.setCancelable(false);
        builder.setTitle(ResourceUtils.getString(this.getApplicationContext(), R.string.qr_code_unauthed_dialog_title));
        String rightBtn = ResourceUtils.getString(this.getApplicationContext(), R.string.qr_code_unauthed_dialog_confirm_txt);
        builder.setPositiveButtonDefault();
        builder.setPositiveButton(rightBtn, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View which) {
                BaseQrCodeScanActivity.this.dismissUnauthedDialog();
                BaseQrCodeScanActivity.this.finish();
            }
        });
        unauthedDialog = builder.create();
        unauthedDialog.show(getSupportFragmentManager(), "showUauthedDialog");
    }

    /**
     * 取消无权限时的弹框
     */
    protected void dismissUnauthedDialog() {
        if (unauthedDialog != null && unauthedDialog.isAdded()) {
            unauthedDialog.dismissAllowingStateLoss();
            unauthedDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until a permission check sets the flag, resuming is left to checkCameraPermission or
        // onRequestPermissionsResult.
        if (permissionGranted) {
            // 之前已经获取到相机权限
            if (captureManager != null) {
                captureManager.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Capture pauses on every pause whatever the permission state, and any go-authorize dialog
        // is dismissed; the next onStart checks the permission again.
        captureManager.pause();
        dismissPermissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    //释放相机相关资源
    private void releaseCamera() {
        // Pause, destroy, then null, so later callbacks and posted runnables find no manager.
        if (captureManager != null) {
            captureManager.pause();
            captureManager.destroy();
            captureManager = null;
        }
        // Turns off a torch that is still on before the sensor is unregistered.
        if (torchOn) {
            barcodeView.setTorchOff();
        }
        unregisterLightSensor();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        logger.info("onRequestPermissionsResult");
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        if (requestCode == 1008) {
            // An empty result array, which the system delivers when the request is cancelled, is
            // ignored.
            if (grantResults.length > 0) {
                AsyncTask.THREAD_POOL_EXECUTOR
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first result is read, matching the single CAMERA
                                // permission requested.
                                int grantRes = grantResults[0];
                                switch (grantRes) {
                                    case PackageManager.PERMISSION_GRANTED: {
                                        permissionGranted = true;
                                        if (captureManager != null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Skips resuming when the activity is already
                                                    // finishing.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    if (captureManager != null) {
                                                        captureManager.resume();
                                                    }
                                                }
                                            });
                                        }
                                        break;
                                    }
                                    case PackageManager.PERMISSION_DENIED:
                                    // Any result other than granted, including denied, shows the
                                    // go-authorize dialog for permissions[0].
                                    default:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                showPermissionDialog(permissions);
                                            }
                                        });
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * 显示没有权限时的提示框
     */
    protected void showPermissionDialog(String[] permissions) {
        // Stored so onPause can dismiss it; its button finishes the activity.
        permissionDialog = PermissionUtil.showGoAuthorizeDialog(this, permissions[0],
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 取消无权限时的提示框
     */
    protected void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            try {
                permissionDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen checks the permission again.
        requestCameraPermission();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the pending loading-view removal and camera-error retry once the activity is
        // finishing.
        mainHandler.removeCallbacksAndMessages(null);
    }
}

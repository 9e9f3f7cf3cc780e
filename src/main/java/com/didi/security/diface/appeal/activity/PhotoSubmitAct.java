/*
 * Screen where the user takes a photo for a face appeal and uploads it. initData reads the
 * AppealParam passed by start and the current FaceSession. Tapping the photo opens TakePhotoAct,
 * and its TakePhotoEvent comes back over the event bus (needsEventBus returns true), storing the
 * bytes and enabling submit. submit re-encodes the photo as JPEG, encrypts it with a fresh AES key
 * and hands it to AppealModel. The server code then picks a success dialog, a correction screen or
 * a failure toast, and cancel, back and success each report to the session's result callback
 * before finishing.
 */
package com.didi.security.diface.appeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.util.OneSdkHelper;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.CommonDialog;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.event.AppealCancelEvent;
import com.didi.security.diface.appeal.event.AppealDoneEvent;
import com.didi.security.diface.appeal.event.TakePhotoEvent;
import com.didi.security.diface.appeal.model.AppealModel;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didi.security.diface.bioassay.FaceSession;
import com.didi.security.diface.util.ImageCompressor;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.dfbasesdk.crypto.CryptoUtils;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.http.UploadHelper;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.dfbasesdk.utils.EventBusHelper;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PhotoSubmitAct extends DiSafetyBaseActivity {

    private AppealParam appealParam;
    private FaceSession faceSession;
    private ImageView appealPhotoView;
    private ImageView topPhotoView;
    private byte[] photoBytes;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The param travels as a
     * Serializable extra under "param", which initData reads back.
     */
    public static void start(Context context, AppealParam appealParam) {
        Intent intent = new Intent(context, PhotoSubmitAct.class);
        intent.putExtra("param", appealParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.onesdk_face_photo_submit_layout;
    }

    @Override
    protected void initData(Intent intent) {
        appealParam = (AppealParam) intent.getSerializableExtra("param");
        // Cast to FaceSession. Every click handler and onResume dereference faceSession, so a
        // FaceSession must be current before this screen opens.
        faceSession = (FaceSession) OneSdkHelper.getCurrentSession();
    }

    @Override
    protected void initView() {
        TextView note1 = (TextView) findViewById(R.id.note1);
        note1.setTextColor(getResources().getColor(R.color.df_appeal_title_color_hxz));
        appealPhotoView = (ImageView) findViewById(R.id.iv_appeal_photo);
        appealPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks when the camera was opened. onTakePhotoDoneEvent reports it to the tracker
                // together with the return time.
                startTime = System.currentTimeMillis();
                faceSession.getAppealTracker().trackTakePhotoClick();
                TakePhotoAct.start(PhotoSubmitAct.this, "face.jpg");
            }
        });
        topPhotoView = (ImageView) findViewById(R.id.iv_appeal_photo_top);
        // submitButton is switched on in onTakePhotoDoneEvent once a photo decodes, and submit
        // relies on photoBytes having been set by then.
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setBackgroundResource(R.drawable.onesdk_photo_submit_btn_bg1);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceSession.getAppealTracker().trackSubmitClick();
                submit();
            }
        });
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button reports USER_CANCEL but, unlike onBackKeyPressed, posts no
                // AppealCancelEvent.
                faceSession.getResultCallback().onResult(ResultCode.USER_CANCEL, null);
                finish();
            }
        });
    }

    @Subscribe
    public void onAppealDoneEvent(AppealDoneEvent event) {
        finish();
    }

    @Subscribe
    public void onTakePhotoDoneEvent(TakePhotoEvent event) {
        final String fileName = event.fileName;
        // photoBytes is replaced even when decoding fails below. Only a successful decode enables
        // submit and shows the preview.
        photoBytes = event.data;
        Bitmap photo = BitmapFactory.decodeByteArray(event.data, 0, event.data.length);
        if (photo == null) {
            // The tracker gets 0 for a failed decode and 1 for a success, each with the open and
            // return times.
            faceSession.getAppealTracker().trackTakePhotoResult(0, startTime, System.currentTimeMillis());
            return;
        } else {
            faceSession.getAppealTracker().trackTakePhotoResult(1, startTime, System.currentTimeMillis());
        }
        submitButton.setEnabled(true);
        this.appealPhotoView.setImageBitmap(photo);
        topPhotoView.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        finish();
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Posts AppealCancelEvent for other subscribers, reports USER_CANCEL and returns true to
        // mark the key as handled.
        EventBusHelper.post(new AppealCancelEvent());
        faceSession.getResultCallback().onResult(ResultCode.USER_CANCEL, null);
        finish();
        return true;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    private long startTime;

    @Override
    protected void onResume() {
        super.onResume();
        faceSession.getAppealTracker().trackPageShow();
    }

    /**
     * 提交申诉照片。
     */
    private void submit() {
        // 加载框
        final DiSafetyLoading loading = new DiSafetyLoading(this);
        loading.setMessage(OneSdkHelper.getString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));
        loading.setLoadingIcon(R.drawable.safety_onesdk_loading);
        loading.show();
        ArrayList<String> formDataKeyList = new ArrayList<>();
        ArrayList<UploadHelper.FileParam> fileUploadHttpParamList = new ArrayList<>();
        // A new AES key is made for each submit. The photo is encrypted with it, and the key,
        // itself encrypted by encryptKey, is sent as the "sc" param.
        byte[] aesSecretKey = CryptoUtils.generateKey();
        // name field set as empty string.
        appealParam.name = "";
        appealParam.addParam("sc", CryptoUtils.encryptKey(aesSecretKey));
        // 照片文件格式强制转化为.jpg。
        formDataKeyList.add("bareHeadPhoto");
        // The key list and file list are built in parallel, one form key per file. The photo is
        // compressed first and the JPEG bytes are then encrypted.
        fileUploadHttpParamList.add(new UploadHelper.FileParam(
                CryptoUtils.encryptBytes(ImageCompressor.compressToJpeg(photoBytes), aesSecretKey),
                "face.jpg")
        );
        AppealModel model = new AppealModel(this);
        model.submitAppeal(
                appealParam,
                formDataKeyList,
                fileUploadHttpParamList,
                new AbsHttpCallback() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        handleResult((SubmitResult) result);
                    }

                    public void handleResult(SubmitResult result) {
                        // If the user left while the request was in flight, this skips dismissing
                        // the loader and showing UI on a closing activity.
                        if (isFinishing()) {
                            return;
                        }
                        loading.dismiss();
                        int code = result.data.code;
                        String msg = result.data.message;
                        String[] highLightKeys = null;
                        // When result.data.result is null, highLightKeys stays null and is passed
                        // to AppealResultAct as is.
                        if (result.data.result != null) {
                            highLightKeys = result.data.result.highlightKeys;
                        }
                        // Example: code 100000 shows the success dialog and keeps this screen open
                        // until the user confirms. 100001 opens AppealResultAct in correction mode
                        // and finishes. Any other code, such as 100002, goes to onFailed and shows
                        // the generic failure toast.
                        if (code == 100000) {
                            showSuccessDialog();
                        } else if (code == 100001) {
                            AppealResultAct.start(PhotoSubmitAct.this, AppealResultAct.MODE_NEED_CORRECTION, msg, highLightKeys);
                            finish();
                        } else {
                            onFailed(code, msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        loading.dismiss();
                        ToastHelper.show(PhotoSubmitAct.this,
                                getString(R.string.df_appeal_materials_submit_failed_msg),
                                R.drawable.onesdk_submit_failed_icon);
                    }
                },
                0
        );
    }

    private int getSuccessIconRes() {
        return R.drawable.onesdk_appeal_result_success1;
    }

    /**
     * 显示申诉提交成功的提示弹框。
     */
    private void showSuccessDialog() {
        // Not cancelable, so back and outside taps can't dismiss it. Closing goes through the
        // button, which reports APPEAL_SUBMITTED and then finishes.
        new CommonDialog.Builder(this)
                .setIcon(getSuccessIconRes())
                .setMessage(getString(R.string.df_appeal_success_note))
                .setCancelable(false)
                .setPositiveButton(R.string.df_I_know, new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog _dialog, View which) {
                        _dialog.dismiss();
                        faceSession.getResultCallback().onResult(ResultCode.APPEAL_SUBMITTED, null);
                        finish();
                    }
                }).useDefaultStyle().build().show(getSupportFragmentManager(), "");
    }

    private Button submitButton;
}

/*
 * Drives image capture and selection for a host Activity and hands each result back to a listener
 * as a Base64 JPEG string; a QR scan result goes back as JSON instead. The public entry points
 * store the target size, quality and listener in fields, then start the camera, a gallery picker,
 * an in-app mask camera or the QR scanner with startActivityForResult. The owning Activity must
 * forward onActivityResult and onRequestPermissionsResult to handleActivityResult and
 * handlePermissionResult, whose request codes pick the handler. Each image handler passes a URI to
 * processImage, which reads the source's EXIF tags into JSON, decodes a subsampled bitmap,
 * compresses it to JPEG with that JSON in a user-comment tag, and calls the listener, while the
 * temporary camera file in outputFile is deleted once the flow ends.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.qr.zxing.helper.QrScanLauncher;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.foundation.util.IoUtil;
import com.didichuxing.gallery.CanvasActivity;
import com.didichuxing.gallery.CardMaskCameraPreviewActivity;
import com.didichuxing.gallery.FaceMaskCameraPreviewActivity;
import com.didichuxing.gallery.ImagePathHelper;
import com.didichuxing.gallery.exif.ExifReader;
import com.didichuxing.gallery.exif.ExifRational;
import com.didichuxing.gallery.exif.ExifTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类统一封装图像相关工具类和媒体相关操作类调用
 */
public class ImageHelper {

    /**
     * Set from the "scene" key by selectCameraScene and kept so that openCameraIntent, possibly
     * called later from the permission callback for code 120, knows which camera to start: 0
     * system camera, 1 card mask preview, 2 face mask preview.
     */
    private int cameraScene = 0;
    /**
     * Receives the result of every image flow; set by chooseImage, chooseResizedImage and
     * takeResizedPhoto and read only in processImage, which logs and drops the result when it is
     * null.
     */
    private  Image2StringListener resultListener;
    /**
     * Set by startQrScan and kept after use; handleQrResult reports to it only when it is
     * non-null.
     */
    private  JsonResultListener jsonCallback;

    /**
     * Cached by getAppImageDir; the empty string marks it as not yet computed, so the path is
     * resolved on first use and reused afterwards.
     */
    private static String appImageDir = "";

    /**
     * Called once per finished image flow with the Base64 JPEG, or with an empty string when no
     * bitmap could be decoded.
     */
    public interface Image2StringListener {
        void onResult(String pictureStr);
    }

    /**
     * Receives the QR result as {"err": code, "ret": text}, with "ret" left out when the text is
     * empty.
     */
    public interface JsonResultListener {
        void onJsonResult(JSONObject json);
    }

    /* 指定压缩的图片大小，-1则不指定 */
    private   int targetWidth;
    /**
     * resizeImageIfNecessary fills a missing side from the aspect ratio and writes it back here,
     * so the derived value stays until chooseImage, chooseResizedImage or takeResizedPhoto set
     * both sides again.
     */
    private   int targetHeight;
    /**
     * JPEG quality passed to Bitmap.compress; chooseImage defaults it to 100 and the resized entry
     * points reject values outside 1 to 100.
     */
    private   int targetQuality;

    /**
     * Written at the head of the buffer buildExifBytes returns, ahead of the JSON; its 8-byte
     * length is why encodeBitmapToString accepts only buffers of at least 8 bytes.
     */
    private final static byte[] unicodeCommentPrefix = new byte[] {
            0x55, 0x4e, 0x49, 0x43, 0x4f, 0x44, 0x45, 0x00};

    private final static byte[] asciiCommentPrefix = new byte[] {
            0x41, 0x53, 0x43, 0x49, 0x49, 0x00, 0x00, 0x00};

    private final static byte[] jisCommentPrefix = new byte[] {
            0x4a, 0x49, 0x53, 0x00, 0x00, 0x00, 0x00, 0x00};

    private final static byte[] undefinedCommentPrefix = new byte[] {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Host used to start activities, request permissions, open content URIs and load strings;
     * never null, as the constructor checks.
     */
    private final Activity activity;

    /**
     * 拍照/选照片之后，先把原始文件路径保存到这里，方便操作完毕以后删除文件
     */
    private File outputFile;

    /**
     * Set from the "editable" key in chooseImage; when true, handleChooseImageResult sends the
     * picked image to CanvasActivity (code 110) before processing it.
     */
    private   boolean editable;


    /**
     * Fails fast on a null activity because every flow below dereferences it.
     */
    public ImageHelper(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
    }

    /**
     * 处理二维码，相册/相机回调
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().info("ImageHelper", "handleActivityResult, data=" + data);

        // Request codes map to flows: 100 GET_CONTENT picker and 101 camera from the resized entry
        // points, 103 gallery, 104 system camera, 105 face and 106 card mask camera from
        // chooseImage, 110 the edit screen and 130 the QR scanner; any other code is ignored.
        switch (requestCode) {
            case 100:
                handleSelectPicResult(requestCode, resultCode, data);
                break;
            case 101:
                handleTakePicResult(requestCode, resultCode, data);
                break;
            case 103:
            case 105:
            case 106:
                handleChooseImageResult(requestCode, resultCode, data);
                break;
            case 104:
                if (data == null) {
                    data = new Intent();
                }

                // The system camera wrote the photo into outputFile through EXTRA_OUTPUT, so that
                // file's URI is put on the intent, created if the result had none, to give
                // handleChooseImageResult the same shape as a gallery result.
                if (outputFile != null) {
                    data.setData(Uri.fromFile(outputFile));
                }
                handleChooseImageResult(requestCode, resultCode, data);
                break;
            case 110:
                handleEditImageResult(requestCode, resultCode, data);
                break;
            case 130:
                handleQrResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the scanner's extras regardless of resultCode, and an absent code defaults to 0; for
     * example text "abc" with code 0 gives {"err":0,"ret":"abc"}.
     */
    private void handleQrResult(int requestCode, int resultCode, Intent data) {
        String result = data.getStringExtra("intent_qr_result");
        int code = data.getIntExtra("intent_qr_result_code", 0);
        if (jsonCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("err", code);
            if (!TextUtils.isEmpty(result)) {
                map.put("ret", result);
            }
            jsonCallback.onJsonResult(new JSONObject(map));
        }
    }

    /**
     * 相机权限获取回调
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, since each request asks for CAMERA alone, and an
        // empty array does nothing; code 120 resumes chooseImage's camera path, 121 the
        // resized-photo path, and a denial shows the settings dialog.
        if (requestCode == 120 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                showPermissionDialog();
            }
        } else if (requestCode == 121
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent();
            } else {
                showPermissionDialog();
            }
        }
    }

    public void startQrScan(JSONObject json, JsonResultListener callback) {
        // The callback is stored before launching so handleQrResult, reached through request code
        // 130, has somewhere to send the result.
        jsonCallback = callback;
        QrScanLauncher.launch(activity);
    }

    public void chooseImage(final JSONObject json, Image2StringListener callback) {
        Logger.getInstance().info("ImageHelper", "handleChooseImage");

        // A missing "width" or "height" stays -1, which resizeImageIfNecessary treats as
        // unspecified; quality defaults to 100 and editable to false.
        targetHeight = json.optInt("height", -1);
        targetWidth = json.optInt("width", -1);
        targetQuality = json.optInt("quality", 100);
        editable = json.optBoolean("editable", false);

        this.resultListener = callback;
        // A fresh target file is chosen on every call, even for gallery sources; the system camera
        // path writes into it and clearOutputFile deletes it when the flow ends.
        outputFile = new File(ImagePathHelper.getImagePath(ImagePathHelper.createImageName()));

        // Source 0 or 3 lets the user choose, 1 goes straight to the gallery and 2 straight to the
        // camera; any other value starts nothing, though the listener and outputFile are already
        // set.
        switch (json.optInt("source", 0)) {
            case 0:
            case 3:
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.driver_sdk_choose_picture)
                        .setItems(R.array.driver_sdk_picture_chooser_with_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item indices follow the chooser array: 0 camera, 1
                                        // gallery, 2 cancel.
                                        switch (which) {
                                            case 0:
                                                selectCameraScene(json);
                                                break;

                                            case 1:
                                                pickFromGallery();
                                                break;
                                            case 2:
                                                dialog.dismiss();
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                }).create();

                dialog.show();
                break;
            case 1:
                pickFromGallery();
                break;
            case 2:
                selectCameraScene(json);
                break;
        }
    }

    /**
     * 6.0动态权限相关
     */
    private boolean hasPermission(String permission){
        // Below Android M permissions are granted at install time, so the check is treated as
        // passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private void checkCameraPermission() {
        // Three outcomes: granted opens the camera now; an earlier denial (rationale true) shows
        // the dialog that leads to system settings instead of asking again; otherwise the runtime
        // request goes out with code 120 and handlePermissionResult resumes the flow.
        if (hasPermission(Manifest.permission.CAMERA)) {
            openCameraIntent();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            // 用户拒绝过权限
            showPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    120);
        }
    }

    private void openCameraIntent() {
        // Scene 0 launches a system camera app with the photo directed into outputFile and returns
        // through code 104; scenes 1 and 2 start the in-app card and face preview screens, which
        // return through 106 and 105 with the image URI in their result data; other values start
        // nothing.
        switch (cameraScene) {
            case 0:
                try {
                    // Without a target file the camera has nowhere to write, so nothing is
                    // launched and no callback follows.
                    if(outputFile != null) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Before Android N the file URI can go to the camera directly; from N on,
                        // exposing a file URI to another app throws for apps targeting N, so a
                        // MediaStore entry for the same path is inserted and its content URI is
                        // passed instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                        } else {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, outputFile.getAbsolutePath());
                            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        activity.startActivityForResult(intent, 104);
                    }

                } catch (Exception e) {
                    // A failure such as no app resolving the capture intent is only logged, and
                    // the listener is not called.
                    Logger.getInstance().info("ImageHelper", "Choose image from camera failed", e);
                }
                break;
            case 1:
                Intent cardIntent = new Intent(activity, CardMaskCameraPreviewActivity.class);
                activity.startActivityForResult(cardIntent, 106);
                break;
            case 2:
                Intent faceIntent = new Intent(activity, FaceMaskCameraPreviewActivity.class);
                activity.startActivityForResult(faceIntent, 105);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming opens system settings so the user can grant the camera permission; nothing is
     * re-checked on return, so the user has to start the flow again.
     */
    private void showPermissionDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.showDialog(activity.getString(R.string.driver_sdk_camera_permission_request),
                activity.getString(R.string.driver_sdk_camera_permission_set),
                activity.getString(R.string.driver_sdk_cancel),
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        try {
                            Intent i = new Intent();
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The package URI targets this app's own details page; if that page
                            // can't be opened the general settings screen is tried, and the dialog
                            // closes either way.
                            i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(i);
                        } catch (Exception e1) {
                            try {
                                Intent i = new Intent("android.settings.SETTINGS");
                                activity.startActivity(i);
                            } catch (Exception e2) {
                                Logger.getInstance().info("ImageHelper", "Choose image from camera failed", e1);
                            }
                        }
                        dialog.dismissDialog();
                    }
                    @Override
                    public void cancel() {
                        dialog.dismissDialog();
                    }
                });
    }

    private void selectCameraScene(final JSONObject json) {
        cameraScene = json.optInt("scene", 0);
        // The runtime permission check runs only when RegionUtils reports one of the listed
        // regions; elsewhere the camera is opened straight away.
        if (RegionUtils.isInRegions("australia", "hongkong",
                "taiwan", "japan")) {
            checkCameraPermission();
        } else {
            openCameraIntent();
        }
    }

    private void pickFromGallery() {
        try {
            // ACTION_PICK on the external images collection returns through code 103; if no app
            // handles it the failure is logged and the listener is not called.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 103);
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    public void chooseResizedImage(int maxWidth, int maxHeight, int quality, Image2StringListener callback) {
        Logger.getInstance().info("ImageHelper", "handleResizeImage");

        // Invalid arguments (a non-positive side, quality outside 1 to 100, or no callback) end
        // the call silently, so the callback never fires.
        if (maxWidth <= 0 || maxHeight <= 0 || quality <= 0 || quality > 100 || callback == null) {
            return;
        }

        targetHeight = maxHeight;
        targetWidth = maxWidth;
        targetQuality = quality;
        resultListener = callback;

        // Same chooser as chooseImage, but the camera goes through requestTakePicture (permission
        // code 121, result 101) and the gallery through ACTION_GET_CONTENT (result 100).
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.driver_sdk_choose_picture)
                .setItems(R.array.driver_sdk_picture_chooser_with_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        requestTakePicture();
                                        break;

                                    case 1:
                                        dispatchSelectPictureIntent();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).create();
        dialog.show();
    }

    /**
     * 拍照并按指定尺寸压缩图片
     */
    public void takeResizedPhoto(int maxWidth, int maxHeight, int quality, Image2StringListener callback) {
        Logger.getInstance().info("ImageHelper", "handleImageCamera");

        // Same argument rules as chooseResizedImage; on failure no camera is opened and no
        // callback fires.
        if (maxWidth <= 0 || maxHeight <= 0 || quality <= 0 || quality > 100 || callback == null) {
            return;
        }

        targetHeight = maxHeight;
        targetWidth = maxWidth;
        targetQuality = quality;
        resultListener = callback;

        // Both sides are given here, so resizeImageIfNecessary uses them as a pixel budget rather
        // than deriving one from the other.
        requestTakePicture();
    }

    /**
     * 发起拍照流程
     */

    private void requestTakePicture() {
        //先看看是否有相机权限，然后调起相机
        if (hasPermission(Manifest.permission.CAMERA)) {
            dispatchTakePictureIntent();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showPermissionDialog();
        } else {
            // Code 121 makes handlePermissionResult resume with dispatchTakePictureIntent rather
            // than openCameraIntent.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    121);
        }
    }

    /**
     * 调起相机
     */
    private void dispatchTakePictureIntent() {
        Logger.getInstance().info("ImageHelper", "dispatchTakePictureIntent");

        // Replaces any earlier outputFile with a timestamped file under the photo directory;
        // handleTakePicResult later reads the photo back from this path.
        outputFile = createImageFile();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no installed app handles image capture; then nothing
        // is launched and the unused target is deleted.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            if (outputFile != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, outputFile.getAbsolutePath());
                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                // Returns through code 101 to handleTakePicResult.
                activity.startActivityForResult(takePictureIntent, 101);
            } else {
                Logger.getInstance().warn("ImageHelper", "dispatchTakePictureIntent, mOutPutFile is empty");
            }
        } else {
            Logger.getInstance().warn("ImageHelper", "dispatchTakePictureIntent, takePictureIntent is empty");

            // 相机调起失败，清空缓存文件
            clearOutputFile();
        }
    }

    /**
     * 调起图片选择
     */
    private void dispatchSelectPictureIntent() {
        Logger.getInstance().info("ImageHelper", "dispatchSelectPictureIntent");

        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPictureIntent.setType("image/*");
        pickPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (pickPictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPictureIntent, 100);
        } else {
            Logger.getInstance().warn("ImageHelper", "dispatchSelectPictureIntent, pickPictureIntent is empty");
        }
    }

    /**
     * 处理拍照回调
     */
    protected void handleTakePicResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().info("ImageHelper", "handleTakePicResult");

        // The photo is read back from outputFile, not from data, because EXTRA_OUTPUT told the
        // camera to write there.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (outputFile != null) {
                    Uri cameraPicUri = Uri.fromFile(outputFile);

                    if (cameraPicUri != null) {
                        processImage(cameraPicUri);
                    } else {
                        Logger.getInstance().warn("ImageHelper", "handleTakePicResult, uri is empty");
                    }
                } else {
                    Logger.getInstance().warn("ImageHelper", "handleTakePicResult, mOutPutFile is empty");
                }
            }
        } else {
            Logger.getInstance().warn("ImageHelper", "handleTakePicResult, resultCode is not RESULT_OK");
        }
        // 不论是否会压缩处理图片结束时一定要清空缓存文件
        clearOutputFile();
    }

    /**
     * 处理选照片回调
     */
    protected void handleSelectPicResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().info("ImageHelper", "handleSelectPicResult");

        // The picked URI arrives in data; a cancel or a missing URI is logged and the listener is
        // not called.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || data.getData() == null) {
                Logger.getInstance().warn("ImageHelper", "handleSelectPicResult, data is null");
            } else {
                Uri selectedPicUri = data.getData();

                if (selectedPicUri != null) {
                    processImage(selectedPicUri);
                } else {
                    Logger.getInstance().warn("ImageHelper", "handleSelectPicResult, uri is null");
                }
            }
        } else {
            Logger.getInstance().warn("ImageHelper", "handleSelectPicResult, resultCode is not RESULT_OK");
        }

        // 不论是否会压缩处理图片结束时一定要清空
        clearOutputFile();

    }

    protected void handleChooseImageResult(int requestCode, int resultCode, Intent data)
    {
        // Shared by the gallery (103), the system camera (104, URI filled in by
        // handleActivityResult) and the mask cameras (105, 106). In the editable branch outputFile
        // is not cleared, because the URI may point at it and CanvasActivity still has to read it;
        // handleEditImageResult deletes it afterwards.
        if (Activity.RESULT_OK == resultCode)
        {
            Uri uri = data.getData();
            if (uri != null)
            {
                if (editable) {
                    activity.startActivityForResult(new Intent(activity, CanvasActivity.class).setData(uri),
                            110);
                } else {
                    processImage(uri);
                }
            }
            else
            {
                Logger.getInstance().warn("ImageHelper", "handleChooseImageResult, data is null");
                clearOutputFile();
            }
        }
        else
        {
            Logger.getInstance().warn("ImageHelper", "handleChooseImageResult, resultCode is not RESULT_OK");
            clearOutputFile();
        }
    }

    protected void handleEditImageResult(int requestCode, int resultCode, Intent data) {
        // Processes the image returned by CanvasActivity, then deletes outputFile whatever the
        // outcome, closing the edit branch left open by handleChooseImageResult.
        if (Activity.RESULT_OK == resultCode)   {

            Uri uri = data.getData();
            if (uri != null) {
                processImage(uri);
            } else {
                Logger.getInstance().warn("ImageHelper", "handleEditImageResult, data is null");
            }
        } else {
            Logger.getInstance().warn("ImageHelper", "handleEditImageResult, resultCode is not RESULT_OK");
        }

        clearOutputFile();
    }

    /**
     * Reads all EXIF tags from the image at uri and serialises them as a JSON array of {id, ifd,
     * type, count, value} objects, returned behind unicodeCommentPrefix so encodeBitmapToString
     * can store it as a user comment; returns null when the stream can't be read or parsed, or
     * when the image has no tags.
     */
    private byte[] buildExifBytes(ExifReader reader, Uri uri) {
        InputStream stream = null;
        byte[] exif_bytes = null;

        try {
            stream = activity.getContentResolver().openInputStream(uri);
            reader.readExif(stream);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtil.closeQuietly(stream);
        }

        List<ExifTag> tags = reader.getAllTags();
        if (tags != null && !tags.isEmpty()) {

            JSONArray all_tags = new JSONArray();
            for(ExifTag tag : tags) {
                JSONObject obj = new JSONObject();
                try {
                    // Masking keeps the low 16 bits as a non-negative value, e.g. -1 becomes
                    // 65535.
                    obj.putOpt("id", 0xffff & tag.getTagId());
                    obj.putOpt("ifd", tag.getIfd());
                    obj.putOpt("type", tag.getDataType());
                    obj.putOpt("count", tag.getComponentCount());
                    // Two data types are read as a single rational and written as [numerator,
                    // denominator], two others as their string form, and any other type uses the
                    // raw value.
                    switch (tag.getDataType()) {
                        case 0x0005:
                        case 0x000a:
                            ExifRational r = tag.getRational(0L);
                            JSONArray r_array = new JSONArray();
                            r_array.put(r.getNumerator());
                            r_array.put(r.getDenominator());
                            obj.putOpt("value", r_array);
                            break;

                        case 0x0002:
                        case 0x0007:
                            obj.putOpt("value", tag.getValueAsString());
                            break;

                        default: {
                            Object val = tag.getValue();
                            // Array values are unwrapped by component count: count 0 writes no
                            // "value" key, count 1 writes the lone element through reflection
                            // because the array may hold primitives, and larger counts wrap the
                            // value in a JSONArray.
                            if (val.getClass().isArray()) {
                               switch (tag.getComponentCount()) {
                                   case 0:
                                       break;
                                   case 1:
                                       obj.putOpt("value", Array.get(val, 0));
                                       break;
                                   default:
                                       JSONArray array = new JSONArray();
                                       array.put(val);
                                       obj.putOpt("value", array);
                                       break;
                               }
                            } else {
                                obj.putOpt("value", val);
                            }
                            break;
                        }
                    }
                    // A tag that throws is skipped by the empty catch, so one bad tag does not
                    // lose the rest.
                    all_tags.put(obj);
                } catch (Exception ignored) {
                }
            }

            // Bytes use the platform default charset; a 100-byte JSON string gives a 108-byte
            // buffer, the 8 prefix bytes at 0 to 7 and the JSON from 8 on.
            byte[] json = all_tags.toString().getBytes();
            exif_bytes = new byte[unicodeCommentPrefix.length + json.length];

            System.arraycopy(unicodeCommentPrefix, 0, exif_bytes, 0, unicodeCommentPrefix.length);
            System.arraycopy(json,0, exif_bytes, unicodeCommentPrefix.length, json.length);
        }

        return exif_bytes;
    }

    /**
     * 处理图片并回调
     */
    private void processImage(Uri uri) {
        Logger.getInstance().info("ImageHelper", "processImgAndCallback, uri=" + uri);

        // EXIF is read before resizing because resizeImageIfNecessary deletes outputFile in its
        // finally block and camera results point at that file; the decoded bitmap also carries no
        // EXIF of its own.
        ExifReader exifReader = new ExifReader();
        byte[] exif_bytes = buildExifBytes(exifReader, uri);

        Bitmap bitmap = resizeImageIfNecessary(uri);

        String result = encodeBitmapToString(bitmap, exif_bytes);

        if (resultListener != null) {
            Logger.getInstance().info("ImageHelper", "processImgAndCallback, result=" + result);
            resultListener.onResult(result);
        } else {
            Logger.getInstance().warn("ImageHelper", "processImgAndCallback, mImage2StringListener is null");
        }

        // 处理完以后缓存文件要删除
        clearOutputFile();

        // Recycled only after the string is built, since compression reads the pixels.
        recycleBitmap(bitmap);
    }

    /**
     * 按需压缩图片
     */
    private Bitmap resizeImageIfNecessary(Uri uri) {
        Logger.getInstance().info("ImageHelper", "resizeImageIfNecessary, uri=" + uri);

        // Decodes in two passes from two separately opened streams, since the bounds-only pass
        // consumes the first: it fills opts.outWidth and outHeight without allocating pixels, and
        // the second pass decodes with inSampleSize; any exception yields null.
        Bitmap result = null;
        InputStream inputStream = null;

        try {
            // 1. 只解码边界，获得原始图片大小
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            try {
                inputStream = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, opts);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignore) {
                    }
                }
            }

            // 2. 根据请求的宽高修改实际的宽高
            float ratio = opts.outWidth * 1.0f / opts.outHeight;

            // A single given side fixes the other from the aspect ratio: a 4000x3000 image with
            // width 800 gets height (int)(800 / 1.333) = 600. With neither side given both stay
            // -1, the sample size comes out as 1 and the image decodes at full size.
            if (targetWidth > 0 && targetHeight > 0) {

                // 宽高均已指定，无需调整

            } else if (targetWidth > 0) {

                targetHeight = (int) (targetWidth / ratio);

            } else if (targetHeight > 0) {

                targetWidth = (int) (targetHeight * ratio);

            }

            // 3. 如果图片实际大小小于请求大小，则不进行处理
            // Calculate inSampleSize
            opts.inSampleSize = calculateInSampleSize(opts, -1,
                    (targetWidth > 0 && targetHeight > 0) ? targetHeight * targetWidth : -1);

            Logger.getInstance().info("ImageHelper", "opts.outWidth    =" + opts.outWidth);
            Logger.getInstance().info("ImageHelper", "opts.outHeight   =" + opts.outHeight);
            Logger.getInstance().info("ImageHelper", "opts.outMimeType =" + opts.outMimeType);
            Logger.getInstance().info("ImageHelper", "mTargetWidth   =" + targetWidth);
            Logger.getInstance().info("ImageHelper", "mTargetHeight  =" + targetHeight);
            Logger.getInstance().info("ImageHelper", "mTargetQuality =" + targetQuality);
            Logger.getInstance().info("ImageHelper", "inSampleSize   =" + opts.inSampleSize);

            try {
                // 重新打开输入流，按采样率解码图片
                // Decode bitmap with inSampleSize set
                opts.inJustDecodeBounds = false;
                // The first stream was closed, so a new one is opened; inJustDecodeBounds must be
                // false or no bitmap would be returned.
                inputStream = activity.getContentResolver().openInputStream(uri);
                result = BitmapFactory.decodeStream(inputStream, null, opts);
            } finally {
                IoUtil.closeQuietly(inputStream);
            }

        } catch (Exception e) {
            Logger.getInstance().warn("ImageHelper", "resizeImageIfNecessary: " + Log.getStackTraceString(e));
            // Recycling does nothing when decoding never produced a bitmap.
            recycleBitmap(result);
            result = null;
        } finally {
            // 不论是否会压缩处理图片结束时一定要清空缓存文件
            clearOutputFile();
        }
        // The temp file has already been deleted on every path, so anything else needed from it,
        // like EXIF, must be read before this method runs.
        return result;
    }

    /**
     * 压缩并编码图片
     */
    private String encodeBitmapToString(Bitmap bitmap, byte[] exif) {
        Logger.getInstance().info("ImageHelper", "encodeBitmapToString");

        // A null bitmap from a failed decode yields an empty string instead of an exception.
        if (bitmap == null) {
            Logger.getInstance().warn("ImageHelper", "encodeBitmapToString, bitmap is null");
            return "";
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Always re-encodes as JPEG, whatever the source format, at targetQuality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, targetQuality, byteArrayOutputStream);

        // Eight bytes is the prefix length, so any buffer from buildExifBytes passes; on success
        // the JPEG with the user-comment tag is returned, and on any exception the code falls
        // through to the plain JPEG below.
        if (exif != null && exif.length >= 8){
            ByteArrayOutputStream exif_stream = new ByteArrayOutputStream();

            ExifReader reader = new ExifReader();
            try {
                ExifTag user = reader.buildTag(ExifReader.TAG_USER_COMMENT,
                        2, exif);
                reader.setTags(Arrays.asList(user));
                // From here exif holds the compressed JPEG bytes, which go to writeExif together
                // with exif_stream; the bytes written there are what gets encoded.
                exif = byteArrayOutputStream.toByteArray();
                reader.writeExif(exif, exif_stream);
                return encodeToBase64(exif_stream.toByteArray());
            } catch (Exception e) {
                Logger.getInstance().error("ImageHelper", Log.getStackTraceString(e));
            }
        }
        return encodeToBase64(byteArrayOutputStream.toByteArray());
    }

    /*
     * 把byte[]转成base64字符串
     */
    public String encodeToBase64(byte[] data) {
        // NO_WRAP keeps the Base64 on one line; null or empty input, or a failed encoding, returns
        // an empty string.
        String result = "";
        if (data != null && data.length > 0) {
            try {
                result = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Accepts null and already-recycled bitmaps, so it can be called on any path.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Called from several points in the same flow; after the first call outputFile is null and
     * later calls return at once.
     */
    private void clearOutputFile() {
        deleteRecursively(outputFile);
        outputFile = null;
    }

    /**
     * Calculate sample size
     * Based on dimensions specified.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int minSideLength, int maxNumOfPixels) {
        // Rounds up to a power of two up to 8 and to a multiple of 8 above it: 3 becomes 4, 5
        // becomes 8, 12 becomes 16. A 4000x3000 image with budget 800x600 = 480000 pixels gets
        // sqrt(12000000 / 480000) = 5, rounded to 8, so it decodes at 500x375.
        final int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Compute sample size
     * Based on options.
     */
    private int computeSampleSize(BitmapFactory.Options options,
                                  int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that brings the pixel count within maxNumOfPixels;
        // upperBound is the largest that keeps both sides at least minSideLength, or 128 when
        // unset. The only caller passes -1 for minSideLength, so the result is lowerBound, or 1
        // when no pixel budget is given.
        final double w = options.outWidth;
        final double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        final int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static String getStorageRoot() {
        String root = "";
        // From Android Q the app-specific external DCIM directory is used; earlier versions use
        // the root of shared external storage. Both paths end with a slash so callers can append
        // names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root = DriverApplication.getInstance().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + "/";
        } else {
            root = Environment.getExternalStorageDirectory().getPath() + "/";
        }
        return root;
    }

    public static final String getAppImageDir() {
        // Built on first use and cached; mkdirs runs only when the directory is missing.
        if (TextUtils.isEmpty(appImageDir)) {
            appImageDir = getStorageRoot() + "dd/";
            File file = new File(appImageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return appImageDir;
    }

    public static final String getPhotoDir() {
        // Checked and created on every call, unlike the cached parent directory.
        String photoDir = getAppImageDir() + "photo/";
        File file = new File(photoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return photoDir;
    }

    public static final File createImageFile() {
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        return new File(getPhotoDir() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Deletes each direct entry of a directory and then the directory itself; a plain file is
     * deleted directly, a null or missing file is ignored, and if a directory can't be listed
     * nothing is deleted.
     */
    public static void deleteRecursively(File f) {
        if (f == null) {
            return;
        }
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    file.delete();
                }
            }
            f.delete();
        }
    }

}

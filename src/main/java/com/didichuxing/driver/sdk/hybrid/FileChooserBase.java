/*
 * Prepares an empty output file for a capture activity and turns that activity's result into file
 * URIs for a web page's file input. The constructor picks a directory and creates a fresh
 * timestamped file, and subclasses supply the capture intent through getCaptureIntent. After the
 * activity returns, getResultUris prefers that file if something was written to it. Otherwise it
 * falls back to the intent's data URI, or to a thumbnail bitmap saved as JPEG.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FileChooserBase {

    /**
     * Shared by the constructor and parseResultUris. Names have one-second resolution, so two
     * choosers made in the same second get the same name, and the constructor then deletes and
     * recreates that file.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    private final Context context;
    private final File outputFile;

    public FileChooserBase(Context context) {
        this.context = context.getApplicationContext();
        String filename = DATE_FORMAT.format(new Date()) + ".bin";
        File dir = null;
        // With external storage mounted, Android 10 and later use the app's own DCIM folder and
        // older versions use the storage root. Otherwise the external cache is used, or the
        // internal cache when that is missing or not writable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.outputFile = new File(DriverApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM), filename);
            } else {
                this.outputFile = new File(Environment.getExternalStorageDirectory(), filename);
            }
        } else {
            dir = this.context.getExternalCacheDir();
            if (dir == null || !dir.canWrite()) {
                dir = this.context.getCacheDir();
            }
            File file = new File(dir, filename);

            this.outputFile = file;
        }
        // The old file is deleted and an empty one is created, so a non-zero length in
        // getResultUris can only come from the capture activity writing to it. If creation fails,
        // the error is ignored and getResultUris parses the intent instead.
        outputFile.getParentFile().mkdirs();
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            // Deliberately suppress error
        }
    }

    protected Uri getOutputUri() {
        if (this.outputFile == null) {
            return null;
        }
        return Uri.fromFile(this.outputFile);
    }

    public Uri[] getResultUris(int resultCode, Intent data) {

        // A file with content wins over the intent, even when resultCode is not RESULT_OK.
        if (this.outputFile != null && outputFile.exists() && outputFile.length() > 0) {
            return new Uri[]{Uri.fromFile(outputFile)};
        }
        return parseResultUris(resultCode, data);
    }


    /**
     * Returns null unless the result is RESULT_OK and the intent carries either a data URI, which
     * is returned as is, or a Bitmap under the "data" extra. The bitmap is written at JPEG quality
     * 100 to a new temp file and that file's URI is returned; a failed write is logged and also
     * gives null.
     */
    public static Uri[] parseResultUris(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final Uri dataUri = data.getData();
                if (dataUri != null) {
                    return new Uri[]{dataUri};
                }

                if (data.hasExtra("data")) {
                    final Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    if (bitmap != null) {
                        FileOutputStream os = null;
                        try {
                            File file = File.createTempFile(DATE_FORMAT.format(new Date()), ".jpg");
                            os = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            return new Uri[]{Uri.fromFile(file)};
                        } catch (IOException e) {
                            Logger.getInstance().e(Log.getStackTraceString(e));
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    // Closing a file should not throw an error
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    public abstract Intent getCaptureIntent();
}

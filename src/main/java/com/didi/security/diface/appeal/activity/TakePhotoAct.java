package com.didi.security.diface.appeal.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.didi.security.diface.appeal.event.TakePhotoEvent;
import com.didichuxing.dfbasesdk.utils.EventBusHelper;

import java.io.ByteArrayOutputStream;

/**
 * Takes the appeal photo with the camera app and posts it as a {@link TakePhotoEvent} (JPEG bytes)
 * under the given file name. A cancelled capture posts nothing.
 */
public class TakePhotoAct extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    public static void start(Context context, String fileName) {
        Intent intent = new Intent(context, TakePhotoAct.class);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The capture is already running; its result comes back to this instance.
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Object photo = data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
                EventBusHelper.post(new TakePhotoEvent(getIntent().getStringExtra("fileName"), out.toByteArray()));
            }
        }
        finish();
    }
}

package com.didi.security.diface;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.util.OneSdkHelper;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.activity.PhotoSubmitAct;
import com.didi.security.diface.appeal.event.TakePhotoEvent;
import com.didi.security.diface.bioassay.FaceSession;
import com.didi.security.diface.video.VideoUploader;
import com.didichuxing.dfbasesdk.utils.EventBusHelper;
import com.garvidor.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAppealTest {

    private final int[] result = {-1};
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        OneSdkParam param = new OneSdkParam();
        param.token = "ticket-face";
        param.bizCode = 2;
        param.oneId = "session-1";
        // the one-SDK host opens a face session whose result comes back here
        OneSdkHelper.init(app);
        OneSdkHelper.setCurrentSession(new FaceSession(param, (code, data) -> result[0] = code));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static StandInBackend.Request received(String suffix) {
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith(suffix)) {
                return r;
            }
        }
        return null;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void appealPhotoIsSubmittedAndTheSessionHearsSubmitted() throws Exception {
        AppealParam appeal = new AppealParam();
        appeal.token = "ticket-face";
        appeal.sessionId = "session-1";
        appeal.bizCode = 2;
        PhotoSubmitAct.start(app, appeal);
        PhotoSubmitAct activity = Robolectric.buildActivity(PhotoSubmitAct.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // the camera page hands back its photo on the bus
        EventBusHelper.post(new TakePhotoEvent("face.jpg", jpeg.toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());

        activity.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    return clickText(((DialogFragment) f).getDialog().getWindow().getDecorView(),
                            activity.getString(R.string.df_I_know));
                }
            }
            return false;
        });
        assertTrue(received("/dd_face_appeal_submit").body.contains("name=\"bareHeadPhoto\""));
        assertEquals(ResultCode.APPEAL_SUBMITTED, result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void capturedVideoIsUploadedWithinTheLimitAndDroppedAboveIt() throws Exception {
        File small = new File(app.getCacheDir(), "face-small.mp4");
        try (FileOutputStream out = new FileOutputStream(small)) {
            out.write(new byte[10 * 1024]);
        }
        File big = new File(app.getCacheDir(), "face-big.mp4");
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        // the app is on the mobile network: 2 MB there, 20 MB on Wi-Fi
        VideoUploader uploader = new VideoUploader(2, 20);
        uploader.handleCapturedVideo(big.getAbsolutePath());
        assertFalse(big.exists());

        uploader.handleCapturedVideo(small.getAbsolutePath());
        waitFor(() -> received("/dd_face_upload_universal_video") != null);
        StandInBackend.Request upload = received("/dd_face_upload_universal_video");
        assertEquals("ticket-face", upload.param("token", ""));
        assertEquals("session-1", upload.param("sessionId", ""));
    }
}

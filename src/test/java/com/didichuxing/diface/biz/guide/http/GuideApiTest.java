package com.didichuxing.diface.biz.guide.http;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareConfig;
import com.didichuxing.diface.core.CoreConfig;
import com.didichuxing.diface.core.DiFaceResult;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GuideApiTest {

    /** A face check asks the face server's guide first; its switches (0 = on) reach the config before the camera step. */
    @Test
    public void aCheckIsGuidedByTheFaceServerBeforeTheCamera() throws Exception {
        StandInBackend.startForApp();
        DiFace.initialize(new DiFaceConfig.Builder().setContext(RuntimeEnvironment.getApplication()).build());
        DiFaceParam param = new DiFaceParam();
        param.setToken("ticket-face");
        param.setSessionId("session-7");
        CompareConfig.setMark(true);
        final DiFaceResult[] result = {null};
        DiFace.startFaceRecognition(param, r -> result[0] = r);
        for (int i = 0; i < 300 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(DiFaceResult.ResultCode.FAILED_NO_CAMERA, result[0].resultCode);
        assertEquals("session-7", result[0].getSessionId());
        assertTrue(CoreConfig.getInstance().isBuried());
        assertTrue(CoreConfig.getInstance().isSecure());
        assertFalse(CompareConfig.isMark());
    }
}

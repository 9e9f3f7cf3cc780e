package com.didi.dqr;

import com.didi.dqr.task.base.TaskChain;
import com.didi.dqr.task.base.TaskState;
import com.didi.dqr.task.decode.DecodeTask;
import com.didi.dqr.task.detector.DetectorTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskChainTest {

    /** A QR code drawn at 4 px per module reads back through the detector and decoder tasks. */
    @Test
    public void detectsAndDecodesAQrCode() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("driver:12345", BarcodeFormat.QR_CODE, 200, 200);
        TaskState state = new TaskState();
        state.setSource(new ScanRequest(new com.didi.dqr.common.BinaryBitmap2(code)));
        state.setOptions(new ScanOptions());

        TaskState result = new TaskChain().addTask(new DetectorTask()).addTask(new DecodeTask()).execute(state);

        assertTrue(result.hasDetection());
        assertEquals("driver:12345", result.getMatrix().getText());
    }
}

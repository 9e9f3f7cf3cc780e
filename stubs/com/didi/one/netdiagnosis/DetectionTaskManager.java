// Stand-in for the maker's network diagnosis SDK (com.didi.one.netdiagnosis): the detection engine is not present; this keeps its state only.
package com.didi.one.netdiagnosis;

import android.content.Context;

import com.didi.one.netdiagnosis.callback.ParamsSigner;
import com.didi.one.netdiagnosis.model.DetectionParams;

public class DetectionTaskManager {

    private static final DetectionTaskManager instance = new DetectionTaskManager();

    private DetectionParams params;
    private ParamsSigner signer;
    private boolean started;
    private boolean paused;

    public static DetectionTaskManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, DetectionParams params, ParamsSigner signer) {
        this.params = params;
        this.signer = signer;
    }

    public synchronized void start() {
        started = params != null;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized boolean isRunning() {
        return started && !paused;
    }
}

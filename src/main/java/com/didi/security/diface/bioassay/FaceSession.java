package com.didi.security.diface.bioassay;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.OneSdkSession;
import com.didi.security.diface.appeal.AppealTracker;

/**
 * A face verification session of the one-SDK: its parameters and the callback that gets the result.
 */
public class FaceSession extends OneSdkSession {

    public FaceSession(OneSdkParam param, ResultCallback resultCallback) {
        super(param, resultCallback);
    }

    private AppealTracker appealTracker;

    /** The tracker of this session's appeal pages, made on first use. */
    public synchronized AppealTracker getAppealTracker() {
        if (appealTracker == null) {
            appealTracker = new AppealTracker(getParam());
        }
        return appealTracker;
    }
}

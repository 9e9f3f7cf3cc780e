package com.didi.security.diface.bioassay;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.OneSdkSession;

/**
 * A face verification session of the one-SDK: its parameters and the callback that gets the result.
 */
public class FaceSession extends OneSdkSession {

    public FaceSession(OneSdkParam param, ResultCallback resultCallback) {
        super(param, resultCallback);
    }
}

// Stand-in for the maker's safety one-SDK (com.didi.safety.onesdk): one running verification session,
// its parameters and where its result goes.
package com.didi.safety.onesdk;

public class OneSdkSession {

    public interface ResultCallback {
        void onResult(int code, Object data);
    }

    private final OneSdkParam param;
    private final ResultCallback resultCallback;

    public OneSdkSession(OneSdkParam param, ResultCallback resultCallback) {
        this.param = param;
        this.resultCallback = resultCallback;
    }

    public OneSdkParam getParam() {
        return param;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }
}

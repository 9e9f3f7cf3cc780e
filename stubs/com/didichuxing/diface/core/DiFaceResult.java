// Stand-in for the DiFace face-verification SDK: the outcome of one verification.
package com.didichuxing.diface.core;

public class DiFaceResult {

    public enum ResultCode {
        SUCCESS(0, "verified"),
        FAILED_NO_CAMERA(101, "no camera available"),
        FAILED_NOT_INITIALIZED(102, "sdk not initialized"),
        FAILED_GUIDE(103, "the face server refused the check");

        public final int resultCode;
        private final String message;

        ResultCode(int resultCode, String message) {
            this.resultCode = resultCode;
            this.message = message;
        }

        public int getCode() {
            return resultCode;
        }

        public String getMessage() {
            return message;
        }
    }

    public final ResultCode resultCode;
    private final String sessionId;

    public DiFaceResult(ResultCode resultCode, String sessionId) {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

/*
 * Checked exception carrying an integer error code alongside an optional message and cause.
 * getErrorCode exposes the code, and the no-argument constructor leaves it at zero.
 */
package com.didi.speechwakeup.download;

public class DownloadException extends Exception {
    private int errorCode;
    private String errorMessage;

    public DownloadException() {
    }

    public DownloadException(int errorCode, String errorMessage) {

        super(errorMessage);

        this.errorCode=errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The errorMessage field stays null here, while getMessage returns the cause's toString
     * through the superclass.
     */
    public DownloadException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode,  String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

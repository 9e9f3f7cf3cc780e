// Stand-in for the maker's location SDK (com.didichuxing.bigdata.dp.locsdk): why a location failed.
package com.didichuxing.bigdata.dp.locsdk;

public class LocationErrorInfo {

    private final int errNo;
    private final String errMessage;

    public LocationErrorInfo(int errNo, String errMessage) {
        this.errNo = errNo;
        this.errMessage = errMessage;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public int getErrorCode() {
        return errNo;
    }

    public String getErrorMessage() {
        return errMessage;
    }

    @Override
    public String toString() {
        return "LocationErrorInfo{" + errNo + ", " + errMessage + '}';
    }
}

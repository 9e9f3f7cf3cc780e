/*
 * Extends the location fields of BaseParam with two strings, lawStr and lawUrl, plus a
 * LoginFinishListener for the driver login flow.
 */
package com.didi.one.login.param;

import com.didi.one.login.store.LoginFinishListener;

import java.io.Serializable;

public class DriverLoginParam extends BaseParam implements Serializable {

    private String lawStr;
    private String lawUrl;

    /**
     * Because LoginFinishListener extends Serializable, this field can be kept in a serialized
     * param without breaking the Serializable contract.
     */
    private LoginFinishListener finishListener; //登录完成时的回调

    public String getLawStr() {
        return lawStr;
    }
    public void setLawStr(String lawStr) {
        this.lawStr = lawStr;
    }
    public String getLawUrl() {
        return lawUrl;
    }
    public void setLawUrl(String lawUrl) {
        this.lawUrl = lawUrl;
    }

}

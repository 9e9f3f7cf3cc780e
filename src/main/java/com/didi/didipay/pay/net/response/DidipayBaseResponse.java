/*
 * Holds the shared error fields that Gson fills from a JSON reply.
 */
package com.didi.didipay.pay.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayBaseResponse implements Serializable {

    @SerializedName("error_code")
    public int    error_code;       // 错误码, 2xx 表示该次请求是成功的
    @SerializedName("error_msg")
    public String error_msg;        // 错误提示
    @SerializedName("error_code_desc")
    public String error_code_desc;

    /**
     * Success is any code from 200 to 299 inclusive: 204 passes, while 300 or an unset 0 fails.
     */
    public boolean isSuccess() {
        return (error_code >= 200 && error_code <= 299);
    }


    @Override
    public String toString() {
        return "BaseResponse [error_code=" + error_code + ", error_msg =" + error_msg
                + ", error_code_desc: " + error_code_desc + "]";
    }
}

/*
 * Gson-mapped reply to the login-type request; only time and login_type_list are readable, and
 * LoginTypeCallback copies both into LoginStore when errno is 0.
 */
package com.didi.unifylogin.base.net.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginTypeResponse : BaseResponse(), Serializable{

    @SerializedName("requestid")
    private var requestId: String = ""

    @SerializedName("traceid")
    private var traceId: String = ""

    @SerializedName("login_type_list")
    private var loginTypeList: List<String>? = null

    @SerializedName("time")
    private var time: String = ""

    fun getTime() :String{
        return time;
    }

    /**
     * Null when the reply has no login_type_list field.
     */
    fun getLoginTypeList(): List<String>? {
        return loginTypeList;
    }

}

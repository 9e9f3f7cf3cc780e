/*
 * Sensitive request parameters for identity sign-in; setCell stores cell and returns this for
 * chaining.
 */
package com.didi.unifylogin.base.net.pojo.request

import android.content.Context

import java.io.Serializable

class SignInByIdentityParam(context: Context) : BaseSensitiveParam(context, -1), Serializable{

    private var cell: String = ""

    fun setCell(cell: String): SignInByIdentityParam{
        this.cell = cell
        return this
    }

}

/*
 * Request parameters for the login-type fetch, carrying only base fields.
 */
package com.didi.unifylogin.base.net.pojo.request

import android.content.Context

import java.io.Serializable

class LoginTypeParam(context: Context) : BaseParam(context, -1), Serializable

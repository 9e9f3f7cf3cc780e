/*
 * Verification parameters: fixed context and currentTel, plus mutable extras and checked.
 */
package com.didi.unifylogin.listener.event

import android.content.Context

data class VerifyCodeParam (
    val context: Context,
    val currentTel: String
){
    var extras: Map<String, Any>? = null
    var checked = false
}

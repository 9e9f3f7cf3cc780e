/*
 * Immutable event data bundling the activity, key, tel and callingCode for verification.
 */
package com.didi.unifylogin.listener.event

import androidx.fragment.app.FragmentActivity

data class VerifyCodeModel(
        val activity: FragmentActivity,
        val key: String,
        val tel: String,
        val callingCode: String
)

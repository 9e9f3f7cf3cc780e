/*
 * Login screen for binding a third-party account with one key. setupViews restyles the base login
 * layout: it sets the title and subtitle, shows the bottom area, hides the problem link and icon,
 * relabels the other-phone link and the confirm button, then marks the messager as a third-party
 * bind in SCENE_THIRD_ONE_BIND_LOGIN. bindListeners runs after the base listeners are attached, so
 * its two click handlers replace whatever the base class set on those views.
 */
package com.didi.unifylogin.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.base.net.LoginScene
import com.didi.unifylogin.utils.LoginState
import com.didi.unifylogin.utils.TrackEvent

class ThirdOneKeyBindFragment: BaseLoginFragment() {

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return super.initView(inflater, container)
    }

    override fun setupViews() {
        super.setupViews()
        titleBar.setLogoShow(false)
        titleBar.setTitle(appContext.getString(R.string.login_unify_one_key_bind_title))
        titleBar.adjustTitle(appContext, 3, 30F)
        titleBar.setSubTitle(appContext.getString(R.string.login_unify_one_key_bind_subtitle))
        bottomView?.setVisibility(View.VISIBLE)
        mNewProblemWay.setVisibility(View.GONE)
        iconView?.setVisibility(View.GONE)
        mNewPhoneWay.setText(appContext.getString(R.string.login_unify_one_key_bind_other_phone))
        confirmButton.setBtnText(appContext.getString(R.string.login_unify_one_key_bind_btn_text))
        getMessager()?.setThirdBind(true)
        getMessager().setScene(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN)
    }
    override fun clearText(builder : SpannableStringBuilder?) {
        // The builder is emptied before the base clearText receives it, so the base logic always
        // sees empty text.
        builder?.clear()
        super.clearText(builder)
    }
    override fun bindListeners() {
        super.bindListeners()
        mNewPhoneWay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The tap is tracked, then the presenter switches to the manual third-party phone
                // binding state.
                TrackEvent("pub_authorized_login_bind_othernumber_ck").send()
                presenter.goToState(LoginState.STATE_BIND_THIRD_PHONE)
            }
        })
        confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Authorization starts first; the click event is sent right after, whatever the
                // call's outcome.
                presenter.authorizeLogin()
                TrackEvent("pub_authorized_login_oauth_ck").send()
            }
        })

    }
    /**
     * Reports STATE_THIRD_ONE_KEY_BIND to the base fragment as this screen's state.
     */
    override fun getLoginState(): LoginState {
        return LoginState.STATE_THIRD_ONE_KEY_BIND;
    }
}

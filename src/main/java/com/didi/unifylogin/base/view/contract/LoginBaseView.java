/*
 * Contract that a login page view offers its presenter: title, subtitle and hint text, several
 * dialog shapes, loading and error display, access to state and messenger, and finishing the page.
 * BasePresenter2 reads getState and getMessenger to drive transitions. After a successful login it
 * checks isActive and isAttached, and it ends the flow through finishView with an Activity result
 * code such as RESULT_OK.
 */
package com.didi.unifylogin.base.view.contract;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.dialog.DialogAction;
import com.didi.unifylogin.utils.LoginState;

/**
 * 登录页view接口
 */
public interface LoginBaseView extends BaseView {
    void setSubtitleString(String subtitle);

    void showInfoDialog(boolean cancelable, String title, String message, String buttonText);

    void showThreeButtonDialog(FragmentActivity activity, String title,
                               String message,
                               DialogAction firstAction,
                               DialogAction secondAction,
                               DialogAction thirdAction);

    /**
     * Presenters call this with false after each state dispatch.
     */
    void setLoading(boolean isLoading);

    void refreshView();

    /**
     * Current page state, which presenters pass to LoginStateDispatcher as the source of a
     * transition.
     */
    LoginState getState();

    AbsLoginBaseActivity getLoginActivity();

    /**
     * finish login view
     *
     * @param type view finish type
     */
    void finishView(int type);

    void showDialogWithButtons(String title, String content,
                               String leftText, String rightText,
                               View.OnClickListener leftListener, View.OnClickListener rightListener);

    void setTitleText(CharSequence text);

    void setTitleRes(int res);

    void setTitleString(String text);

    void showDialogWithPrompt(String title, String message, String firstButton, View.OnClickListener listener);

    void showConfirmDialog(String title, String message, View.OnClickListener positiveListener);

    void resetView();

    boolean isActive();

    boolean isAttached();

    /**
     * BasePresenter2 reads this once when it is constructed, so that presenter does not see a
     * messenger swapped in later.
     */
    FragmentMessenger getMessenger();

    void setSubtitleRes(int res);

    void showToastRes(int res);

    void showHint(String hint);

    void setSubtitleText(CharSequence hintStr);

    View createView(LayoutInflater inflater, ViewGroup container);

    void showError(String content);

    void onThirdPartyRegistered();

    void updateView();
}

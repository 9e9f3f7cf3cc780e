// Stand-in for the unify-login SDK's page base (com.didi.unifylogin.base.view.LoginBaseFragment): a
// title block over the page's own view, a loading bar, toasts and plain dialogs, and the presenter's
// life cycle. The page's messenger comes in the arguments under "messenger".
package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.base.view.dialog.DialogAction;
import com.didi.unifylogin.utils.KeyboardUtils;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginTitleView;

import java.io.Serializable;

public abstract class LoginBaseFragment<P extends PresenterContract> extends Fragment implements LoginBaseView {

    public static final String KEY_MESSENGER = "messenger";

    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected View rootView;
    protected P presenter;
    protected FragmentMessenger sceneController;
    protected LoginScene currentScene = LoginScene.SCENE_LOGIN;
    protected LoginTitleView titleView;
    private ProgressBar loadingBar;

    protected abstract P initPresenter();

    public abstract LoginState getLoginState();

    protected void initData() {
    }

    public void bindListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Serializable messenger = getArguments() != null ? getArguments().getSerializable(KEY_MESSENGER) : null;
        sceneController = messenger instanceof FragmentMessenger ? (FragmentMessenger) messenger : new FragmentMessenger();
        currentScene = sceneController.getScene();
        presenter = initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        titleView = new LoginTitleView(inflater.getContext());
        loadingBar = new ProgressBar(inflater.getContext());
        loadingBar.setVisibility(View.GONE);
        page.addView(titleView);
        page.addView(loadingBar);
        rootView = createView(inflater, page);
        if (rootView != null) {
            page.addView(rootView);
        }
        initData();
        bindListeners();
        return page;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    protected void setPageTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    protected void showTitleBar(boolean show) {
        if (titleView != null) {
            titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(context, view);
    }

    @Override
    public LoginState getState() {
        return getLoginState();
    }

    @Override
    public FragmentMessenger getMessenger() {
        return sceneController;
    }

    @Override
    public AbsLoginBaseActivity getLoginActivity() {
        Activity activity = getActivity();
        return activity instanceof AbsLoginBaseActivity ? (AbsLoginBaseActivity) activity : null;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public boolean isActive() {
        return isAdded() && !isRemoving();
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public void showLoading(String text) {
        setLoading(true);
    }

    @Override
    public void showLoadingView() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (loadingBar != null) {
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void finishView() {
        hideLoading();
    }

    @Override
    public void finishView(int type) {
        finishWithResult(type);
    }

    @Override
    public void finishWithResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    @Override
    public void showError(String content) {
        if (context != null && !TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(int res) {
        if (context != null) {
            showError(context.getString(res));
        }
    }

    @Override
    public void showToastRes(int res) {
        showError(res);
    }

    @Override
    public void showHint(String str) {
        showError(str);
    }

    @Override
    public void setTitleText(CharSequence text) {
        if (titleView != null) {
            titleView.setTitle(text == null ? null : text.toString());
        }
    }

    @Override
    public void setTitleRes(int res) {
        setTitleText(context != null ? context.getString(res) : null);
    }

    @Override
    public void setTitleString(String text) {
        setTitleText(text);
    }

    @Override
    public void setSubtitleText(CharSequence text) {
        if (titleView != null) {
            titleView.setSubTitle(text == null ? null : text.toString());
        }
    }

    @Override
    public void setSubtitleString(String str) {
        setSubtitleText(str);
    }

    @Override
    public void setSubtitleRes(int res) {
        setSubtitleText(context != null ? context.getString(res) : null);
    }

    @Override
    public void showDialog(String title, String message, String buttonText, View.OnClickListener listener) {
        showDialog(title, message, buttonText, null, listener, null);
    }

    @Override
    public void showDialog(String title, String message, String positiveText, String negativeText,
                           final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, w) -> {
                    if (positiveListener != null) {
                        positiveListener.onClick(rootView);
                    }
                });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, w) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(rootView);
                }
            });
        }
        builder.show();
    }

    @Override
    public void showInfoDialog(String message, String buttonText, View.OnClickListener listener) {
        showDialog(null, message, buttonText, listener);
    }

    @Override
    public void showInfoDialog(boolean cancelable, String title, String message, String buttonText) {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setCancelable(cancelable).setTitle(title).setMessage(message)
                    .setPositiveButton(buttonText, null).show();
        }
    }

    @Override
    public void showDialogWithButtons(String title, String content, String leftText, String rightText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showDialog(title, content, rightText, leftText, rightListener, leftListener);
    }

    @Override
    public void showDialogWithPrompt(String title, String message, String firstButton, View.OnClickListener listener) {
        showDialog(title, message, firstButton, listener);
    }

    @Override
    public void showConfirmDialog(String title, String message, View.OnClickListener positiveListener) {
        showDialog(title, message, context != null ? context.getString(android.R.string.ok) : "OK", positiveListener);
    }

    /** The SDK's three-button dialog is not part of this app: the texts are listed, a press only closes it. */
    @Override
    public void showThreeButtonDialog(FragmentActivity activity, String title, String message,
                                      DialogAction firstAction, DialogAction secondAction, DialogAction thirdAction) {
        if (activity != null) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(firstAction != null ? firstAction.text : null, null)
                    .setNeutralButton(secondAction != null ? secondAction.text : null, null)
                    .setNegativeButton(thirdAction != null ? thirdAction.text : null, null)
                    .show();
        }
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void resetView() {
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onThirdPartyRegistered() {
    }
}

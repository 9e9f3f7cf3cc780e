/*
 * Base class for intercept pages shown as dialog fragments, kept on a shared static stack so that
 * pages opened over one another close in order. A caller sets the page info with showPage or
 * setPageArguments, then calls showInActivity, which pushes the page and hands it to
 * DialogStackManager. onCreateView reads the arguments, lets the subclass inflate and bind its
 * views, runs setupPage (which can start a countdown) and tracks the show event. Button clicks,
 * back presses, countdown expiry and view teardown all lead to dismissStack, which marks the page
 * closed but dismisses pages only once it reaches the top of the stack.
 */
package com.didichuxing.driver.sdk.widget.intercept;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.orderflow.common.net.model.NInterceptPageInfo;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.util.CountDownTimer2;
import com.didichuxing.driver.sdk.util.DialogStackManager;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.Stack;

public abstract class InterceptFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Shared by every page. showInActivity pushes onto it and dismissStack pops from it, so a page
     * lower down stays on the stack, hidden, until the pages above it close.
     */
    protected static Stack<InterceptFragment> pageStack = new Stack<>();

    protected InterceptListener interceptListener;

    protected NInterceptPageInfo pageInfo;

    protected CountDownTimer2 countdownTimer;

    /**
     * button点击事件回调
     */
    protected ButtonClickListener buttonListener;
    // 点击按钮的类型
    protected int clickType = 2;
    // 点击按钮的key
    protected String clickKey;

    /**
     * Must be set through setCancelable2 before the fragment is created; onCreate passes it to
     * setCancelable, and onKey uses it to decide whether the back key cancels the page.
     */
    protected boolean cancelable;

    /**
     * Countdown length in milliseconds, taken from the seconds argument; for example, 5 becomes
     * 5000. Zero means no countdown.
     */
    protected int showTimeMillis;

    protected int remainingSeconds;

    // 是否在倒计时结束后关闭页面
    private boolean closeOnTimeEnd = true;

    /**
     * 用于识别并dismiss自己的tag
     */
    private String tag;

    /**
     * 是否已请求关闭
     */
    private boolean dismissed;

    /**
     * 是否已从栈中移除并dismiss
     */
    private boolean destroyed;

    protected DismissCallback dismissCallback;

    /**
     * Limits onDismissed to a single call even if onDismiss runs more than once.
     */
    private boolean dismissNotified;

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    public abstract void setCountdownText(String text);

    public InterceptFragment() {
        super();
        // The creation time in milliseconds becomes the tag used to show and dismiss this page
        // through DialogStackManager.
        tag = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createContentView(inflater, container);
        bindViews(view);

        // 组装数据
        Bundle args = getArguments();
        // Without arguments holding an NInterceptPageInfo, the view is returned unfilled: no
        // setupPage, no countdown and no tracking.
        if (args != null
                && args.getSerializable("intent_intercept_page_info") != null
                && args.getSerializable("intent_intercept_page_info") instanceof NInterceptPageInfo) {
            pageInfo = (NInterceptPageInfo) args.getSerializable("intent_intercept_page_info");
            showTimeMillis = 1000 * args.getInt("intent_intercept_page_show_time", 0);
            // A missing end-close flag reads as false, which replaces the field's true default;
            // showPage always writes true.
            closeOnTimeEnd = args.getBoolean("intent_intercept_page_show_time_end_close");
            setupPage();
            PassengerEventTracker.trackInterceptPage(pageInfo.pageShowEvent, pageInfo.pageKey);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Readiness is routed to onDialogReady for the dialog variant and to onFragmentReady for
        // any other page.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
        if (isAdded() && interceptListener != null) {
            if (this instanceof InterceptDialogFragment) {
                interceptListener.onDialogReady((InterceptDialogFragment) this);
            } else {
                interceptListener.onFragmentReady(this);
            }
        }
    }

    protected void setupPage() {
        // With a 5-second show time the title first shows 5, then each tick shows the remaining
        // whole seconds. At finish, the page cancels itself, or, when closeOnTimeEnd is false, the
        // number is cleared.
        if (showTimeMillis > 0) {
            setCountdownText(String.valueOf(showTimeMillis / 1000));
            countdownTimer = new CountDownTimer2(showTimeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds = showTimeMillis - (int) (millisUntilFinished / 1000);
                    setCountdownText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    remainingSeconds = showTimeMillis;
                    if (closeOnTimeEnd) {
                        cancelPage();
                    } else {
                        setCountdownText("");
                    }
                }
            };
            countdownTimer.start();
        } else {
            // Without a countdown, the %s placeholder is removed from the stored title so it is
            // never displayed.
            if (pageInfo != null && !StringUtils.isEmpty(pageInfo.title) && pageInfo.title.contains("%s")) {
                pageInfo.title = pageInfo.title.replace("%s", "");
            }
        }
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // 取消倒计时
        cancelCountdown();
        // Cancelling here keeps timer ticks from updating views after the page is destroyed.
        countdownTimer = null;
        super.onDestroy();
    }

    protected boolean setupButton(TextView textView, final NInterceptPageInfo.InterceptPageButton buttonInfo) {
        // Returns false for a null view or entry so callers can try the entry in the next slot; an
        // empty text keeps the view's existing label.
        if (textView != null && buttonInfo != null) {
            if (!StringUtils.isEmpty(buttonInfo.text)) {
                textView.setText(buttonInfo.text);
            }

            if (buttonInfo.is_highlight) {//高亮按钮
                textView.setBackgroundResource(R.drawable.bg_abnormal_intercept_highlight_button);
            } else {//普通按钮
                textView.setBackgroundResource(R.drawable.bg_abnormal_intercept_normal_button);
            }

            bindButtonClick(textView, buttonInfo);
            return true;
        }
        return false;
    }

    public final void bindButtonClick(TextView textView, final NInterceptPageInfo.InterceptPageButton buttonInfo) {
        if (textView != null && buttonInfo != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type and key are stored before dismissal, and dismissal happens before the
                    // listener call, so the listener receives this button's values.
                    PassengerEventTracker.trackInterceptPage(buttonInfo.clickEvent, pageInfo.pageKey);
                    clickType = buttonInfo.type;
                    clickKey = buttonInfo.key;
                    dismissStack();
                    if (buttonListener != null) {
                        buttonListener.onButtonClick(clickType, clickKey);
                    }
                }
            });
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(int type, String key);
    }

    /**
     * 设置按钮点击回调
     *
     * @param buttonListener
     */
    public void setOnButtonClickListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void showPage(NInterceptPageInfo pageInfo) {
        showPage(pageInfo, 0);
    }

    public void showPage(NInterceptPageInfo pageInfo, int showTimeSeconds) {
        showPage(pageInfo, showTimeSeconds, false);
    }

    public void showPage(NInterceptPageInfo pageInfo, int showTimeSeconds, boolean canceledOnTouchOutside) {
        setPageArguments(pageInfo, showTimeSeconds, canceledOnTouchOutside, true);
    }

    /**
     * @param pageInfo               页面信息
     * @param showTimeSeconds        显示时间。单位：秒
     * @param canceledOnTouchOutside 点击弹窗外部是否消失
     * @param closeOnTimeEnd         倒计时结束后是否关闭
     */
    public void setPageArguments(NInterceptPageInfo pageInfo, int showTimeSeconds, boolean canceledOnTouchOutside, boolean closeOnTimeEnd) {
        Bundle args = new Bundle();
        args.putSerializable("intent_intercept_page_info", pageInfo);
        args.putInt("intent_intercept_page_show_time", showTimeSeconds);
        args.putBoolean("intent_intercept_page_show_time_end_close", closeOnTimeEnd);
        args.putBoolean("intent_intercept_page_canceled_on_touch_outside", canceledOnTouchOutside);
        setArguments(args);
    }

    public void showInActivity(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Pushed before showing so this page becomes the top of the stack; a null or finishing
        // activity skips both steps.
        pageStack.add(this);
        DialogStackManager.getInstance().show(activity.getSupportFragmentManager(), tag, this);
    }

    public void cancelPage() {
        dismissStack();
        if (buttonListener != null) {
            // Cancellation reports type 2 with no key, which are the same values a page holds
            // before any click.
            buttonListener.onButtonClick(2, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dismissStack sets destroyed before dismissing a page, so a teardown it caused does not
        // re-enter it. A teardown started elsewhere still runs the stack cleanup.
        if (!destroyed) {// 通过destroyed判断是自己调用，避免死循环
            dismissStack();
        }
    }

    public void dismissStack() {
        this.dismissed = true;
        // Null entries at the top are dropped first so that peek always returns a real page.
        while (pageStack.size() > 0 && null == pageStack.peek()) {
            pageStack.pop();
        }
        if (pageStack.size() > 0) {
            // Only the top page dismisses. It pops itself and then each page below it that has
            // already asked to close, stopping at the first open one. Example: with stack [A, B,
            // C] where B already called dismissStack, closing C pops C and B and leaves A.
            if (pageStack.peek().equals(this)) {// 栈顶是自己，依次dismiss栈顶已关闭的页面
                while (pageStack.size() > 0 && (null == pageStack.peek() || pageStack.peek().dismissed)) {
                    InterceptFragment fragmentPro = pageStack.pop();
                    if (null != fragmentPro) {
                        String pageTag = fragmentPro.tag;
                        NInterceptPageInfo info = fragmentPro.pageInfo;
                        if (info != null) {
                            String title = info.title;
                        }
                        Dialog d = fragmentPro.getDialog();
                        if (d != null) {
                            fragmentPro.getDialog().dismiss();
                        }
                        fragmentPro.destroyed = true;
                        DialogStackManager.getInstance().dismiss(fragmentPro, pageTag);
                    }
                }
            } else if (!destroyed) {
                if (getDialog() != null) {
                    getDialog().hide();// 不在栈顶，先隐藏自己
                }
            }
        } else {
            // With an empty stack, the page is dismissed directly through its tag.
            DialogStackManager.getInstance().dismiss(this, tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is always consumed, so the dialog never closes on it by itself; the key
        // cancels the page only when cancelable is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                cancelPage();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Marks the page closed so that a later dismissStack from the top page also pops it; the
        // callback is cleared after it fires once.
        dismissed = true;

        if (dismissCallback != null && !dismissNotified) {
            dismissNotified = true;
            dismissCallback.onDismissed();
            dismissCallback = null;
        }
    }
}

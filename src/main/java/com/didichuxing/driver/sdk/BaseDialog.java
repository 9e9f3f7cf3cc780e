/*
 * Base for dialogs pinned to the bottom of the screen at full screen width. onCreate inflates the
 * subclass layout, has the subclass find its views and then wire its listeners. onStart sizes the
 * window and applies the subclass's cancel rule. Subclasses report user actions through the shared
 * callback.
 */
package com.didichuxing.driver.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.util.ScreenUtil;

abstract class BaseDialog extends Dialog {

    protected DialogActionListener callback;

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews needs the inflated layout to find views, and initListeners uses the fields
        // initViews fills, so these three steps must stay in this order.
        setContentView(getLayoutId());
        initViews();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if(null!= window){
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width=ScreenUtil.getScreenWidth();
            window.setGravity(Gravity.BOTTOM);
            // With BOTTOM gravity, a y offset of 0 keeps the window flush with the bottom edge.
            wl.y=0;
            window.setAttributes(wl);
        }
        setCancelable(allowCancel());
    }

    public void setCallback(DialogActionListener listener) {
        callback = listener;
    }

    /**
     * 设置布局资源 id
     *
     */
    abstract int getLayoutId();

    /**
     * The default of false means back presses and outside touches do not dismiss the dialog unless
     * a subclass overrides this.
     */
    protected boolean allowCancel() {
        return false;
    }

    protected abstract void initViews();

    protected abstract void initListeners();

}

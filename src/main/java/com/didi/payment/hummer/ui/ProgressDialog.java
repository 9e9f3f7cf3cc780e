/*
 * Shows a borderless loading spinner with an optional message as a dialog fragment. The
 * constructor picks the spinner drawable from the DialogManager config or from a bundled default.
 * onCreateView inflates the layout and applies the drawable and message, and onStart zeroes the
 * window's dim amount. show and dismiss are wrapped so a repeated show is ignored and dismissal
 * does not throw.
 */
package com.didi.payment.hummer.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.payment.hummer.R;
import com.didi.sdk.util.StringHelper;
import com.didi.sdk.view.BaseDialogFragment;
import com.didi.sdk.view.dialog.DialogManager;

public class ProgressDialog extends BaseDialogFragment {

    private boolean cancelable = false;
    private String message;

    private int progressDrawableRes;

    public ProgressDialog() {
        // A configured drawable of 0 means none is set, so the bundled common_loading_progress_bar
        // is used instead.
        int customRes = DialogManager.getInstance().getConfig().getLoadingDrawable();
        if (customRes != 0) {
            progressDrawableRes = DialogManager.getInstance().getConfig().getLoadingDrawable();
        } else {
            progressDrawableRes = R.drawable.common_loading_progress_bar;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_DIM_BEHIND stays set, but a dimAmount of 0 makes the dim invisible, so content
        // behind the spinner stays fully visible.
        params.dimAmount = 0;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A null or empty tag is replaced with a fixed tag, so untagged instances share the same
        // fragment tag.
        if (TextUtils.isEmpty(tag)) {
            tag = "__didi_ProgressDialogFragment";
        }
        super.show(fragmentManager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns 0 without committing when this fragment is already added, visible or being
        // removed, so the same instance is never shown twice.
        if (!(this.isAdded() || this.isVisible() || this.isRemoving())) {
            return super.show(transaction, tag);
        }
        return 0;
    }

   /**
     * @param progressDrawableRes 旋转动画图标
     */
    public void setProgressDrawable(int progressDrawableRes) {
        // The drawable is read only in onCreateView, so it must be set before the view is created
        // to take effect.
        this.progressDrawableRes = progressDrawableRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Without a Dialog there is no window to style, so no view is created.
        if (dialog == null) {
            return null;
        }
        //set request window feature
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set trans background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (cancelable) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //get dialog view
        View view = inflater.inflate(R.layout.common_loading, container);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        // The chosen resource id must exist, since Resources.getDrawable throws for an unknown id.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(progressDrawableRes));
        // With no message, the layout's own tv_msg text is left unchanged.
        if (!StringHelper.isEmpty(message)) {
            TextView txtMsg = view.findViewById(R.id.tv_msg);
            txtMsg.setText(message);
        }
        return view;
    }

  
    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss avoids the state-loss exception after onSaveInstanceState,
            // and any other exception is swallowed so dismiss never throws.
            super.dismissAllowingStateLoss();
        } catch (Exception ex) {
        }
    }

   /**
     * 设置提示信息和是否可以取消
     */
    public void setMessageAndCancelable(String message, boolean cancelable) {
        // The message only appears if it is set before onCreateView runs.
        this.message = message;
        this.setCancelable(cancelable);
    }
}

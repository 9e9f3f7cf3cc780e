/*
 * Privacy statement dialog built on BaseDialog, so it sits at the bottom, spans the width and
 * cannot be cancelled by back presses or outside touches. Tapping the link text calls the link
 * listener. Agree calls callback.submit and disagree calls callback.cancel.
 */
package com.didichuxing.driver.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didichuxing.driver.sdk.widget.ActionCallback;

/**
 * 隐私声明弹窗
 */

public class PrivacyDialog extends BaseDialog {

    private TextView linkHint;
    private Button   agreeButton;
    private Button   disagreeButton;
    private ActionCallback linkListener;

    public PrivacyDialog(Context context) {
        super(context);
    }

    public void setLinkListener(ActionCallback listener) {
        linkListener = listener;
    }

    @Override
    int getLayoutId() {
        return R.layout.driver_sdk_privacy_show;
    }

    @Override
    protected void initViews() {
        linkHint = (TextView) findViewById(R.id.link_hint);
        agreeButton = (Button) findViewById(R.id.btn_agree);
        disagreeButton = (Button) findViewById(R.id.btn_disagree);
    }

    @Override
    protected void initListeners() {
        // Listeners are read at click time, so they may be set after the dialog is shown. A null
        // listener makes the tap do nothing. None of these handlers dismisses the dialog; that is
        // left to the callbacks.
        linkHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkListener != null) {
                    linkListener.onAction();
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.submit();
                }
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.cancel();
                }
            }
        });
    }



}

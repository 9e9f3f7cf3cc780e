/*
 * Shows a non-cancelable dialog with a message, a course name and a course time, and reports which
 * of its two buttons was pressed. The caller builds the dialog, then calls showBaiChuan, which
 * binds the texts and both buttons. Each button closes the dialog before it notifies the stored
 * DialogActionListener.
 */
package com.garvidor.didi.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.dialog.DriverDialog;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.ui.DidiTextView;

/**
 * 弹窗：展示课程名称和时间
 **/
public class BaiChuanDialog extends DriverDialog {

    private DidiTextView courseNameText;
    private DidiTextView courseTimeText;
    private DidiTextView msgText;
    /**
     * Set by each show call that gets past the showing check. The button handlers read this field
     * at click time, not the listener parameter.
     */
    private DialogActionListener callback;

    public BaiChuanDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        super.setContentLayout(R.layout.dialog_bai_chuan);

        msgText = (DidiTextView) findViewById(R.id.baichuan_msg_text_txt);
        courseNameText = (DidiTextView) findViewById(R.id.baichuan_course_name_txt);
        courseTimeText = (DidiTextView) findViewById(R.id.baichuan_course_time_txt);
    }

    public void showBaiChuan(String strMain, String msg, String strName, String strTime,
                             final DialogActionListener listener, String search_str) {
        // A call while the dialog is already up is ignored, so the texts and the stored listener
        // stay from the first call.
        if (isShowing()) {
            return;
        }
        show();
        this.callback = listener;

        // Only the two buttons can close it, because back presses and outside touches no longer
        // cancel it.
        setCancelable(false);
        setTexts(strMain, msg, strName, strTime);

            // The label falls back to the default string when search_str is null or empty.
            setPositiveButton(TextUtils.isEmpty(search_str) ? StringUtils.getString(getContext(),
                    R.string.baichuan_edu) : search_str,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes first, then reports submit, so the listener always runs after
                            // the dialog has gone.
                            closeDialog();
                            callback.submit();
                        }
                    });
        setNegativeButton(
                StringUtils.getString(getContext(), com.didi.pay.R.string.cancel_txt),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDialog();
                        callback.cancel();
                    }
                });
    }

    private void setTexts(String strMain, String msg, String strName, String strTime) {
        msgText.setText(msg);
        courseNameText.setText(strName);
        courseTimeText.setText(strTime);
    }

    /**
     * Dismisses only while showing, so a second close, from a button and then from the caller,
     * does nothing.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}

/*
 * Builds the update prompt on top of CommonDialog. The constructor inflates the layout and caches
 * its views. It also makes the dialog non-cancelable, hides the cancel button and sets the
 * progress bar's range to 0–100. Callers fill in the title, message and buttons before showDialog,
 * and close the dialog with dismissSafely. showDownloading leaves only the download icon visible,
 * hiding the progress bar and its layout.
 */
package com.garvidor.didi.util.update;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didichuxing.driver.sdk.widget.dialog.CommonDialog;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.ui.dialog.RoundProgressBar;

public class UpdateDialog extends CommonDialog {

    private EditText messageView;
    private DidiTextView titleView;
    private RoundProgressBar progressBar;
    private LinearLayout progressLayout;
    private DidiTextView progressValue;
    private ImageView downloadIcon;

    public UpdateDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The layout is set first because every findViewById below searches it.
        super.setContentLayout(R.layout.update_dialog_layout);
        downloadIcon = (ImageView) findViewById(R.id.update_dialog_download_icon);
        progressBar = (RoundProgressBar) findViewById(R.id.update_dialog_progress_bar);
        progressLayout = (LinearLayout) findViewById(R.id.update_dialog_progress);
        progressValue = (DidiTextView) findViewById(R.id.update_dialog_progress_value);
        titleView = (DidiTextView) findViewById(R.id.update_dialog_title);
        messageView = (EditText) findViewById(R.id.update_dialog_msgs_et);
        messageView.setCursorVisible(false);
        setCancelable(false);
        // confirmButton and cancelButton come from CommonDialog; only the cancel button starts
        // hidden here.
        cancelButton.setVisibility(View.GONE);
        progressBar.setMax(100);
    }

    public void setMessage(String msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showDownloading() {
        downloadIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(listener);
    }

    /**
     * Without this call there is no cancel button (a forced update).
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(listener);
    }

    public void showDialog(boolean cancelable) {
        setDialogCancelable(cancelable);
        show();
    }

    public void dismissSafely() {
        try {
            dismiss();
            // Clearing the listeners drops their references once the dialog is gone. If dismiss
            // throws, these lines are skipped and the exception is swallowed.
            confirmButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        } catch (Exception e) {
        }
    }

}

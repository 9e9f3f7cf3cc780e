package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.didi.sdk.keyreport.reportparameter.input.ReportPopupParam;

/**
 * The report popup: a question for the driver ("report this spot?") with report and cancel.
 */
public class ReportPopupDialog {

    /**
     * Extra text the host puts in the popup.
     */
    public static class ExtraInfoParam {
        public String title;
        public String content;
    }

    public interface OnChoiceListener {
        void onChoice(boolean report);
    }

    private AlertDialog dialog;

    public void show(Activity activity, ReportPopupParam param, final OnChoiceListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ExtraInfoParam extra = param == null ? null : param.extraInfo;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(extra != null && !TextUtils.isEmpty(extra.title) ? extra.title : "Report")
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onChoice(false);
                        }
                    }
                });
        if (extra != null && !TextUtils.isEmpty(extra.content)) {
            builder.setMessage(extra.content);
        }
        if (param == null || param.showReportLayout) {
            builder.setPositiveButton("Report", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onChoice(true);
                    }
                }
            });
        }
        dialog = builder.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

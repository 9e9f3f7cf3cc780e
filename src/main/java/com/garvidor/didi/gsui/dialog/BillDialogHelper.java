/*
 * Shows the bill confirmation dialog and keeps at most one on screen through a static field shared
 * by every call. show takes the title and button texts from app resources, dismisses any dialog
 * still held, then creates a new DiDiDialog. Its wrapping listener clears the static field when
 * the dialog closes. Before showing the dialog, show adjusts the margins of the content and title
 * areas and sets the texts.
 */
package com.garvidor.didi.gsui.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.DiDiDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;

/**
 * 账单弹框展示
 */
public class BillDialogHelper {

    /**
     * Cleared both by show and by the wrapping listener's cancel.
     */
    private static DiDiDialog dialog = null;

    /**
     * 显示账单弹框
     * @param activityContext 用于创建弹框的Context
     * @param bonusTipMsg 中间内容展示的内容
     * @param actionListener dialog的点击事件的监听器
     */
    public static void show(final Context activityContext, final String bonusTipMsg, final DialogActionListener actionListener) {
        final String title = DriverApplication.getInstance().getResources()
                .getString(R.string.bill_page_dlg_title);
        String leftBtnTxt = DriverApplication.getInstance().getResources()
                .getString(R.string.bill_page_dlg_left_btn_txt);
        String rightBtnTxt = DriverApplication.getInstance().getResources()
                .getString(R.string.affirm);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        DialogActionListener newListener = new DialogActionListener() {
            @Override
            public void submit() {
                // Closes the dialog before forwarding submit to the caller's listener. The
                // caller's cancel is never invoked, because cancel here only dismisses.
                cancel();
                actionListener.submit();
            }

            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        };
        dialog = new DiDiDialog(activityContext, null, newListener);
        //调整弹框的布局
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.layout_content);
        // The cast requires layout_content to sit inside a LinearLayout. The margins are raw pixel
        // values: 10 px on top here and 40 px for the title.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        linearParams.setMargins(0, 10, 0, 0);
        relativeLayout.setLayoutParams(linearParams);

        RelativeLayout titleLayout = (RelativeLayout) dialog.findViewById(R.id.layout_title);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.setMargins(0, 40, 0, 0);

        dialog.setTitleText(title);
        dialog.setLeftButtonText(leftBtnTxt);
        dialog.setRightButtonText(rightBtnTxt);
        dialog.setContentText(StringUtils.toColoredText(bonusTipMsg,"#000000").toString());
        dialog.showDialog(false);
    }
}

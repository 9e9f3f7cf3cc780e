/*
 * Bottom sheet that explains one card field. showTip fills the title, text and image for a tip
 * code (1 CVV, 2 CID, 3 expiry) and shows the sheet, re-showing it if it is already open. An
 * optional listener hears onShow and every onDismiss, including the one caused by re-showing.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 提示对话框
 */
public class CheckTipDialog extends BottomSheetDialog {
    /**
     * Kept after showTipWithListener returns, so later plain showTip calls still report onDismiss.
     * It is only replaced by another showTipWithListener call.
     */
    private TipDialogListener listener;

    private TextView      titleView;
    private TextView      contentView;
    private ImageView     iconView;
    private Context context;

    public CheckTipDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // 布局
        View view = getLayoutInflater().inflate(R.layout.one_payment_creditcard_dialog_check_tip, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        iconView = view.findViewById(R.id.iv_card_icon);

        // The commit button closes the dialog through the overridden dismiss, so the listener is
        // notified.
        View btnCommit = view.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * @param tip 提示信息类型：1 CVV，2 CID，3 有效期
     */
    public void showTip(int tip) {
        // Content is bound before the dismiss-and-show pair, so an open sheet reappears with the
        // new tip.
        bindContent(tip);
        if (isShowing()) {
            dismiss();
        }
        show();
    }

    /**
     * @param tip 提示信息类型：1 CVV，2 CID，3 有效期
     */
    public void showTipWithListener(int tip, TipDialogListener listener) {
        this.listener = listener;
        if (listener != null) {
            // onShow fires before showTip runs, so it comes ahead of the onDismiss that re-showing
            // an open sheet triggers.
            listener.onShow();
        }
        showTip(tip);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void bindContent(int tip) {
        Resources resources = context.getResources();
        // Codes other than 1, 2 and 3 match no case and leave the previous content in place.
        switch (tip) {
            case 1:
                titleView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cvv_title));
                contentView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cvv_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_cvv);
                break;
            case 3:
                titleView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_date_title));
                contentView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_date_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_date);
                break;
            case 2:
                titleView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cid_title));
                contentView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cid_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_cid);
                break;
        }
    }

    public interface TipDialogListener {
        void onShow();
        void onDismiss();
    }
}

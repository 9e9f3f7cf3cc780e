/*
 * Dialog fragment with a title, a subtitle, a tappable link and either one confirm button or a
 * left/right button pair. setData stores the texts and listeners. When the view is created,
 * initViews binds the views, wires each click to its listener, picks which button row to show and
 * hides every text view whose text is empty. Texts are applied only at view creation, so setData
 * has to run before the dialog is shown.
 */
package com.didi.payment.hummer.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.payment.hummer.R;
import com.didi.sdk.view.dialog.BaseDialogFragment;

public class UpDialog extends BaseDialogFragment {

    private View rootView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView linkView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView button1View;
    private LinearLayout singleButtonLayout;
    private LinearLayout doubleButtonLayout;
    private String title;
    private String subtitle;
    private String linkText;
    private String leftText;
    private String rightText;
    /**
     * setData always resets this to null, so after setData the single-button row cannot appear.
     */
    private String confirmText;
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;
    private OnConfirmListener confirmListener;
    private OnLinkClickListener linkListener;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // initViews runs right after inflation and reads the fields that setData filled.
        rootView = inflater.inflate(R.layout.up_dialog, container);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.up_dialog_title);
        subtitleView = rootView.findViewById(R.id.up_dialog_subtitle);
        linkView = rootView.findViewById(R.id.up_dialog_link);
        button1View = rootView.findViewById(R.id.up_dialog_btn1);
        leftButton = rootView.findViewById(R.id.up_dialog_btn2_left);
        rightButton = rootView.findViewById(R.id.up_dialog_btn2_right);
        singleButtonLayout = rootView.findViewById(R.id.up_dialog_btn1_ll);
        doubleButtonLayout = rootView.findViewById(R.id.up_dialog_btn2_ll);

        // Each click handler checks its listener for null, so a missing listener turns the tap
        // into a no-op.
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkListener != null) {
                    linkListener.onLinkClick();
                }
            }
        });
        button1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightClick();
                }
            }
        });

        // There are three cases: no confirm text with both side texts gives the pair; a confirm
        // text with a side text missing gives the single button; anything else, such as all three
        // set or only one side text, hides both rows. Example: left "Cancel", right null and
        // confirm null fails both tests and lands in the last case.
        if (confirmText == null && leftText != null && rightText != null) {
            singleButtonLayout.setVisibility(View.GONE);
            doubleButtonLayout.setVisibility(View.VISIBLE);
        } else if (confirmText != null && (leftText == null || rightText == null)) {
            singleButtonLayout.setVisibility(View.VISIBLE);
            doubleButtonLayout.setVisibility(View.GONE);
        } else {
            singleButtonLayout.setVisibility(View.GONE);
            doubleButtonLayout.setVisibility(View.GONE);
        }

        // This visibility applies inside the chosen row, so a non-null but empty left text keeps
        // the pair row visible while hiding the left button.
        setTextOrHide(titleView, title);
        setTextOrHide(subtitleView, subtitle);
        setTextOrHide(linkView, linkText);
        setTextOrHide(leftButton, leftText);
        setTextOrHide(rightButton, rightText);
        setTextOrHide(button1View, confirmText);
    }

    /**
     * A null listener leaves the previously stored listener in place instead of clearing it.
     */
    public void setData(String title, String subtitle, String linkText, String leftText, String rightText, OnLinkClickListener linkListener, OnLeftClickListener leftListener, OnRightClickListener rightListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.linkText = linkText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.confirmText = null;
        if (linkListener != null) {
            this.linkListener = linkListener;
        }
        if (leftListener != null) {
            this.leftListener = leftListener;
        }
        if (rightListener != null) {
            this.rightListener = rightListener;
        }
    }

    private void setTextOrHide(TextView view, String text) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view.
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnLinkClickListener {
        void onLinkClick();
    }
}

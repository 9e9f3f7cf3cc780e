/*
 * Compound view that shows one payment-flow state at a time: a loading spinner, a success icon, or
 * an error icon with a retry or acknowledge button. The two- and three-argument constructors
 * inflate dcep_state_layout into this layout and cache its four child views. showState then
 * switches on a byte code to choose which of the icon and the loading bar is visible, set the
 * description text, anchor the description below the visible one, and set up the operation button.
 * Codes it does not handle change nothing.
 */
package com.garmetro.finance.dcep.view.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.view.loading.DcepLoadingBar;

public class DcepStateView extends ConstraintLayout {

    /**
     * Kept by initViews so that showState can resolve string resources.
     */
    private Context context;
    private DcepLoadingBar loadingBar;
    private ImageView iconView;
    private TextView descView;
    private TextView operationView;

    public DcepStateView(Context context) {
        super(context);
    }

    public DcepStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DcepStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates with this view as the parent so the children attach here; the id lookups below
     * expect those views to exist in that layout.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.dcep_state_layout, this);
        iconView = view.findViewById(R.id.state_imageView);
        loadingBar = view.findViewById(R.id.state_loadingBar);
        descView = view.findViewById(R.id.desc_textView);
        operationView = view.findViewById(R.id.operation_textView);
    }

    /**
     * Applies one state code; only some codes use errorMsg and listener. For example, code 18 with
     * an empty errorMsg shows the network-error string under the error icon, with a retry button
     * wired to listener, while code 19 ignores errorMsg.
     */
    public void showState(byte state, String errorMsg, OnStateActionListener listener) {
        // The description's constraint params are edited in place so that its top can follow
        // whichever of the icon or loading bar is visible.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) descView.getLayoutParams();
        switch (state) {
            // loading
            case 16:
                // While loading, errorMsg serves as the progress caption and the button is hidden.
                iconView.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                loadingBar.startLoading();
                descView.setText(errorMsg);
                layoutParams.topToBottom = loadingBar.getId();
                operationView.setVisibility(GONE);
                break;
            // success
            case 17:
                // Success ignores both errorMsg and listener and always shows the fixed success
                // string.
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.mipmap.dcep_success_icon);
                loadingBar.setVisibility(GONE);
                descView.setText(context.getResources().getString(R.string.dcep_pay_success));
                layoutParams.topToBottom = iconView.getId();
                operationView.setVisibility(GONE);
                break;
            // error with retry
            case 18:
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.mipmap.dcep_error_icon);
                loadingBar.setVisibility(GONE);
                // A null or empty message falls back to the network-error string, so this state
                // never shows a blank caption.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getResources().getString(R.string.dcep_network_error);
                }
                descView.setText(errorMsg);
                layoutParams.topToBottom = iconView.getId();
                operationView.setVisibility(VISIBLE);
                operationView.setText(context.getResources().getString(R.string.dcep_retry));
                operationView.setBackgroundResource(R.drawable.dcep_retry_bg);
                operationView.setOnClickListener(listener);
                break;
            // network error with retry
            case 19:
                // Network errors show the fixed string and the network icon whatever errorMsg
                // holds.
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.mipmap.dcep_net_icon);
                loadingBar.setVisibility(GONE);
                descView.setText(context.getResources().getString(R.string.dcep_network_error));
                layoutParams.topToBottom = iconView.getId();
                operationView.setVisibility(VISIBLE);
                operationView.setText(context.getResources().getString(R.string.dcep_retry));
                operationView.setBackgroundResource(R.drawable.dcep_retry_bg);
                operationView.setOnClickListener(listener);
                break;
            // error to acknowledge
            case 20:
            {
                // Same icon and message fallback as code 18, but the button takes the acknowledge
                // text and background instead of retry.
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.mipmap.dcep_error_icon);
                loadingBar.setVisibility(GONE);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getResources().getString(R.string.dcep_network_error);
                }
                descView.setText(errorMsg);
                layoutParams.topToBottom = iconView.getId();
                operationView.setOnClickListener(listener);
                operationView.setVisibility(VISIBLE);
                operationView.setBackgroundResource(R.drawable.dcep_known_bg);
                operationView.setText(context.getResources().getString(R.string.dcep_pay_known));
                break;
            }
            // Any other code leaves the view as it was.
            default:
                break;
        }
    }

    /**
     * Extends OnClickListener so that a listener can be passed straight to setOnClickListener on
     * the operation button.
     */
    public interface OnStateActionListener extends OnClickListener {

    }
}

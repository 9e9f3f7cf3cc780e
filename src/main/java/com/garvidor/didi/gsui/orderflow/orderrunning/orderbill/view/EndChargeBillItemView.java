/*
 * Row that edits one end-of-order fee. bind shows the label and hint, registers the row as its own
 * text watcher and picks the enabled or disabled background. After each edit, afterTextChanged
 * checks the new text and takes one of three paths: it turns a lone "." into "0." when nothing was
 * accepted yet, puts back the last accepted text, or accepts the new text. Accepted text goes into
 * lastValue and the bound fee info's fee_value, and the listener is notified. The cursor recorded
 * in beforeTextChanged places the caret after a rewrite, and bind must run before any edit or
 * click because both read feeInfo.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util.DecimalUtils;
import com.garvidor.didi.util.OmegaEventTracker;

/**
 * Editable row for one end-of-order fee; keeps the edit box to digits with at most one point,
 * within at most 7 characters, two decimals and a ceiling of 9999.99, and writes accepted text
 * back into the bound fee info.
 */
public class EndChargeBillItemView extends LinearLayout implements TextWatcher {

    private TextView labelView;
    private EditText valueEdit;

    private OnValueChangedListener listener;
    /**
     * Last accepted text. A refused edit is rolled back to it, and while it is empty a lone "." is
     * taken as "0.".
     */
    private String lastValue;
    /**
     * Both cursor fields hold the selection end as it was before the edit, and they are used to
     * put the caret back after the text is rewritten.
     */
    private int cursorStart;
    private int cursorEnd;
    NOrderEndChargeResponse.OrderFeeInfo feeInfo;
    private String orderId;

    public EndChargeBillItemView(Context context) {
        super(context);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    void initViews(Context context) {
        inflate(context, R.layout.order_fragment_bill_item, this);

        labelView = findViewById(R.id.label);
        valueEdit = findViewById(R.id.value);
        // The click handler reads feeInfo.fee_type, so bind must have run before the box is
        // tapped.
        valueEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OmegaEventTracker.trackSkFareClick(orderId, "" + feeInfo.fee_type);
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        cursorStart = valueEdit.getSelectionEnd();
        cursorEnd = valueEdit.getSelectionEnd();
    }

    @Override
    public void afterTextChanged(Editable s) {
        onInputChanged(s);
    }

    private void setHint(NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo) {
        if (StringUtils.isEmpty(orderFeeInfo.fee_value)) {
            return;
        }
        valueEdit.setHint(orderFeeInfo.fee_value);
        valueEdit.setTextSize(16);
    }


    public void bind(String orderId, NOrderEndChargeResponse.OrderFeeInfo feeInfo, OnValueChangedListener listener) {
        applyFeeInfo(feeInfo, listener);
        this.feeInfo = feeInfo;

        labelView.setText(feeInfo.fee_label);
        this.orderId = orderId;
    }

    private void onInputChanged(Editable s) {
        // The watcher is detached while the text is rewritten, so the setText calls below do not
        // re-enter afterTextChanged. It is re-attached at the end.
        valueEdit.removeTextChangedListener(this);

        String input = s.toString();
        // The order of checks matters: a lone "." with nothing accepted yet would otherwise be
        // refused by startsWithDot.
        if (isLeadingDot(input)) {
            prependZero(input);
        } else if (isInvalidInput(input)) {
            restoreLastValue();
        } else {
            saveValue(input);
        }
        // Non-empty text shows at size 24, while an empty box falls back to 16 so the hint set by
        // setHint keeps its smaller size.
        if (!StringUtils.isEmpty(valueEdit.getText().toString())) {
            valueEdit.setTextSize(24);
        } else {
            valueEdit.setTextSize(16);
        }
        valueEdit.addTextChangedListener(this);
    }

    private boolean isLeadingDot(String input) {
        return StringUtils.isEmpty(lastValue) && ".".equals(input);
    }

    private void prependZero(String input) {
        valueEdit.setText("0" + input);
        // "0." is the value a refused edit goes back to, so it is kept like any accepted text.
        saveValue("0" + input);
        // Typing "." into an empty box with the caret at 0 gives "0." with the caret at 2, after
        // the added zero.
        valueEdit.setSelection(cursorEnd + 2, cursorStart + 2);
    }

    private boolean isInvalidInput(String input) {
        // The pattern accepts digits with at most one point, and the empty string too. For
        // example, "12.345" fails on decimals, "10000" on the 9999.99 ceiling and "12345678" on
        // length.
        return isTooLong(input) || startsWithDot(input) || !input.matches("[0-9]*\\.?[0-9]*")
                || exceedsLimit(input) || hasTooManyDecimals(input);
    }

    private boolean isTooLong(String input) {
        // Anything over 7 characters is refused, so "9999.99" just fits.
        return !StringUtils.isEmpty(input) && input.length() > 7;
    }

    private boolean startsWithDot(String input) {
        return input.startsWith(".");
    }

    private boolean exceedsLimit(String input) {
        return com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util.DecimalUtils.parseDouble(input) > 9999.99;
    }

    private boolean hasTooManyDecimals(String input) {
        return DecimalUtils.hasMoreDecimals(input, 2);
    }

    private void applyFeeInfo(NOrderEndChargeResponse.OrderFeeInfo feeInfo, OnValueChangedListener listener) {
        setHint(feeInfo);

        this.listener = listener;
        valueEdit.addTextChangedListener(this);
        // Only isReadOnly == 1 disables the box, and the watcher is attached in either case.
        if (feeInfo.isReadOnly == 1) {
            valueEdit.setEnabled(false);
            setBackgroundResource(R.drawable.bg_end_charge_bill_item_disable);
        } else {
            setBackgroundResource(R.drawable.bg_end_charge_bill_item_enable);
        }
    }

    private void restoreLastValue() {
        valueEdit.setText(lastValue);
        // The caret goes back to where it stood before the refused keystroke.
        valueEdit.setSelection(cursorEnd, cursorStart);
    }

    private void saveValue(String value) {
        lastValue = value;
        feeInfo.fee_value = value;
        if (listener != null) {
            listener.onValueChanged();
        }
    }

    public void focusInput() {
        valueEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) valueEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // toggleSoftInput shows the keyboard when it is hidden but hides it when it is already
        // shown. If the input method service is unavailable, the call only focuses the box.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called after every accepted value, once fee_value already holds it.
     */
    public interface OnValueChangedListener {
        void onValueChanged();
    }
}

/*
 * Connects a card form's number, expiry and CVV fields and a card type selector to a validator, a
 * BIN rule matcher, an animator and event tracking. The host passes the controllers to the
 * constructor, then the views to bindInputs, and only then calls setupListeners, because every
 * listener reads the stored views. Any text edit recomputes form validity and toggles the submit
 * button. Number edits also go through a format watcher whose callback expands or collapses the
 * type selector and tip view and flags unsupported cards. Focus changes validate or refresh a
 * field and send a tracking event.
 */
package com.didi.payment.creditcard.global.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.global.track.CardTracker;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardNumberFormatWatcher;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.sdk.util.ToastHelper;

/**
 * Wires the card form inputs to validation, tracking and card type detection.
 */

public class CardFormBinder {

    /**
     * Tells from the typed number whether card info exists: a result of 1 expands the type
     * selector, and any other value resets it.
     */
    private BinRule binRuleMatcher;
    private CardInputValidator formController;

    private CardEditText cardNumberInput;
    private CardEditText dateInput;
    private CardEditText cvvInput;
    private CardTypeSelectView cardTypeSelect;
    private View tipView;
    private TextView submitButton;

    public CardFormBinder(BinRule matcher, CardInputValidator controller) {
        this.binRuleMatcher = matcher;
        this.formController = controller;
    }

    /**
     * Only stores the references; no listener is attached until setupListeners runs, so none of
     * these views may be null by then.
     */
    public void bindInputs(CardEditText cardNumberInput,
                           CardEditText dateInput,
                           CardEditText cvvInput,
                           CardTypeSelectView cardTypeSelect,
                           View tipView,
                           TextView submitButton) {
        this.cardNumberInput = cardNumberInput;
        this.dateInput = dateInput;
        this.cvvInput = cvvInput;
        this.cardTypeSelect = cardTypeSelect;
        this.tipView = tipView;
        this.submitButton = submitButton;
    }

    /**
     * Sets listeners on all form inputs.
     */
    public void setupListeners() {
        // Must follow bindInputs, since each setup method dereferences the stored views and would
        // throw NullPointerException on a fresh instance.
        setupCardNumberInput();
        setupDateInput();
        setupCvvInput();
        setupCardTypeSelect();
    }

    private void setupCardNumberInput() {
        CardNumberFormatWatcher formatWatcher = new CardNumberFormatWatcher(cardNumberInput);
        formatWatcher.setCallback(cardNumberCallback);
        // The format watcher is added before the shared watcher, so on each edit it reports the
        // number before form validity is recomputed.
        cardNumberInput.addTextChangedListener(formatWatcher);
        cardNumberInput.addTextChangedListener(textWatcher);
        cardNumberInput.setOnFocusChangeListener(focusListener);
    }

    private void setupDateInput() {
        dateInput.addTextChangedListener(textWatcher);
        dateInput.setOnFocusChangeListener(focusListener);
    }

    private void setupCvvInput() {
        cvvInput.addTextChangedListener(textWatcher);
        cvvInput.setOnFocusChangeListener(focusListener);
    }

    private void setupCardTypeSelect() {
        cardTypeSelect.setOnCardTypeSelectChangeListener(cardTypeListener);
    }

    /**
     * Shared by all three text fields, so a keystroke in any one of them re-evaluates the whole
     * form, not just the edited field.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isValid = formController.isFormValid(cardNumberInput, dateInput, cvvInput, cardTypeSelect);
            submitButton.setEnabled(isValid);
            // The expiry field is rechecked on every edit, including edits made in the number or
            // CVV field.
            formController.recheckField(dateInput);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One listener serves all three fields; tracking fires on both gaining and losing focus,
     * because the id check sits outside the focus branch.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                formController.validateField(v);
            } else {
                formController.onInputChanged(v);
            }

            int id = v.getId();
            if (id == R.id.et_card) {
                CardTracker.trackCardNumberClick(v.getContext());
            } else if (id == R.id.et_date) {
                CardTracker.trackExpirationClick(v.getContext());
            } else if (id == R.id.et_cvv) {
                CardTracker.trackCvvClick(v.getContext());
            }
        }
    };

    private CardTypeSelectView.CardTypeSelectListener cardTypeListener = new CardTypeSelectView.CardTypeSelectListener() {

        @Override
        public void onCardTypeSelected(int type) {
            // Each type change revalidates the number, which can show an error toast, but a failed
            // check only marks the field and does not skip the submit recompute below.
            boolean isValid = CardValidator.validateCardNumberAndToast(
                cardNumberInput.getContext(), cardNumberInput.getTextString());
            if (!isValid) {
                cardNumberInput.showError();
            }

            // If cardType is selected, we still check form state.
            isValid = formController.isFormValid(cardNumberInput, dateInput, cvvInput, cardTypeSelect);
            submitButton.setEnabled(isValid);

            // Type 0 is tracked as a credit click and 1 as a debit click; any other value sends
            // nothing.
            if (type == 0) {
                CardTracker.trackCreditClick(cardNumberInput.getContext());
            } else if (type == 1) {
                CardTracker.trackDebitClick(cardNumberInput.getContext());
            }
        }
    };

    private CardNumberFormatWatcher.CardNumberFormatCallback cardNumberCallback = new CardNumberFormatWatcher.CardNumberFormatCallback() {

        @Override
        public void onCardNumberChanged(String cardNumber) {
            // Called by the format watcher with the current number. For example, a result of 1
            // clears any error and expands the selector and tip, while 0 runs onCardNumberReset,
            // which clears the error, resets the selector and collapses both views.
            int cardInfoExist = binRuleMatcher.checkCardInfo(cardNumber);
            if (cardInfoExist == 1) {
                cardNumberInput.clearError();
                fieldHighlighter.expandView(cardTypeSelect, tipView);
            } else {
                onCardNumberReset();
            }

            // Runs after the branch above, so an unsupported number ends up showing its error even
            // if that branch just cleared it. The toast appears only when the number is exactly 6
            // characters long, so further typing keeps the error without repeating the message.
            if (formController.isUnsupportedCard(cardNumber)) {
                cardNumberInput.showError();
                if (cardNumber.length() == 6) {
                    ToastHelper.showToast(cardNumberInput.getContext(), cardNumberInput
                            .getContext().getString(R.string.one_payment_creditcard_global_error_not_support));
                }
            }
        }

        @Override
        public void onCardNumberReset() {
            cardNumberInput.clearError();
            cardTypeSelect.reset();
            fieldHighlighter.collapseView(cardTypeSelect, tipView);
        }
    };

    /**
     * Declared after the callbacks that use it; they only read it when they fire, which is after
     * construction, so it is already set by then.
     */
    private CardViewAnimator fieldHighlighter = new CardViewAnimator();
}

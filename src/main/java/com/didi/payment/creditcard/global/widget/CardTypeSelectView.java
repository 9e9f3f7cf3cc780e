package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Choice of the card's type on the add-card form: 1 credit, 2 debit; 0 while none is chosen.
 */
public class CardTypeSelectView extends android.widget.LinearLayout {

    public interface CardTypeSelectListener {
        void onCardTypeSelected(int type);
    }

    private final TextView creditView;
    private final TextView debitView;
    private final TextView hintView;
    private int cardType;
    private CardTypeSelectListener listener;

    public CardTypeSelectView(Context context) {
        this(context, null);
    }

    public CardTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        creditView = option(context, "Credit", 1);
        debitView = option(context, "Debit", 2);
        hintView = new TextView(context);
        hintView.setVisibility(GONE);
        addView(hintView);
    }

    private TextView option(Context context, String text, final int type) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setOnClickListener(v -> select(type));
        addView(view);
        return view;
    }

    private void select(int type) {
        cardType = type;
        creditView.setSelected(type == 1);
        debitView.setSelected(type == 2);
        hintView.setVisibility(GONE);
        if (listener != null) {
            listener.onCardTypeSelected(type);
        }
    }

    public int getCardType() {
        return cardType;
    }

    public boolean hasSelectedType() {
        return cardType != 0;
    }

    public void reset() {
        cardType = 0;
        creditView.setSelected(false);
        debitView.setSelected(false);
        hintView.setVisibility(GONE);
    }

    public void showUnselectedHint() {
        hintView.setText("Choose the card type");
        hintView.setVisibility(VISIBLE);
    }

    public void setOnCardTypeSelectChangeListener(CardTypeSelectListener listener) {
        this.listener = listener;
    }
}

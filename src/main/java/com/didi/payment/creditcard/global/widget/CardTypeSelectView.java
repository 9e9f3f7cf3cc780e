package com.didi.payment.creditcard.global.widget;

public class CardTypeSelectView extends android.widget.LinearLayout {
    public interface CardTypeSelectListener {
    void onCardTypeSelected(int type);
    }

    public int getCardType() { return 0; }
    public boolean hasSelectedType() { return false; }
    public void reset() {}
    public void showUnselectedHint() {}
    public void setOnCardTypeSelectChangeListener(CardTypeSelectListener p0) {}
}

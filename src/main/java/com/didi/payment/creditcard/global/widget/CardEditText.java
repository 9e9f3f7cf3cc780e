package com.didi.payment.creditcard.global.widget;

public class CardEditText extends androidx.appcompat.widget.AppCompatEditText {
    public void clearError() {}
    public String getTextString() { return null; }
    public boolean getTextWithoutSpace() { return false; }
    public void hideError() {}
    public void setMaxLength(int p0) {}
    public void showError() {}
}

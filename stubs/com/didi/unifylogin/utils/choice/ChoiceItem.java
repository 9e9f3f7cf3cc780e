// Stand-in for the unify-login SDK's verify-way choice (com.didi.unifylogin.utils.choice.ChoiceItem).
package com.didi.unifylogin.utils.choice;

public class ChoiceItem {

    public final int type;
    public final String text;

    public ChoiceItem(int type, String text) {
        this.type = type;
        this.text = text;
    }
}

// Stand-in for the unify-login SDK's verify-way choice of the code pages
// (com.didi.unifylogin.utils.choice.VerifyChoice): 1 voice, 2 retrieve, 3 email code, 4 WhatsApp.
package com.didi.unifylogin.utils.choice;

public class VerifyChoice extends ChoiceItem {

    public VerifyChoice(int type, String text) {
        super(type, text);
    }
}

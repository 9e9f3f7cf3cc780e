// Stand-in for the unify-login SDK's main button (com.didi.unifylogin.utils.customview.LoginCustomButton).
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginCustomButton extends Button {

    public LoginCustomButton(Context context) {
        super(context);
    }

    public LoginCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnText(CharSequence text) {
        setText(text);
    }
}

// Stand-in for the Hummer JS engine's "Button" component.
package com.didi.hummer.component.button;

import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.HummerComponent;

import java.util.Map;

public class Button extends HummerComponent<android.widget.Button> {

    private Map pressedStyle;
    private Map disabledStyle;

    public Button(HummerContext context, JSContext jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected android.widget.Button createViewInstance(Context context) {
        return new android.widget.Button(context);
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public void setPressed(Map style) {
        pressedStyle = style;
    }

    /** A non-empty disabled style turns the button off. */
    public void setDisabled(Map style) {
        disabledStyle = style;
        getView().setEnabled(style == null || style.isEmpty());
    }
}

/*
 * Script-facing text component that adds addClick as a 'tap' listener and overrides the font
 * family setter so one family name is served from a bundled asset font.
 */
package com.didi.pay.widget;

import android.graphics.Typeface;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsAttribute;
import com.didi.hummer.annotation.JsMethod;

@Component
public class Text extends com.didi.hummer.component.text.Text {

    public static final String MODULE = "Widget";

    public Text(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @JsMethod
    public void addClick(final com.didi.hummer.core.engine.JSCallback callbackFunc) {
        addEventListener("tap", callbackFunc);
    }

    @Override
    @JsAttribute
    public void setFontFamily(String fontFamily) {
        // Only this exact name is remapped to the Barlow_Medium.ttf asset; every other name,
        // including null, goes to the base setter.
        if("DINAlternate-Bold".equals(fontFamily)) {
            try {
                // The asset is read again on each call.
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "Barlow_Medium.ttf");
                getView().setTypeface(typeFace);
            } catch (Exception e) {
                // keep the current typeface if the asset cannot be loaded
            }
        } else {
            super.setFontFamily(fontFamily);
        }
    }

}

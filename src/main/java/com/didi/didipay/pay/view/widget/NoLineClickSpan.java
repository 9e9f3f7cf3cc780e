/*
 * A ClickableSpan that draws its text in a fixed colour with no underline and carries an optional
 * value of type T, which callers read back through getParam; its own onClick does nothing.
 */
package com.didi.didipay.pay.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan<T> extends ClickableSpan {

    private int color;
    private T param;

    public NoLineClickSpan( int color) {
        this.color = color;
    }

    public NoLineClickSpan( T param,int color) {
        this.color = color;
        this.param=param;
    }

    @Override
    public void onClick(View widget) {

    }

    public T getParam() {
        return param;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 指定Span字体样式
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}

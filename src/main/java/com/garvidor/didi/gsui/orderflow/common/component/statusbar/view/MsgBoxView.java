/*
 * Display operations the status bar presenter calls: show or hide the box and its button, and set
 * text, background and icon image.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.view;

import android.content.Context;

import com.didichuxing.driver.sdk.mvp.IView;

public interface MsgBoxView extends IView {

    Context getCurrentContext();

    void setMsgBoxIconVisibility(int visibility);
    void setMsgBoxLayoutVisibility(int visibility);
    void setMsgBoxLayoutBackground(boolean isTap);
    void setMsgBoxText(CharSequence text);
    void setMsgBoxIconUrl(String url);

}

/*
 * Contract a presenter uses to set the bottom bar's fee and slider text, enable the slider and
 * register its completion listener.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar.view;

import android.view.View;

import com.didichuxing.driver.sdk.mvp.IView;

public interface BottomBarMvpView extends IView {
    void setFeeText(CharSequence feeText);

    void setSliderText(String text);

    void setClickable(boolean enable);

    void setCostVisibility(boolean visibility);

    void setSlideFullListener(View.OnClickListener listener);
}

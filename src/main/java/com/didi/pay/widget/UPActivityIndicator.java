/*
 * Spinner component built from a style and a scale instead of a view id. An indeterminate
 * ProgressBar, sized from a base dimension times the scale, sits inside a FrameLayout.
 * startAnimating and stopAnimating show or hide the whole frame.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.R;

@Component
public class UPActivityIndicator extends com.didi.hummer.render.component.base.HummerComponent<FrameLayout> {

    private float scale;
    private int style;

    public UPActivityIndicator(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, int style, float scale) {
        super(context, jsValue, null);

        float size = context.getResources().getDimension(R.dimen.dp_25);
        // A scale of 0 means the default 1; e.g. a base of 75px gives 75 by 75 at scale 0 and 112
        // by 112 at 1.5, since the product is truncated.
        if (scale == 0.0f) {
            scale = 1.0f;
        }
        ProgressBar spinner = new ProgressBar(context);
        // Style 1 picks the first loading drawable; any other value picks the second.
        if (style == 1) {
            spinner.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.hummer_pay_sp_pay_item_loading_anim_style_1));
        } else {
            spinner.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.hummer_pay_sp_pay_item_loading_anim_style_2));
        }
        int width = (int) (size * scale);
        int height = (int) (size * scale);
        getView().addView(spinner, new ViewGroup.LayoutParams(width,height));
    }

    @Override
    protected FrameLayout createViewInstance(Context context) {
        return new FrameLayout(context);
    }

    @JsMethod
    public void startAnimating() {
        if (getView() != null) {
            getView().setVisibility(android.view.View.VISIBLE);
        }
    }

    @JsMethod
    public void stopAnimating() {
        if (getView() != null) {
            getView().setVisibility(android.view.View.GONE);
        }
    }
}

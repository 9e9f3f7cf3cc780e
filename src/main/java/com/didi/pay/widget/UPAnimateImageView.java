/*
 * Frame animation component in which setAnimateInfo loads each image path into one
 * AnimationDrawable, set as the ImageView background, and startAnimating and stopAnimating drive
 * it. Until setAnimateInfo has created the drawable, start and stop do nothing.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.util.DrawableUtil;

import java.util.List;
import java.util.Map;

@Component
public class UPAnimateImageView extends com.didi.hummer.render.component.base.HummerComponent<ImageView> {

    public static final String MODULE = "Widget";

    private AnimationDrawable aniDrawable;

    public UPAnimateImageView(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @Override
    protected ImageView createViewInstance(Context context) {
        return new ImageView(context);
    }

    @JsMethod
    public void startAnimating() {
        if (aniDrawable != null) {
            aniDrawable.start();
        }
    }

    @JsMethod
    public void stopAnimating() {
        if (aniDrawable != null) {
            aniDrawable.stop();
        }
    }

    @JsMethod
    public void setAnimateInfo(Map params) {
        if (params != null) {
            List<String> images = (List) params.get("images");
            Object durVar = params.get("duration");
            String duration = String.valueOf(durVar);
            int aniDuration = 0;
            if (durVar != null) {
                // duration is in seconds and may be any value whose text parses as a double; 1.5
                // becomes 1500 ms. When the key is absent the total is 0.
                aniDuration = (int) (Double.valueOf(duration) * 1000.0);
            }
            String repeat = String.valueOf(params.get("repeatCount"));
            int repeatCount = 0;
            if (params.get("repeatCount") != null) {
                // repeatCount must read as a whole number, since Long.valueOf throws
                // NumberFormatException on text such as 3.0.
                repeatCount = Long.valueOf(repeat).intValue();
            }

            // The drawable is kept between calls, so frames from a later call are appended after
            // the earlier ones.
            if (aniDrawable == null) {
                aniDrawable = new AnimationDrawable();
            }
            if (images != null && images.size() > 0) {
                for (Object homeUrl : images) {
                    String filePath = homeUrl.toString();
                    Drawable drawable = DrawableUtil.loadDrawable(getContext(), filePath);
                    if (null != drawable) {
                        // Each frame gets the total divided by the list size, counting images that
                        // failed to load; 1000 ms over 3 images gives 333 ms each.
                        int frameDur = aniDuration / images.size();
                        aniDrawable.addFrame(drawable, frameDur);
                    }
                }
            }
            aniDrawable.setOneShot(false);
            ImageView imageView = getView();
            imageView.setBackground(aniDrawable);
        }
    }
}

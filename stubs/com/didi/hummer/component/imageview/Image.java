// Stand-in for the Hummer JS engine's "Image" component. Images load through the image adapter
// given in the SDK config (none set: nothing is shown).
package com.didi.hummer.component.imageview;

import android.content.Context;
import android.widget.ImageView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.HummerComponent;

import java.util.Map;

public class Image extends HummerComponent<ImageView> {

    private String src;
    private int gifRepeatCount;

    public Image(HummerContext context, JSContext jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected ImageView createViewInstance(Context context) {
        return new ImageView(context);
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
        com.didi.hummer.adapter.a.b loader = com.didi.hummer.adapter.a_2.c(mHummerContext.getNamespace());
        if (loader != null && src != null) {
            loader.a(src, getView());
        }
    }

    /** load(src) or load({src: ...}). */
    public void load(Object source) {
        if (source instanceof Map) {
            Object s = ((Map) source).get("src");
            setSrc(s == null ? null : String.valueOf(s));
        } else if (source != null) {
            setSrc(String.valueOf(source));
        }
    }

    public void setGifSrc(String src) {
        this.src = src;
        com.didi.hummer.adapter.a.b loader = com.didi.hummer.adapter.a_2.c(mHummerContext.getNamespace());
        if (loader != null && src != null) {
            loader.a(src, gifRepeatCount, getView());
        }
    }

    public void setGifRepeatCount(int count) {
        this.gifRepeatCount = count;
    }
}

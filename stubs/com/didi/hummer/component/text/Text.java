// Stand-in for the Hummer JS engine's "Text" component (a TextView).
package com.didi.hummer.component.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.HummerComponent;

public class Text extends HummerComponent<TextView> {

    public Text(HummerContext context, JSContext jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected TextView createViewInstance(Context context) {
        return new TextView(context);
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public void setFormattedText(String text) {
        getView().setText(text == null ? null : Html.fromHtml(text));
    }

    /** Rich text: a string, or a map/list of pieces with a "text" each. */
    public void setRichText(Object richText) {
        StringBuilder sb = new StringBuilder();
        appendText(sb, richText);
        getView().setText(sb.toString());
    }

    private static void appendText(StringBuilder sb, Object o) {
        if (o instanceof java.util.Map) {
            Object t = ((java.util.Map) o).get("text");
            if (t != null) {
                sb.append(t);
            }
        } else if (o instanceof java.util.List) {
            for (Object item : (java.util.List) o) {
                appendText(sb, item);
            }
        } else if (o != null) {
            sb.append(o);
        }
    }

    public void setFontFamily(String fontFamily) {
        getView().setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
    }
}

/*
 * Renders text through RichTextParser and paints the ranges it returns in one highlight color.
 * setText keeps the parser's first entry as the visible plain text and passes the remaining
 * entries to setSpan, which colors them on the shared spannableText. Empty text, or text with no
 * parsed entries, goes to the base TextView unchanged.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.sdk.util.StringHelper;
import com.didi.sdk.view.richtextview.RichTextInfo;
import com.didi.sdk.view.richtextview.RichTextParser;

import java.util.ArrayList;

public class HightLightTextView extends AppCompatTextView {
    private String hightLightColor;
    /**
     * A view whose tag equals this string is painted with the fixed red color instead of the
     * configured or default one.
     */
    private static String redTag = "red";
    /**
     * Written in setText just before setSpan runs, because setSpan adds its spans to this object.
     */
    private SpannableString spannableText;

    public HightLightTextView(Context context) {
        super(context);
    }

    public HightLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            String originStr = text.toString();
            boolean isFormat = false;
            RichTextParser parser = new RichTextParser();
            ArrayList<RichTextInfo> ranges = parser.parse(originStr, null);
            // The first entry carries the plain text, the rest are highlight ranges
            if (ranges.size() > 0) {
                String sourceStr = ranges.remove(0).text;
                originStr = sourceStr;
                isFormat = true;
            }
            if (isFormat) {
                spannableText = new SpannableString(originStr);
                setSpan(ranges);
                super.setText(spannableText, type);
            } else {
                super.setText(text, type);
            }
        } else {
            super.setText(text, type);
        }
    }

    private void setSpan(ArrayList<RichTextInfo> ranges) {
        // The color is resolved on each setText, so setHightLightColor only affects text set after
        // it; a null or empty color falls back to the default.
        String tHightLightColor = StringHelper.isEmpty(hightLightColor) ? "#FF6628" : hightLightColor;
        int color = Color.parseColor(redTag.equals(getTag()) ? "#dd170c" : tHightLightColor);
        for (RichTextInfo range : ranges) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Each range's start and end index into the plain text taken from the parser's first
            // entry.
            spannableText.setSpan(colorSpan, range.start, range.end, 18);
        }
    }

    public void setHightLightColor(String hightLightColor) {
        this.hightLightColor = hightLightColor;
    }

}

/*
 * Builds agreement text as a SpannableString whose bracketed title is drawn in a highlight colour
 * through a NoLineClickSpan whose click does nothing.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.didi.didipay.R;
import com.didi.didipay.pay.view.widget.NoLineClickSpan;

/**
 * 协议 util 类，填充协议的文案和对应的点击事件
 */
public class ContractUtil {

    /**
     * 生成 cashier 默认的协议文案
     * @param context
     * @return
     */
    public static SpannableString getProtocolString(Context context) {
        String allText = "服务详情见《免密支付服务协议》";
        int light_color = context.getResources().getColor(R.color.color_FF7332);
        SpannableString spannableString = new SpannableString(allText);
        // Span 5..15 covers the 《…》 title: the five-character lead-in takes indexes 0-4, the
        // bracketed title 5-14, and the string length is 15.
        spannableString.setSpan(new NoLineClickSpan(light_color) {
            @Override
            public void onClick(View widget) {
                // 点击不做处理
            }
        }, 5, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 生成自定义的协议 String
     * @param context
     * @param allText  全部文案
     * @param startIndex 点击的开始位置
     * @param endIndex 点击的结束位置
     * @return
     */
    public static SpannableString getProtocolString(Context context, String allText, int startIndex, int endIndex) {
        //错误参数，直接退出
        if (context == null || TextUtils.isEmpty(allText) || startIndex > endIndex || allText.length() < endIndex) {
            // Null is returned for a null context, empty text, start after end, or end beyond the
            // text length; start equal to end passes and gives an empty span. Example: text of
            // length 10 with endIndex 11 returns null.
            return null;
        }
        int light_color = context.getResources().getColor(R.color.color_FF7332);
        SpannableString spannableString = new SpannableString(allText);
        spannableString.setSpan(new NoLineClickSpan(light_color) {
            @Override
            public void onClick(View widget) {
                // 点击不做处理
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}

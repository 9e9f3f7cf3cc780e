package com.didi.universal.pay.sdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * 加载图片，指定生命周期
     * @param context   上下文，建议用fragment或者activity的上下文，利用其中context生命周期进行管理
     * @param url       图片链接
     * @param imageView imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView){
        // Passes -1 as the placeholder and error resource, so no real drawable is shown in either
        // case.
        loadImage(context, url, imageView, -1);
    }

    /**
     * 加载图片，指定生命周期
     * @param context   上下文，建议用fragment或者activity的上下文，利用其中context生命周期进行管理
     * @param url       图片链接
     * @param imageView imageView
     * @param resId     占位图
     */
    public static void loadImage(Context context, String url, ImageView imageView, int resId){
        // A null view is ignored silently; the context still has to be usable by Glide.with.
        if (imageView == null) {
            return;
        }
        // The same resource serves as placeholder while loading and as the image on failure.
        Glide.with(context).load(url).placeholder(resId).error(resId).into(imageView);
    }
}

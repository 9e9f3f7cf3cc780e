/*
 * Loads a URL or a drawable into an ImageView through Glide, using the view's own context. A null
 * view, a null drawable or an empty URL makes the call do nothing.
 */
package com.didi.didipay.pay.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DidipayGlideUtil {

    public static void loadImage(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    public static void loadImage(ImageView imageView, Drawable drawable) {
        if (imageView != null && drawable != null) {
            Glide.with(imageView.getContext()).load(drawable).into(imageView);
        }
    }
}

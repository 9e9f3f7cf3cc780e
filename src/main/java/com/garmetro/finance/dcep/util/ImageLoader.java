/*
 * Loads a URL into an ImageView with Glide, using one resource as both the placeholder and the
 * error image; a null ImageView is ignored.
 */
package com.garmetro.finance.dcep.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void load(Context context, String url, ImageView imageView, int placeholderResId) {
        if (imageView == null) {
            return;
        }

        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}

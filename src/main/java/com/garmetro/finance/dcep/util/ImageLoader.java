package com.garmetro.finance.dcep.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    /**
     * The same resource is used both as the placeholder and as the error image.
     */
    public static void load4(Context context, String url, ImageView imageView, int center_inside) {
        if (imageView == null) {
            return;
        }

        Glide.with(context).load(url).placeholder(center_inside).error(center_inside).into(imageView);
    }
}

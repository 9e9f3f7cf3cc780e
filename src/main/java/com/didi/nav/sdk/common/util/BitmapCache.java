package com.didi.nav.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 转向图标缓存：图标按名字取 drawable（数字名取 nav_turn_&lt;数字&gt;），大图是放大 1.5 倍的同一图标。没有的图标为空。
 */
public class BitmapCache {
    private final Context context;
    private final Map<String, Bitmap> normal = new HashMap<>();
    private final Map<String, Bitmap> big = new HashMap<>();

    public BitmapCache(Context context) {
        this.context = context;
    }

    public Bitmap getNormalBitmap(String name) {
        if (!normal.containsKey(name)) {
            String res = name.matches("\\d+") ? "nav_turn_" + name : name;
            int id = context.getResources().getIdentifier(res, "drawable", context.getPackageName());
            normal.put(name, id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id));
        }
        return normal.get(name);
    }

    public Bitmap getBigBitmap(String name) {
        if (!big.containsKey(name)) {
            Bitmap b = getNormalBitmap(name);
            big.put(name, b == null ? null : Bitmap.createScaledBitmap(b, b.getWidth() * 3 / 2, b.getHeight() * 3 / 2, true));
        }
        return big.get(name);
    }
}

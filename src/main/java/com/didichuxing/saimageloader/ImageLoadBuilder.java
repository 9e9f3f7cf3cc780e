/*
 * Public entry point that collects a URL or resource id plus placeholder and error resource ids,
 * then loads into an ImageView through one of two loaders. A static flag shared by all instances
 * records which loader to try first. If the preferred one throws, the other is tried, and if that
 * succeeds it becomes preferred for later calls. If both throw, the failure is swallowed and the
 * caller is not told.
 */
package com.didichuxing.saimageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 全局图片加载构造入口
 */
public final class ImageLoadBuilder {
    private Context context = null;
    private ImageView imageView = null;
    private Object source = null;
    private Object placeholder = null;
    private Object error = null;
    // 默认优先使用主加载器
    private static boolean preferFirstLoader = true;

    private ImageLoadBuilder(Context context) {
        this.context = context;
    }

    public static ImageLoadBuilder with(Context context) {
        return new ImageLoadBuilder(context);
    }

    public ImageLoadBuilder load(String url) {
        this.source = url;
        return this;
    }

    public ImageLoadBuilder load(int resId) {
        this.source = resId;
        return this;
    }

    public ImageLoadBuilder placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageLoadBuilder error(int resId) {
        this.error = resId;
        return this;
    }

    /**
     * Example: with the flag true, if GlideLoader throws and DrawableGlideLoader does not, the
     * flag becomes false and the next into call starts with DrawableGlideLoader. Only exceptions
     * thrown during this call trigger the switch.
     */
    public void into(ImageView imageView) {
        this.imageView = imageView;
        if (preferFirstLoader) {
            try {
                loadWithPrimary();
            } catch (Throwable t) {
                try {
                    loadWithSecondary();
                    // 次加载器加载成功后，下次默认优先使用次加载器
                    preferFirstLoader = false;
                } catch (Throwable t2) {}
            }
        } else {
            try {
                loadWithSecondary();
            } catch (Throwable t) {
                try {
                    loadWithPrimary();
                    // 主加载器加载成功后，下次默认优先使用主加载器
                    preferFirstLoader = true;
                } catch (Throwable t2) {}
            }
        }
    }

    // 加载器1（RequestBuilder）
    private void loadWithPrimary() {
        GlideLoader.with(context).source(source).placeholder(placeholder).error(error).into(imageView);
    }

    // 加载器2（DrawableRequestBuilder）
    private void loadWithSecondary() {
        DrawableGlideLoader.with(context).source(source).placeholder(placeholder).error(error).into(imageView);
    }
}

/*
 * Fluent wrapper that collects a source, a placeholder and an error image, then on into either
 * sets a Drawable on the view directly or builds a Glide request for the source. The setters only
 * store values, and into stores the target and runs load, so every setter must come before into.
 * The request caches the source on disk and applies placeholder and error only when they are an
 * Integer resource id or a Drawable.
 */
package com.didichuxing.saimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

/**
 * 基于 DrawableRequestBuilder 的图片加载器
 */
class DrawableGlideLoader {
    /**
     * All fields start as null; a null placeholder or error is skipped during load.
     */
    private Context context = null;
    private ImageView target = null;
    private Object source = null;
    private Object placeholder = null;
    private Object error = null;

    DrawableGlideLoader(Context context) {
        this.context = context;
    }

    static DrawableGlideLoader with(Context context) {
        return new DrawableGlideLoader(context);
    }

    DrawableGlideLoader source(Object source) {
        this.source = source;
        return this;
    }

    DrawableGlideLoader placeholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    DrawableGlideLoader error(Object error) {
        this.error = error;
        return this;
    }

    void into(ImageView imageView) {
        this.target = imageView;
        load();
    }

    private void load() {
        // A Drawable source goes straight to the view without Glide, so placeholder, error and
        // disk-cache settings have no effect on it.
        if (source instanceof Drawable) {
            target.setImageDrawable((Drawable) source);
        } else {
            DrawableRequestBuilder requestBuilder = null;
            if (source instanceof String) {
                requestBuilder = Glide.with(context).load((String) source);
            } else if (source instanceof Integer) {
                requestBuilder = Glide.with(context).load((Integer) source);
            } else if (source instanceof Uri) {
                // A Uri source goes through loadFromMediaStore, not the plain load overload.
                requestBuilder = Glide.with(context).loadFromMediaStore((Uri) source);
            } else if (source instanceof URL) {
                requestBuilder = Glide.with(context).load((URL) source);
            } else if (source instanceof Bitmap) {
                // A Bitmap is re-encoded in memory as a PNG at quality 100, and Glide receives the
                // resulting bytes.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ((Bitmap) source).compress(Bitmap.CompressFormat.PNG, 100, baos);
                requestBuilder = Glide.with(context).load(baos.toByteArray());
            } else if (source instanceof File) {
                requestBuilder = Glide.with(context).load((File) source);
            } else if (source instanceof byte[]) {
                requestBuilder = Glide.with(context).load((byte[]) source);
            } else {
                // Any other type, null included, goes to the generic load(Object) overload.
                requestBuilder = Glide.with(context).load(source);
            }
            // Keeps the original fetched data on disk, so later loads of the same source can reuse
            // it instead of fetching it again.
            if (requestBuilder != null) {
                requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            }
            if (requestBuilder != null) {
                // Placeholder values that are neither Integer nor Drawable are ignored without
                // error; the error block below follows the same rule.
                if (placeholder instanceof Integer) {
                    requestBuilder = requestBuilder.placeholder((Integer) placeholder);
                } else if (placeholder instanceof Drawable) {
                    requestBuilder = requestBuilder.placeholder((Drawable) placeholder);
                }
            }
            if (requestBuilder != null) {
                if (error instanceof Integer) {
                    requestBuilder = requestBuilder.error((Integer) error);
                } else if (error instanceof Drawable) {
                    requestBuilder = requestBuilder.error((Drawable) error);
                }
            }
            // Starts Glide's load into the view that into stored just before calling load.
            if (requestBuilder != null) requestBuilder.into(target);
        }
    }
}

/*
 * Follows the same collect-then-load flow as DrawableGlideLoader, but passes every source type to
 * a Glide load overload, Drawable and Bitmap included, without setting them on the view or
 * re-encoding them. The private constructor means instances come only from with. Nothing loads
 * until into stores the target and runs load once.
 */
package com.didichuxing.saimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;

/**
 * 基于 RequestBuilder 的图片加载器
 */
class GlideLoader {
    /**
     * All fields start as null; a null placeholder or error is skipped during load.
     */
    private Context context = null;
    private ImageView target = null;
    private Object source = null;
    private Object placeholder = null;
    private Object error = null;

    private GlideLoader(Context context) {
        this.context = context;
    }

    static GlideLoader with(Context context) {
        return new GlideLoader(context);
    }

    GlideLoader source(Object source) {
        this.source = source;
        return this;
    }

    GlideLoader placeholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    GlideLoader error(Object error) {
        this.error = error;
        return this;
    }

    void into(ImageView imageView) {
        this.target = imageView;
        load();
    }

    private void load() {
        DrawableRequestBuilder requestBuilder = null;
        // The order of the instanceof tests picks the load overload from the runtime type;
        // anything unmatched, null included, goes to load(Object).
        if (source instanceof String) {
            requestBuilder = Glide.with(context).load((String) source);
        } else if (source instanceof Integer) {
            requestBuilder = Glide.with(context).load((Integer) source);
        } else if (source instanceof Drawable) {
            requestBuilder = Glide.with(context).load((Drawable) source);
        } else if (source instanceof Bitmap) {
            requestBuilder = Glide.with(context).load((Bitmap) source);
        } else if (source instanceof Uri) {
            requestBuilder = Glide.with(context).load((Uri) source);
        } else if (source instanceof URL) {
            requestBuilder = Glide.with(context).load((URL) source);
        } else if (source instanceof File) {
            requestBuilder = Glide.with(context).load((File) source);
        } else if (source instanceof byte[]) {
            requestBuilder = Glide.with(context).load((byte[]) source);
        } else {
            requestBuilder = Glide.with(context).load(source);
        }
        if (requestBuilder != null) {
            // SOURCE (Glide 3's name for caching the unmodified fetched data) keeps the source on
            // disk.
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }
        // Only an Integer resource id or a Drawable is applied as the placeholder; any other
        // value, null included, leaves Glide's default.
        if (requestBuilder != null) {
            if (placeholder instanceof Integer) {
                requestBuilder = requestBuilder.placeholder((Integer) placeholder);
            } else if (placeholder instanceof Drawable) {
                requestBuilder = requestBuilder.placeholder((Drawable) placeholder);
            }
        }
        // Same type rule as the placeholder: an error value that is neither Integer nor Drawable
        // is skipped.
        if (requestBuilder != null) {
            if (error instanceof Integer) {
                requestBuilder = requestBuilder.error((Integer) error);
            } else if (error instanceof Drawable) {
                requestBuilder = requestBuilder.error((Drawable) error);
            }
        }
        if (requestBuilder != null) requestBuilder.into(target);
    }
}

/*
 * Implements b with Glide 3 request builders. URLs and resource ids are loaded into an ImageView,
 * optionally as animations with a loop count, or fetched only for their drawable or intrinsic size
 * through a_2 and c callbacks. View loads use the view's context, while callback loads use e_2.a.
 * Glide calls sit in try blocks that print and swallow exceptions, and only the callback variants
 * report such a failure, with null or a 0 by 0 size.
 */
package com.didi.payment.hummer.error;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.didi.hummer.adapter.a.a_2;
import com.didi.hummer.adapter.a.b;
import com.didi.hummer.adapter.a.c;
import com.didi.hummer.e_2;

public class GlideImageLoader implements b {

    @Override
    public void a(String url, ImageView imageView) {
        a(url, null, null, imageView);
    }

    @Override
    public void a(String url, Drawable placeholder, Drawable error, ImageView imageView) {
        try {
            DrawableRequestBuilder<String> builder = Glide.with(imageView.getContext())
                    .load(url);
            // Only with CENTER scale type is the original pixel size kept and the placeholder and
            // error drawables applied; with any other scale type Glide sizes to the view and both
            // drawables are ignored.
            if (imageView.getScaleType() == ImageView.ScaleType.CENTER) {
                builder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                if (placeholder != null) {
                    builder.placeholder(placeholder);
                }

                if (error != null) {
                    builder.error(error);
                }
            }
            builder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String url, int loopCount, ImageView imageView) {
        loadImageWithDrawables(url, null, null, loopCount, imageView);
    }

    public void loadImageWithDrawables(String url, Drawable placeholder, Drawable error, int loopCount, ImageView imageView) {
        try {
            // A loop count of 0 becomes -1, which Glide 3 treats as looping forever instead of
            // using the image's own loop count; a count of 3 is passed unchanged.
            if (loopCount == 0) {
                loopCount = -1;
            }
            DrawableRequestBuilder<String> builder = Glide.with(imageView.getContext()).load(url);
            if (imageView.getScaleType() == ImageView.ScaleType.CENTER) {
                builder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                if (placeholder != null) {
                    builder.placeholder(placeholder);
                }

                if (error != null) {
                    builder.error(error);
                }
            }

            try {
                // The target applies the loop count to an animated drawable once it loads; SOURCE
                // disk caching keeps the original downloaded data rather than resized results.
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView, loopCount);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(int localSrcId, ImageView imageView) {
        // A null view is ignored; the resource is set directly without Glide, so no loop count or
        // sizing applies.
        if (imageView != null) {
            imageView.setImageResource(localSrcId);
        }
    }

    @Override
    public void a(int localSrcId, int loopCount, ImageView imageView) {
        try {
            if (loopCount == 0) {
                loopCount = -1;
            }
            // Same loop-count and CENTER sizing rules as the URL variant, but no placeholder or
            // error drawable can be given.
            DrawableRequestBuilder<Integer> builder = Glide.with(imageView.getContext()).load(localSrcId);
            if (imageView.getScaleType() == ImageView.ScaleType.CENTER) {
                builder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            try {
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView, loopCount);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String url, final a_2 callback) {
        try {
            // onResourceReady runs only on success, so a failure after the request starts never
            // reaches the callback, while a synchronous exception reports null.
            Glide.with(e_2.a).load(url).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (callback != null) {
                        callback.onDrawableLoaded(resource);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDrawableLoaded(null);
            }
        }
    }

    /**
     * Resolves the drawable synchronously from e_2.a's resources with no try block, so an unknown
     * id throws to the caller and the callback is not called.
     */
    @Override
    public void a(int localSrcId, a_2 callback) {
        // 构造Drawable
        Drawable drawable = e_2.a.getResources().getDrawable(localSrcId);
        if (callback != null) {
            callback.onDrawableLoaded(drawable);
        }
    }

    @Override
    public void a(String url, final c callback) {
        try {
            Glide.with(e_2.a)
                    .load(url)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (callback != null) {
                                // Reports the loaded drawable's intrinsic width and height, which
                                // a drawable without an intrinsic size gives as -1.
                                callback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onSizeReady(0, 0);
            }
        }
    }
}

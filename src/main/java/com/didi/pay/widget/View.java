/*
 * A pay widget view whose layout reports background changes back to it, so it can draw a box
 * shadow behind its content. setShadow parses the shadow string and keeps a ShadowView at child
 * index 0; that view's drawable paints the blurred shadow and then the saved background.
 * onSetBackground stores each new background and rebuilds the shadow with it, and removeAll keeps
 * the ShadowView in place while clearing the other children. appendChild detaches a child from any
 * earlier parent before adding it, and the animation methods record the height and run callbacks.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.R;
import com.didi.payment.base.utils.PayLogUtils;
import com.facebook.yoga.YogaNode;

@Component
public class View extends com.didi.hummer.component.view.View implements BgHookYogaLayout.OnSetBackgroundListener {

    /**
     * Module name passed to every PayLogUtils call in this class.
     */
    public static final String MODULE = "Widget";

    /**
     * Layout height captured by beginAnimation. It is read only for the log line in
     * doExpandSelfAnimation.
     */
    private float animBeginHeight = 0.0f;

    /**
     * The last value given to setShadow. onSetBackground reads it to decide whether to rebuild the
     * shadow.
     */
    private String shadowStr;
    /**
     * The background most recently reported through onSetBackground. It is drawn inside the shadow
     * and restored when the shadow is removed.
     */
    private Drawable orignalBackground;

    public View(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext engine, String namespace) {
        super(context, engine, namespace);
    }

    @Override
    protected com.didi.hummer.render.style.HummerLayout createViewInstance(Context context) {
        // The layout is registered with this view as its background listener, which is how
        // onSetBackground gets called.
        BgHookYogaLayout layout = new BgHookYogaLayout(context);
        layout.setOnSetBackgroundListener(this);
        return layout;
    }

    /**
     * Shadow as "offsetX offsetY blur #RRGGBBAA" (sizes in dp): a ShadowView at child 0 draws the
     * blurred shadow and the view's own background over it; an empty value removes it.
     */
    @JsMethod
    public void setShadow(String shadow) {
        // The string is stored before parsing, so onSetBackground sees the new value even when the
        // shadow is being cleared.
        shadowStr = shadow;
        String[] parts = TextUtils.isEmpty(shadow) ? new String[0] : shadow.trim().split("\\s+");
        // Fewer than four tokens, including an empty value, removes the ShadowView and puts the
        // saved background back on the view.
        if (parts.length < 4) {
            if (bg != null) {
                getView().removeView(bg);
                bg = null;
                getView().setBackground(orignalBackground);
            }
            return;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        // "px" is stripped and the number is scaled by density, so "2px" at density 2 becomes 4
        // pixels. A non-numeric token throws a NumberFormatException.
        final float dx = Float.parseFloat(parts[0].replace("px", "")) * density;
        final float dy = Float.parseFloat(parts[1].replace("px", "")) * density;
        final float blur = Float.parseFloat(parts[2].replace("px", "")) * density;
        String c = parts[3].startsWith("#") ? parts[3].substring(1) : parts[3];
        // Eight hex digits are read as RRGGBBAA and reordered by rgba2argb. Any other length is
        // ORed with full alpha, so "#FF0000" yields opaque red 0xFFFF0000.
        final int color = c.length() == 8 ? rgba2argb((int) Long.parseLong(c, 16)) : (int) (0xff000000L | Long.parseLong(c, 16));
        // The ShadowView is created once and inserted first, so it draws beneath the other
        // children. Its Yoga node copies this view's style.
        if (bg == null) {
            bg = new ShadowView(getContext());
            getView().addView(bg, 0);
            getView().getYogaNodeForView(bg).copyStyle(getYogaNode());
        }
        // These insets are how far the shadow reaches past each edge. With dx=4, dy=8 and blur=12
        // they are left 8, top 4, right 16 and bottom 20. Negative results clamp to 0.
        bg.left = (int) Math.max(0, blur - dx);
        bg.top = (int) Math.max(0, blur - dy);
        bg.right = (int) Math.max(0, blur + dx);
        bg.bottom = (int) Math.max(0, blur + dy);
        // Shifting by -left and -top moves the ShadowView's origin outside this view. With its
        // enlarged measure, its inner rectangle then lines up with this view.
        bg.setTranslationX(-bg.left);
        bg.setTranslationY(-bg.top);
        final Drawable own = orignalBackground;
        // A software layer lets the Paint shadow layer render for a rectangle. Hardware rendering
        // on older Android versions applies shadow layers only to text.
        bg.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        bg.setBackground(new android.graphics.drawable.ColorDrawable(0) {
            final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(android.graphics.Canvas canvas) {
                android.graphics.Rect b = getBounds();
                // Insetting by the same amounts makes r cover exactly this view's area. For
                // example, a 100x50 parent gives a 124x74 ShadowView, and r runs from (8,4) to
                // (108,54).
                android.graphics.RectF r = new android.graphics.RectF(b.left + bg.left, b.top + bg.top, b.right - bg.right, b.bottom - bg.bottom);
                paint.setColor(color);
                // The radius is floored at 0.1 because setShadowLayer with radius 0 removes the
                // shadow layer.
                paint.setShadowLayer(Math.max(blur, 0.1f), dx, dy, color);
                canvas.drawRect(r, paint);
                // The saved background is drawn last within the same bounds, over the filled
                // rectangle.
                if (own != null) {
                    own.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    own.draw(canvas);
                }
            }
        });
        // Without this, the ShadowView would be clipped to this view's bounds, because it extends
        // outside them.
        getView().setClipChildren(false);
    }

    @JsMethod
    public void setZPosition(float zPosition) {
        // translationZ exists from API 21. On older versions the call does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getView().setTranslationZ(zPosition);
            // With a null outline provider the raised view casts no elevation shadow, so only the
            // drawing order changes.
            getView().setOutlineProvider(null);
        }
    }
    @JsMethod
    public void addClick(com.didi.hummer.core.engine.JSCallback jsCallback) {
        addEventListener("tap", jsCallback);
    }

    @Override
    @JsMethod
    public void appendChild(com.didi.hummer.render.component.base.HummerComponent child) {
        try {
            // A view that is already in a parent must be detached before it can be added again.
            if (child.getView() != null && child.getView().getParent() != null) {
                PayLogUtils.warn("HummerPay", MODULE, "remove view before add: " + child);
                // For this view, removeChild goes through the component's own removal path. For
                // another parent, only the Android view is detached.
                if (child.getView().getParent() == getView()) {
                    removeChild(child);
                } else {
                    PayLogUtils.warn("HummerPay", MODULE, "remove view from other parent before add: " + child);
                    ((ViewGroup)child.getView().getParent()).removeView(child.getView());
                }
            }
        }catch (Exception e) {
            // Errors while detaching are logged and swallowed so that the append below still runs.
            PayLogUtils.warn("HummerPay", MODULE, "remove view before add error.");
        }
        super.appendChild(child);
    }

    @JsMethod
    public void beginAnimation() {
        animBeginHeight = getYogaNode().getLayoutHeight();
    }

    @JsMethod
    public void endAnimation(int type, final com.didi.hummer.core.engine.JSCallback jsCallback) {
        // type is not used. The callback runs synchronously, right away.
        if (jsCallback != null) {
            jsCallback.call();
        }
    }

    private void doExpandSelfAnimation(final com.didi.hummer.core.engine.JSCallback jsCallback) {
        // The current layout height is the end value, logged beside the height captured by
        // beginAnimation before the callback runs.
        float animEndHeight = getYogaNode().getLayoutHeight();
        PayLogUtils.debug("HummerPay", MODULE, "doExpandSelfAnimation from: " + animBeginHeight + ", to: " + animEndHeight);

        if (jsCallback != null) {
            jsCallback.call();
        }
    }

    private void doTopDownHideAnimation(final com.didi.hummer.core.engine.JSCallback jsCallback) {
        // Loads R.anim.bottom_out2, replaces any animation already set on the view and calls back
        // when it ends. doBottomUpShowAnimation follows the same steps with R.anim.bottom_in2.
        Animation animHide = AnimationUtils.loadAnimation(this.getContext(), R.anim.bottom_out2);
        getView().clearAnimation();
        getView().setAnimation(animHide);
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (jsCallback != null) {
                    jsCallback.call();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animHide.start();
    }

    private void doBottomUpShowAnimation(final com.didi.hummer.core.engine.JSCallback jsCallback) {
        Animation animHide = AnimationUtils.loadAnimation(this.getContext(), R.anim.bottom_in2);
        getView().clearAnimation();
        getView().setAnimation(animHide);
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (jsCallback != null) {
                    jsCallback.call();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animHide.start();
    }

    @Override
    @JsMethod
    public void removeAll() {
        // With a shadow present, the ShadowView is re-added at index 0 after clearing. Its old
        // node's style is copied onto the new node so its layout matches.
        if (bg != null) {
            // The node is read before removeAllViews, while bg is still a child.
            YogaNode bgNode = getView().getYogaNodeForView(bg);
            getView().removeAllViews();

            getView().addView(bg, 0);
            getView().getYogaNodeForView(bg).copyStyle(bgNode);
        }
        else {
            getView().removeAllViews();
        }
    }

    /**
     * The shadow child. It is null while no shadow is set.
     */
    private ShadowView bg;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are cleared after super.onDestroy, and only if the view still exists.
        if (getView() != null)
            getView().removeAllViews();
    }

    @Override
    public boolean onSetBackground(Drawable orignalBackground) {
        // Every background change is stored, even without a shadow, so a later setShadow can draw
        // it.
        this.orignalBackground = orignalBackground;
        if (TextUtils.isEmpty(shadowStr)) {
            return false;
        } else {
            // When a shadow is set, rebuilding it folds the new background into the shadow
            // drawable, and true is returned.
            setShadow(shadowStr);
            return true;
        }
    }

    private static int rgba2argb(int color) {
        // For example, 0x11223344 gives alpha 0x44 and rgb 0x112233, so the result is 0x44112233.
        // The mask after the shift drops the sign bits that the arithmetic shift copies in for
        // negative values.
        int alpha = color & 0xff;
        int rgb = (color >> 8) & 0xffffff;
        return (alpha << 24) + rgb;
    }


    // Measures itself as the parent's size extended by the shadow insets on each side.
    class ShadowView extends android.view.View{

        /**
         * The insets are set by setShadow, in pixels, as the reach past the parent's left edge.
         * top, right and bottom work the same way.
         */
        public int left;

        public int top;

        public int right;

        public int bottom;

        ShadowView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size is the parent's current width and height plus the insets, taken from the
            // parent rather than from the measure specs.
            setMeasuredDimension(((ViewGroup)getParent()).getWidth()+right+left, ((ViewGroup)getParent()).getHeight()+top+bottom);
        }
    }
}

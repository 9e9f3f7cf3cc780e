/*
 * Scroll container in which a FrameLayout holds a ScrollView or HorizontalScrollView, chosen once
 * from the constructor params. That scroll view holds a ScrollYogaView, which receives the
 * children and style. Style set here is copied to the content minus the size along the scroll
 * axis, so content can grow past the viewport. While the content is attached, a global layout
 * listener feeds its size back into this node, clamped to min and max.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.payment.base.utils.LogUtil;
import com.facebook.yoga.YogaEdge;

import java.util.HashMap;
import java.util.Map;

@Component
public class UPScrollView extends com.didi.hummer.render.component.base.HummerComponent<FrameLayout> {

    public static final String MODULE = "UPScrollView";
    /**
     * Script-side direction codes, mapped to the View FOCUS_* constants in fullScroll.
     */
    public static final int FOCUS_UP = 1; ///< ScrollView regard up
    public static final int FOCUS_DOWN = 2; ///< ScrollView regard down
    public static final int FOCUS_LEFT = 3; ///< ScrollView regard left
    public static final int FOCUS_RIGHT = 4; ///< ScrollView regard right

    private boolean isHorizontal = false;
    private FrameLayout scrollView;
    private ScrollYogaView childContainer;
    @JsProperty
    public HashMap inset;

    public UPScrollView(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, Map params) {
        super(context, jsValue, null);
        if (null != params && !params.isEmpty()) {
            // When params is non-empty, horizontalScroll must be present and boxed as a Long: a
            // missing key fails on unboxing and another number type fails the cast. Any nonzero
            // value selects horizontal.
            long horizontally = (long) params.get("horizontalScroll");
            this.isHorizontal = horizontally != 0;
        }
        // The content is created with no script object or view id; its orientation is set to 0 for
        // horizontal and 1 for vertical.
        this.childContainer = new ScrollYogaView(context, null, null);
        if (this.isHorizontal) {
            this.childContainer.setOrientation(0);
            this.scrollView = new HorizontalScrollView(context);
            ((HorizontalScrollView)this.scrollView).setHorizontalScrollBarEnabled(false);
        } else {
            this.childContainer.setOrientation(1);
            this.scrollView = new ScrollView(context);
            ((ScrollView)this.scrollView).setVerticalScrollBarEnabled(false);
        }
        this.childContainer.getView().setClipChildren(false);
        this.scrollView.setClipChildren(false);
        // The hierarchy is root FrameLayout, then the scroll view, then the content view; clipping
        // is off at each level so children reaching past their bounds still draw.
        this.scrollView.addView(this.childContainer.getView());
        this.scrollView.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.getView().addView(this.scrollView);
        this.bindView();
    }


    @Override
    protected FrameLayout createViewInstance(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setClipChildren(false);
        return frameLayout;
    }

    public void setInset(HashMap inset) {
        this.inset = inset;
        // Each inset key becomes padding on the content node; a missing key gives 0, but a null
        // map throws.
        this.childContainer.getYogaNode().setPadding(YogaEdge.LEFT, convertToPx(this.inset.get("left")));
        this.childContainer.getYogaNode().setPadding(YogaEdge.TOP, convertToPx(this.inset.get("top")));
        this.childContainer.getYogaNode().setPadding(YogaEdge.RIGHT, convertToPx(this.inset.get("right")));
        this.childContainer.getYogaNode().setPadding(YogaEdge.BOTTOM, convertToPx(this.inset.get("bottom")));
    }

    /**
     * Null and types other than Number or String give 0. Numbers go through one helper that takes
     * the context. Strings are tested by two predicates, the first stripping 'px' before parsing,
     * and a string matching neither gives 0. String results are truncated, so 2.9 becomes 2.
     */
    private int convertToPx(Object value) {
        int px = 0;
        if (value == null) {
            return px;
        }
        // int 默认都处理为 dp
        if (value instanceof Number) {
            px = com.didi.hummer.render.a.a_2.a(getContext(), ((Number) value).floatValue());
        }
        // String 根据匹配的单位转换
        else if (value instanceof String) {
            String rawValue = (String) value;
            float val = 0;
            if (com.didi.hummer.render.a.d.b(rawValue)) {
                val = com.didi.hummer.render.a.c.a(Float.parseFloat(rawValue.replace("px", "")));
            }
            else if (com.didi.hummer.render.a.d.a(rawValue)) {
                val = com.didi.hummer.render.a.a_2.a(getContext(), Float.parseFloat(rawValue));
            }
            px = (int) val;
        }
        return px;
    }

    @Override
    public void setStyle(Map jsonObject) {
        super.setStyle(jsonObject);
        // A copy is filtered so the caller's map is left unchanged. For a vertical view, height
        // and maxHeight are dropped; for a horizontal one, width and maxWidth. The content keeps
        // its cross-axis size but is free along the scroll axis.
        HashMap<String, Object> map = new HashMap<>(jsonObject);
        if (isHorizontal) {
            map.remove("maxWidth");
            map.remove("width");
        }else {
            map.remove("maxHeight");
            map.remove("height");
        }
        this.childContainer.setStyle(map);
        this.childContainer.getView().setClipChildren(false);
    }

    @JsMethod
    public void add(com.didi.hummer.render.component.base.HummerComponent child){
        // Dirtying this node makes Yoga recompute the component after its content changes; remove
        // and removeAll do the same.
        getYogaNode().dirty();
        this.childContainer.appendChild(child);
    }

    @JsMethod
    public void updateContentSize() {
    }

    @JsMethod
    public void fullScroll(int mType) {
        if (scrollView instanceof ScrollView){
            if (mType == FOCUS_UP) {
                ((ScrollView)scrollView).fullScroll(android.view.View.FOCUS_UP);
            } else if (mType == FOCUS_DOWN) {
                ((ScrollView)scrollView).fullScroll(android.view.View.FOCUS_DOWN);
            }
        } else if (scrollView instanceof HorizontalScrollView){
            if (mType == FOCUS_LEFT) {
                ((HorizontalScrollView)scrollView).fullScroll(android.view.View.FOCUS_LEFT);
            } else if (mType == FOCUS_RIGHT) {
                ((HorizontalScrollView)scrollView).fullScroll(android.view.View.FOCUS_RIGHT);
            }
        }
    }

    @JsMethod
    public void remove(com.didi.hummer.render.component.base.HummerComponent child) {
        getYogaNode().dirty();
        this.childContainer.removeChild(child);
    }

    @JsMethod
    public void removeAll() {
        getYogaNode().dirty();
        childContainer.removeAll();
    }

    private void bindView() {
        final ViewTreeObserver.OnGlobalLayoutListener GLOBAL_LAYOUT_LISTENER = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After each layout pass the content's pixel size is pushed into this node, so the
                // component sizes itself to its content.
                updateViewHeight(childContainer.getView().getHeight());
                updateViewWidth(childContainer.getView().getWidth());
            }
        };

        // The listener is added on attach and removed on detach, so it sits on the current
        // window's observer only while the content is shown.
        childContainer.getView().addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final android.view.View view) {
                childContainer.getView().getViewTreeObserver().addOnGlobalLayoutListener(GLOBAL_LAYOUT_LISTENER);
            }

            @Override
            public void onViewDetachedFromWindow(final android.view.View view) {
                childContainer.getView().getViewTreeObserver().removeOnGlobalLayoutListener(GLOBAL_LAYOUT_LISTENER);
            }
        });
    }

    private void updateViewWidth(float newWidth) {
        // An unset Yoga max or min reads as NaN; max then falls back to the screen width and min
        // to 0. For example, content 1500 wide with no max on a 1080 screen gives 1080.
        float max = getYogaNode().getMaxWidth().value;
        float min = getYogaNode().getMinWidth().value;

        if (Float.isNaN(max)) {
            max = getContext().getResources().getDisplayMetrics().widthPixels;
        }

        if (Float.isNaN(min)) {
            min = 0;
        }

        if (newWidth < min) {
            newWidth = min;
        } else if (newWidth > max) {
            newWidth = max;
        }

        // Setting the width only when it differs ends the cycle in which a new size triggers
        // another layout and another call here.
        if (getYogaNode().getLayoutWidth() != newWidth) {
            LogUtil.debug("HummerPay", MODULE, "setWidth: " + newWidth);
            getYogaNode().dirty();
            getYogaNode().setWidth(newWidth);
        }
    }

    /**
     * Height follows the same clamp and change check as width, with the screen height as the
     * default max.
     */
    private void updateViewHeight(float newHeight) {
        float max = getYogaNode().getMaxHeight().value;
        float min = getYogaNode().getMinHeight().value;

        if (Float.isNaN(max)) {
            max = getContext().getResources().getDisplayMetrics().heightPixels;
        }

        if (Float.isNaN(min)) {
            min = 0;
        }

        if (newHeight < min) {
            newHeight = min;
        } else if (newHeight > max) {
            newHeight = max;
        }

        if (getYogaNode().getLayoutHeight() != newHeight) {
            LogUtil.debug("HummerPay", MODULE, "setHeight: " + newHeight);
            getYogaNode().dirty();
            getYogaNode().setHeight(newHeight);
        }
    }

}

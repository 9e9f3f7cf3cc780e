// Stand-in for the Hummer JS engine: a native view exported to JS, with its Yoga node, style and
// event listeners. Taps on the view reach the JS listeners added for "tap".
package com.didi.hummer.render.component.base;

import android.content.Context;
import android.view.View;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.EventListener;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.event.EventDispatcher;
import com.didi.hummer.render.event.base.Event;
import com.didi.hummer.render.style.HummerLayout;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class HummerComponent<T extends View> {

    protected final HummerContext mHummerContext;
    protected final JSContext mJSValue;
    protected final String mViewID;
    private final T mTargetView;
    private final YogaNode mNode;
    private final Map<String, Object> mStyle = new HashMap<>();
    protected final EventDispatcher mEventManager = new EventDispatcher();

    public HummerComponent(HummerContext context, JSContext jsValue, String viewID) {
        mHummerContext = context;
        mJSValue = jsValue;
        mViewID = viewID;
        mTargetView = createViewInstance(context);
        mNode = mTargetView instanceof YogaLayout ? ((YogaLayout) mTargetView).getYogaNode() : new YogaNode();
        mNode.setData(mTargetView);
        mEventManager.onCreate();
    }

    protected abstract T createViewInstance(Context context);

    public T getView() {
        return mTargetView;
    }

    public Context getContext() {
        return mHummerContext;
    }

    public YogaNode getYogaNode() {
        return mNode;
    }

    public JSContext getJSValue() {
        return mJSValue;
    }

    public String getViewID() {
        return mViewID;
    }

    public Map<String, Object> getStyle() {
        return mStyle;
    }

    /** Keeps the style and applies the sizes it names (numbers in dp, "Npx" in px). */
    public void setStyle(Map style) {
        if (style == null) {
            return;
        }
        mStyle.putAll(style);
        Context c = getContext();
        for (Object key : style.keySet()) {
            Object value = style.get(key);
            float px = toPx(c, value);
            if (Float.isNaN(px)) {
                continue;
            }
            switch (String.valueOf(key)) {
                case "width": mNode.setWidth(px); break;
                case "height": mNode.setHeight(px); break;
                case "minWidth": mNode.setMinWidth(px); break;
                case "minHeight": mNode.setMinHeight(px); break;
                case "maxWidth": mNode.setMaxWidth(px); break;
                case "maxHeight": mNode.setMaxHeight(px); break;
                default: break;
            }
        }
    }

    private static float toPx(Context c, Object value) {
        if (value instanceof Number) {
            return com.didi.hummer.render.a.a_2.a(c, ((Number) value).floatValue());
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                if (com.didi.hummer.render.a.d.b(s)) {
                    return com.didi.hummer.render.a.c.a(Float.parseFloat(s.replace("px", "")));
                }
                if (com.didi.hummer.render.a.d.a(s)) {
                    return com.didi.hummer.render.a.a_2.a(c, Float.parseFloat(s));
                }
            } catch (NumberFormatException ignored) {
                return Float.NaN;
            }
        }
        return Float.NaN;
    }

    public void addEventListener(String eventName, final JSCallback callback) {
        if (callback == null) {
            return;
        }
        mEventManager.addListener(eventName, new CallbackListener(callback));
        if ("tap".equals(eventName)) {
            mTargetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event event = new Event();
                    event.setType("tap");
                    mEventManager.dispatchEvent("tap", event);
                }
            });
        }
    }

    public void removeEventListener(String eventName, JSCallback callback) {
        mEventManager.removeListener(eventName, new CallbackListener(callback));
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mEventManager.onDestroy();
    }

    /** Puts this component's view into a container with its Yoga node. */
    public void attachTo(HummerLayout parent, int index) {
        parent.addView(mTargetView, index, mNode);
    }

    private static final class CallbackListener implements EventListener {
        private final JSCallback callback;

        CallbackListener(JSCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(Event event) {
            callback.call(event);
        }

        @Override
        public void release() {
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CallbackListener && ((CallbackListener) o).callback == callback;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(callback);
        }
    }
}

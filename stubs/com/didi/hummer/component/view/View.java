// Stand-in for the Hummer JS engine's "View" component: a container of child components.
package com.didi.hummer.component.view;

import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.HummerComponent;
import com.didi.hummer.render.style.HummerLayout;

import java.util.ArrayList;
import java.util.List;

public class View extends HummerComponent<HummerLayout> {

    protected final List<HummerComponent> children = new ArrayList<>();

    public View(HummerContext context, JSContext jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected HummerLayout createViewInstance(Context context) {
        return new HummerLayout(context);
    }

    public void appendChild(HummerComponent child) {
        if (child == null) {
            return;
        }
        children.add(child);
        child.attachTo(getView(), -1);
    }

    public void removeChild(HummerComponent child) {
        if (child == null) {
            return;
        }
        children.remove(child);
        getView().removeView(child.getView());
    }

    public void insertBefore(HummerComponent child, HummerComponent existing) {
        if (child == null) {
            return;
        }
        int index = existing == null ? -1 : getView().indexOfChild(existing.getView());
        int listIndex = existing == null ? -1 : children.indexOf(existing);
        children.add(listIndex < 0 ? children.size() : listIndex, child);
        child.attachTo(getView(), index);
    }

    public void replaceChild(HummerComponent newChild, HummerComponent oldChild) {
        if (newChild == null || oldChild == null) {
            return;
        }
        insertBefore(newChild, oldChild);
        removeChild(oldChild);
    }

    public void removeAll() {
        children.clear();
        getView().removeAllViews();
    }

    public void empty() {
        removeAll();
    }

    public void layout() {
        getView().requestLayout();
    }

    /** The first component under this one whose view id matches; null when none. */
    public HummerComponent getElementById(String id) {
        for (HummerComponent child : children) {
            if (id != null && id.equals(child.getViewID())) {
                return child;
            }
            if (child instanceof View) {
                HummerComponent found = ((View) child).getElementById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

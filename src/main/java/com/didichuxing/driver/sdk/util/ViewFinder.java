package com.didichuxing.driver.sdk.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds views under a root by id or by type.
 */
public class ViewFinder {

    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    /** The first view of the type, depth first. */
    public <T extends View> T find(Class<T> type) {
        return find(root, type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (v == null) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

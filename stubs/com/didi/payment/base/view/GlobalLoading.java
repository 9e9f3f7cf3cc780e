// Stand-in for the com.didi.payment.base.view SDK (not in the tree): a loading spinner over a view of the page.
package com.didi.payment.base.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class GlobalLoading {
    private static ProgressBar current;

    /** Shows a spinner in the container with the given id (or the content view). */
    public static void show(Activity activity, int containerId, boolean cancelable) {
        dismiss();
        View anchor = activity.findViewById(containerId);
        ViewGroup parent = anchor instanceof ViewGroup ? (ViewGroup) anchor
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) return;
        current = new ProgressBar(activity);
        parent.addView(current);
    }

    public static void dismiss() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}

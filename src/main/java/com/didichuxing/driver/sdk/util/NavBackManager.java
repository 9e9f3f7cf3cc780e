/*
 * Shows a back-navigation view inside this app's screens when the app was opened through a URI
 * whose host is rebound, and on tap opens that URI's backUrl in packageName. init routes every
 * Activity resume to onActivityResumed and stores the NavCallback that supplies layouts and text
 * views. parseIntent fills the shared singleton state (active, style, backUrl, backText,
 * targetPackage), so it must run before resumes for a view to appear. onActivityResumed and
 * onViewShown ask shouldAddNav and shouldRemoveNav, then attach the inflated view under
 * nav_back_layout or remove it. reset clears the state so later passes remove the view.
 */
package com.didichuxing.driver.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;

import java.util.HashMap;
import java.util.List;

public final class NavBackManager {

    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * instance visible to other threads.
     */
    private volatile static NavBackManager instance;

    /**
     * Set by parseIntent only when backUrl and backText are both non-empty, and cleared by reset;
     * it decides whether views are added or removed.
     */
    private boolean active = false;
    /**
     * Becomes true after the first attach to a FrameLayout or RelativeLayout root and is never
     * cleared, even by reset; removal is only considered once it is true.
     */
    private boolean navAdded = false;
    /**
     * Stays -1 unless the last rebound URI carried style=1; with -1 findTextView returns null, so
     * backText is never written into the view.
     */
    private int style = -1;
    private String backText = "";
    private String backUrl = "";
    private String targetPackage = "";
    private NavClickListener clickListener = null;
    private NavCallback callback = null;
    // activity白名单
    private HashMap<String, Boolean> activityWhitelist = null;

    /**
     * Seeds the whitelist with StartActivity; matching is by simple class name, so any class with
     * that name in any package is skipped.
     */
    private NavBackManager() {
        clickListener = new NavClickListener();
        activityWhitelist = new HashMap<String, Boolean>();
        activityWhitelist.put("StartActivity", true);
    }

    public static NavBackManager getInstance() {
        if (instance == null) {
            synchronized (NavBackManager.class) {
                if (instance == null) {
                    instance = new NavBackManager();
                }
            }
        }

        return instance;
    }

    /**
     * Does nothing for a null Application and leaves callback unset; without a callback
     * getLayoutIdForStyle returns -1 and no view is ever inflated.
     */
    public void init(Application application, NavCallback callback) {
        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                NavBackManager.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        this.callback = callback;
    }

    /**
     * Clears everything parseIntent set except navAdded, so the next resume or onViewShown finds
     * active false and removes an existing view.
     */
    public void reset() {
        active = false;
        backText = "";
        style = -1;
        backUrl = "";
        targetPackage = "";
    }

    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        // Only URIs whose host is exactly rebound are handled; anything else leaves the previous
        // state untouched.
        if (TextUtils.isEmpty(host) || !host.equals("rebound")) {
            return;
        }

        // Missing parameters come back as null and overwrite earlier values even when the URI does
        // not end up activating.
        backUrl = uri.getQueryParameter("backUrl");
        backText = uri.getQueryParameter("backText");
        targetPackage = uri.getQueryParameter("packageName");
        String styleStr = uri.getQueryParameter("style");
        // Only the literal value 1 changes style; any other or absent value keeps the previous
        // style instead of resetting it to -1.
        if ("1".equals(styleStr)) {
            style = 1;
        }

        // Example: backUrl and backText both present activate even without packageName, but a
        // click then does nothing because onNavClick also needs targetPackage.
        if (!TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(backText)) {
            active = true;
        }
    }

    /**
     * 判断activity是否需要添加业务方nav view
     *
     * @param activity 当前Activity
     * @return true - 需要添加 反之false
     */
    private boolean shouldAddNav(Activity activity, ViewGroup customRoot) {
        if (!active || activity == null) {
            return false;
        }

        // Before any view was ever attached, this returns true at once and leaves the duplicate
        // check to addNavBack; afterwards it looks in customRoot, or in the content view when
        // customRoot is null, for an existing nav_back_layout.
        if (!navAdded) {
            return true;
        }

        // 需要添加到指定的view
        if (customRoot != null) {
            if (!hasNavBack(customRoot)) {
                return true;
            }
            // 需要添加到content view，content view可能不存在
        } else {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentView != null) {
                if (!hasNavBack(contentView)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean shouldRemoveNav(Activity activity, ViewGroup customRoot) {
        // Mirror of shouldAddNav: removal needs active false, a previous attach, and an existing
        // nav_back_layout in customRoot or, when that is null, in the content view.
        if (active || activity == null) {
            return false;
        }

        if (!navAdded) {
            return false;
        }

        if (customRoot != null) {
            if (hasNavBack(customRoot)) {
                return true;
            }
            // 作用域可能在content view，这时候需要找到content view来判断
        } else {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentView != null) {
                if (hasNavBack(contentView)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断是否需要添加或移除返回按钮
     *
     * @param activity 当前Activity
     */
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }

        Class<? extends Activity> cls = activity.getClass();
        if (cls == null) {
            return;
        }

        String clsName = cls.getSimpleName();
        if (TextUtils.isEmpty(clsName)) {
            return;
        }

        // 白名单内的activity不处理
        if (isInWhitelist(clsName)) {
            // Whitelisted activities return here without removing anything, so a view already
            // inside them stays.
            return;
        }

        // Both decisions below pass null as customRoot, so the content view is the scope for the
        // check, the add and the removal.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        if (shouldAddNav(activity, null)) {
            addNavBack(activity, contentView);
        } else if (shouldRemoveNav(activity, null)) {
            removeNavBack(contentView);
        }
    }

    private boolean isInWhitelist(String clsName) {
        return activityWhitelist.containsKey(clsName);
    }

    /**
     * 某个ViewGroup显示之后，尝试判断是否需要添加返回按钮
     *
     * @param clsName    窗口的名称
     * @param viewGroup  作用域， 即返回按钮添加的范围
     * @param owningView 所在的Activity
     */
    public void onViewShown(String clsName, View viewGroup, Activity owningView) {
        if (viewGroup == null || owningView == null || TextUtils.isEmpty(clsName)) {
            return;
        }

        if (!(viewGroup instanceof ViewGroup)) {
            return;
        }

        // 白名单内的不处理
        if (isInWhitelist(clsName)) {
            return;
        }

        // The shown view itself is the scope: the check, the add and the removal all use it
        // instead of the content view.
        ViewGroup customRoot = (ViewGroup) viewGroup;
        if (shouldAddNav(owningView, customRoot)) {
            addNavBack(owningView, customRoot);
        } else if (shouldRemoveNav(owningView, customRoot)) {
            removeNavBack(customRoot);
        }
    }

    /**
     * 添加业务方Nav View
     *
     * @param root ContentView
     */
    private void addNavBack(Activity activity, ViewGroup root) {
        // Guards against a second copy, since shouldAddNav may return true without checking for
        // one.
        if (hasNavBack(root)) {
            return;
        }

        int layoutId = getLayoutIdForStyle(style);
        View navView = inflateNavBack(layoutId, activity);
        if (navView == null) {
            return;
        }

        // Order matters: the view is attached before setNavText so the callback can find its
        // TextView by searching root, and the click listener is bound last.
        addNavView(root, navView);
        setNavText(root);
        bindClickListener(navView);
    }

    private void removeNavBack(ViewGroup root) {
        if (!hasNavBack(root)) {
            return;
        }

        removeViewById(root, R.id.nav_back_layout);
    }

    /**
     * 按资源中配置的时长延迟执行Activity的释放任务
     */
    public void postRunnableAfterDelay(Activity activity, int timeRes) {
        // A timeRes of -1 means no delay resource; the release task is only rescheduled while
        // active.
        if (activity == null || timeRes == -1) {
            return;
        }

        if (!active) {
            return;
        }

        long idDelay = getDelayResource(activity, timeRes);
        if (idDelay == -1) {
            return;
        }

        // Only BaseRawActivity exposes a release task; other activities are left alone. Example:
        // an integer resource of 3000 posts the task 3500 ms later, replacing any pending post of
        // it.
        if (activity instanceof BaseRawActivity) {
            Runnable releaseTask = ((BaseRawActivity) activity).getReleaseTask();
            if (releaseTask != null) {
                // 防止重复添加
                HandlerUtil.removeCallbacks(releaseTask);
                // 额外延时500ms
                HandlerUtil.postDelayed(releaseTask, idDelay + 500L);
            }
        }
    }

    private long getDelayResource(Activity activity, int timeRes) {
        Resources resources = activity.getResources();
        if (resources == null) {
            return -1;
        }

        return resources.getInteger(timeRes);
    }

    public void bringNavBackToFront(Activity activity) {
        if (activity == null) {
            return;
        }

        if (!active) {
            return;
        }

        // Only the content view is searched, so a view attached to a custom root outside it is not
        // raised.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        View navView = contentView.findViewById(R.id.nav_back_layout);
        if (navView == null) {
            return;
        }

        try {
            navView.bringToFront();
            contentView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflateNavBack(int layoutId, Activity activity) {
        if (layoutId == -1 || activity == null) {
            return null;
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (layoutInflater == null) {
            return null;
        }

        // No parent is given, so the layout's own root layout params are dropped; addNavView
        // supplies its own.
        return layoutInflater.inflate(layoutId, null);
    }

    private int getLayoutIdForStyle(int style) {
        // Passes style as is, including -1; the callback picks the layout, and a return of -1
        // stops inflation.
        if (callback != null) {
            return callback.getLayoutIdForStyle(style);
        }

        return -1;
    }

    private void removeViewById(ViewGroup root, int id) {
        if (root == null) {
            return;
        }

        View remove = root.findViewById(id);
        if (remove == null) {
            return;
        }

        try {
            ViewGroup viewGroup = (ViewGroup) remove.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(remove);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addNavView(ViewGroup root, View navView) {
        // Only FrameLayout and RelativeLayout roots get the view, pinned left and centered
        // vertically; for any other ViewGroup nothing is added and navAdded stays unchanged.
        if (root instanceof FrameLayout) {
            addToFrameLayout(root, navView);
            navAdded = true;
        } else if (root instanceof RelativeLayout) {
            addToRelativeLayout(root, navView);
            navAdded = true;
        }
    }

    private void addToRelativeLayout(ViewGroup root, View navBack) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 显示在主view的左侧，垂直居中
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        try {
            // This id is what hasNavBack, removeViewById and bringNavBackToFront look up.
            navBack.setId(R.id.nav_back_layout);
            root.addView(navBack, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addToFrameLayout(ViewGroup root, View navBack) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        try {
            navBack.setId(R.id.nav_back_layout);
            root.addView(navBack, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasNavBack(ViewGroup root) {
        return root.findViewById(R.id.nav_back_layout) != null;
    }

    private void bindClickListener(View navBack) {
        navBack.setOnClickListener(clickListener);
    }

    private void setNavText(View root) {
        // root is the scope the view was added to, so the callback searches the whole scope for
        // the text view.
        TextView textView = findTextView(style, root);
        if (textView != null) {
            textView.setText(backText);
        }
    }

    private TextView findTextView(int style, View navBack) {
        if (navBack == null || style == -1) {
            return null;
        }

        if (callback != null) {
            return callback.findTextView(style, navBack);
        }

        return null;
    }

    private void onNavClick(Activity activity) {
        if (activity == null) {
            return;
        }

        // Both backUrl and targetPackage are required; missing either makes the click a no-op.
        if (TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(targetPackage)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backUrl));
            intent.setPackage(targetPackage);
            // When the target is this app itself, the intent is launched only if every activity it
            // resolves to is exported.
            if (targetPackage.equals(activity.getPackageName()) && !resolvesToExportedOnly(activity, intent)) {
                return;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no matching activity (ActivityNotFoundException) are logged under
            // the NavUtils tag instead of propagating.
            Logger.getInstance().log("NavUtils", "dealclick error " + e.getMessage());
        }
    }

    private boolean resolvesToExportedOnly(Activity activity, Intent intent) {
        // Returns false when any entry is null, lacks activityInfo or is not exported, and true
        // for an empty list, in which case startActivity finds nothing and the error is logged.
        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null) {
            return false;
        }
        for (ResolveInfo info : infos) {
            if (info == null || info.activityInfo == null || !info.activityInfo.exported) {
                return false;
            }
        }
        return true;
    }

    private class NavClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The view was inflated with the Activity's LayoutInflater, so its context is taken to
            // be that Activity.
            onNavClick((Activity) view.getContext());
        }
    }

    /**
     * Supplied through init: maps a style to a layout id (-1 for none) and finds the TextView that
     * receives backText within a root.
     */
    public interface NavCallback {
        int getLayoutIdForStyle(int style);

        TextView findTextView(int style, View root);
    }
}

package com.didichuxing.driver.sdk.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面级 Presenter: 持有宿主 Fragment, 并把生命周期分发给通过 addPresenter 加入的子 Presenter
 */
public abstract class PresenterGroup<V> extends IPresenter<V> {

    private final List<IPresenter> children = new ArrayList<>();
    private Fragment fragment;
    private boolean created;

    public PresenterGroup(Context context) {
        super(context);
    }

    public PresenterGroup(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    void attachHost(Fragment fragment, V hostView) {
        this.fragment = fragment;
        if (context == null && fragment != null) {
            context = fragment.getContext();
            mContext = context;
        }
        setView(hostView);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public V getHostView() {
        return view;
    }

    public Activity getActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * 子 Presenter 加入时若页面已创建, 立即补发 onCreate
     */
    public void addPresenter(IPresenter presenter) {
        if (presenter == null || children.contains(presenter)) {
            return;
        }
        children.add(presenter);
        if (created) {
            presenter.dispatchCreate(arguments);
        }
    }

    public void removePresenter(IPresenter presenter) {
        if (presenter != null && children.remove(presenter)) {
            presenter.onDestroy();
        }
    }

    @Override
    void dispatchCreate(Bundle arguments) {
        if (arguments != null) {
            this.arguments = arguments;
        }
        created = true;
        onCreate(this.arguments);
        onCreatePage(this.arguments);
        for (IPresenter child : new ArrayList<>(children)) {
            child.dispatchCreate(this.arguments);
        }
    }

    void dispatchStart() {
        onStart();
        for (IPresenter child : new ArrayList<>(children)) {
            child.onStart();
        }
    }

    void dispatchResume() {
        onResume();
        for (IPresenter child : new ArrayList<>(children)) {
            child.onResume();
        }
    }

    void dispatchPause() {
        for (IPresenter child : new ArrayList<>(children)) {
            child.onPause();
        }
        onPause();
    }

    void dispatchStop() {
        for (IPresenter child : new ArrayList<>(children)) {
            child.onStop();
        }
        onStop();
    }

    void dispatchDestroy() {
        for (IPresenter child : new ArrayList<>(children)) {
            child.onDestroy();
        }
        children.clear();
        onDestroyPage();
        onDestroy();
        created = false;
    }

    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
        for (IPresenter child : new ArrayList<>(children)) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }

    boolean dispatchBackPressed() {
        for (IPresenter child : new ArrayList<>(children)) {
            if (child.onBackPressed()) {
                return true;
            }
        }
        return onBackPressed();
    }

    protected void onCreatePage(Bundle arguments) {
    }

    protected void onDestroyPage() {
    }

    /**
     * 结束页面: 先通知 onPageFinish, 默认关闭宿主 Activity
     */
    protected void finishPage(Bundle bundle) {
        onPageFinish(bundle);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    protected void onPageFinish(Bundle bundle) {
    }
}

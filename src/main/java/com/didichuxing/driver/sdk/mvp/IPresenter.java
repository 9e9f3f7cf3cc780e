package com.didichuxing.driver.sdk.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * MVP 中的 Presenter 层, 生命周期由宿主 (Fragment 或 PresenterGroup) 分发
 */
public abstract class IPresenter<V> {

    protected Context context;
    protected Context mContext;
    protected V view;
    protected V mView;
    protected Bundle arguments;

    public IPresenter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public void setView(V view) {
        this.view = view;
        this.mView = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public void startActivity(Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void dispatchCreate(Bundle arguments) {
        this.arguments = arguments;
        onCreate(arguments);
    }

    protected void onCreate(Bundle arguments) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 返回键; 返回 true 表示已处理
     */
    public boolean onBackPressed() {
        return false;
    }
}

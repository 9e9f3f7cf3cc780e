package com.didichuxing.driver.sdk.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * MVP 页面基类: 创建页面的 PresenterGroup, 以自身为其 View, 并把 Fragment 生命周期分发给它
 */
public abstract class BaseMvpFragment extends Fragment {

    protected PresenterGroup presenterGroup;

    protected abstract PresenterGroup createPresenterGroup();

    /**
     * 子类实现以下任一个来创建内容 View
     */
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (presenterGroup != null) {
            presenterGroup.dispatchDestroy();
        }
        presenterGroup = createPresenterGroup();
        View root = onCreateViewImpl(inflater, container, savedInstanceState);
        if (root == null) {
            root = createContentView(inflater, container, savedInstanceState);
        }
        if (root == null) {
            root = createView(inflater, container, savedInstanceState);
        }
        if (presenterGroup != null) {
            presenterGroup.attachHost(this, this);
            presenterGroup.dispatchCreate(getArguments());
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenterGroup != null) {
            presenterGroup.dispatchStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterGroup != null) {
            presenterGroup.dispatchResume();
        }
        onFragmentResume();
    }

    @Override
    public void onPause() {
        if (presenterGroup != null) {
            presenterGroup.dispatchPause();
        }
        onFragmentPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (presenterGroup != null) {
            presenterGroup.dispatchStop();
        }
        onFragmentStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        onFragmentDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenterGroup != null) {
            presenterGroup.dispatchDestroy();
        }
        onDestroyPage();
        onFragmentDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenterGroup != null) {
            presenterGroup.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 由宿主 Activity 转发按键; 返回键先交给 Presenter 处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && presenterGroup != null) {
            return presenterGroup.dispatchBackPressed();
        }
        return false;
    }

    protected void onDestroyPage() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    protected void onFragmentStop() {
    }

    protected void onFragmentDestroyView() {
    }

    protected void onFragmentDestroy() {
    }
}

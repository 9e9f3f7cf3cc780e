/*
 * Groups the presenters of one Activity and routes activity results back to the presenter that
 * asked for them. Children are kept in insertion order, and a map links each request code to its
 * presenter. addChild connects a presenter to this group and the route callback, then starts it.
 * startActivityForResult only records the presenter for a code, so its result can reach it in
 * onActivityResult.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各个Presenter集合的管理类
 */
public class PresenterGroup implements IPresenterGroup {
    private List<IPresenter> mPresenterList;
    private Map<Integer, IPresenter> mPresenterMap;
    private Activity mContext;
    private IRouteCallBack mRouteCallBack;

    public PresenterGroup(Activity context, IRouteCallBack callBack) {
        mContext = context;
        mRouteCallBack = callBack;
        if (null == mPresenterList) {
            mPresenterList = new ArrayList<>();
        }
        if (null == mPresenterMap) {
            mPresenterMap = new HashMap<>();
        }
    }

    @Override
    public void addChild(IPresenter iPresenter) {
        // Duplicates are skipped by equals, so onCreate runs once for each distinct presenter
        // added.
        if (!mPresenterList.contains(iPresenter)) {
            mPresenterList.add(iPresenter);
            iPresenter.setParent(this);
            iPresenter.setRouteCallBack(mRouteCallBack);
            iPresenter.onCreate();
        }
    }


    @Override
    public void removeChild(IPresenter iPresenter) {
        if (mPresenterList.contains(iPresenter)) {
            mPresenterList.remove(iPresenter);
            iPresenter.onDestroy();
        }
    }

    @Override
    public void startActivityForResult(IPresenter iPresenter, int requestCode) {
        if (null != mPresenterMap) {
            // Launches nothing itself. A later call with the same request code replaces the
            // earlier presenter.
            mPresenterMap.put(requestCode, iPresenter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mPresenterMap) {
            IPresenter iPresenter = mPresenterMap.get(requestCode);
            // Results for unregistered codes, or for presenters already removed, are dropped.
            if (mPresenterList.contains(iPresenter)) {
                iPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public IPresenter getMainPresenter() {
        // Only the first child counts as main, and only if it is a MainPresenter.
        return (null != mPresenterList && mPresenterList.size() > 0 && mPresenterList.get(0) instanceof MainPresenter) ? mPresenterList.get(0) : null;
    }

    @Override
    public IPresenter getCurPresenter(int index) {
        // Returns null for an empty list or an index at or past the end.
        return (null != mPresenterList && mPresenterList.size() > 0 && mPresenterList.size() > index) ? mPresenterList.get(index) : null;
    }

    @Override
    public boolean containsPresenter(IPresenter iPresenter) {
        return null != mPresenterList && mPresenterList.contains(iPresenter);
    }

    @Override
    public Activity getContext() {
        return mContext;
    }
}

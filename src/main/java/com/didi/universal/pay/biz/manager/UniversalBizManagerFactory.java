package com.didi.universal.pay.biz.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

/**
 * Makes the business manager of a cashier view (payment, prepay or bill), hosted by a fragment or
 * an activity.
 */
public class UniversalBizManagerFactory {

    public static IUniversalPayBizManager get(Fragment fragment, UniversalPayParams params, IUniversalPayView view) {
        return new UniversalPayBizManager(fragment.getContext(), params, view);
    }

    public static IUniversalPayBizManager get(Activity activity, UniversalPayParams params, IUniversalPayView view) {
        return new UniversalPayBizManager(activity, params, view);
    }
}

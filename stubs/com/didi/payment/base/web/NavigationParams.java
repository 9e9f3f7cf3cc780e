// Stand-in for the payment base library's web navigation (com.didi.payment.base.web): what a
// sign or card page is opened with.
package com.didi.payment.base.web;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class NavigationParams {
    public Activity activity;
    public Fragment fragment;
    public String url;
    public String title;
    public String signParam;
    public String cancelUrl;
    public String backUrl;
    public int requestCode;
}

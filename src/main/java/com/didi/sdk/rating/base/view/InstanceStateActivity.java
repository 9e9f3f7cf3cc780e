package com.didi.sdk.rating.base.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity that saves and restores its saved-instance fields, like InstanceStateFragment.
 */
public class InstanceStateActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            InstanceStateUtil.restoreInstnceState(savedInstanceState, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateUtil.saveInstanceState(outState, this);
    }
}

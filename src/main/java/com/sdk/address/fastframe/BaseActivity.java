package com.sdk.address.fastframe;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the address screens: after the activity is created, the subclass loads its content.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(savedInstanceState);
    }

    public abstract void loadContentView(Bundle savedInstanceState);

    /** The back button of the screen: closes it. */
    protected void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }
}

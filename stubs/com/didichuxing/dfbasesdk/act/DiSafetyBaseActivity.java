// Stand-in for the maker's safety base SDK (dfbasesdk): base of its screens: layout, intent data and views in that order; back goes to onBackKeyPressed first;
// screens that need the event bus are registered while they exist.
package com.didichuxing.dfbasesdk.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.utils.EventBusHelper;

public abstract class DiSafetyBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initData(getIntent());
        initView();
        if (needsEventBus()) {
            EventBusHelper.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (needsEventBus()) {
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!onBackKeyPressed()) {
            super.onBackPressed();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initData(Intent intent);

    protected abstract void initView();

    /** True when the screen handled back itself. */
    protected boolean onBackKeyPressed() {
        return false;
    }

    protected boolean needsEventBus() {
        return false;
    }
}

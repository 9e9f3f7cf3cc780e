/*
 * Holds the homepage presenters that HomepageAssemblyImpl adds while assembling. The constructor
 * casts the context to Activity, so a non-activity context throws ClassCastException.
 */
package com.garvidor.didi.gsui.main.homepage.group;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.garvidor.didi.gsui.main.homepage.view.HomepageFragment;

/**
 * Homepage presenter group
 */
public class HomepageGroup extends PresenterGroup<HomepageFragment> {
    private Activity activity;

    public HomepageGroup(Context ctx, Bundle args) {
        super(ctx, args);
        activity = (Activity) ctx;
    }
}

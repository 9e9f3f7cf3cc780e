/*
 * Fragment that writes its instance state into the saved Bundle through InstanceStateUtil and
 * reads it back during recreation.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 *<p>描述:专门用来恢复状态的fragment </p>
 */
public class InstanceStateFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restore(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restore(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restore(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base fragment writes its own state first, then InstanceStateUtil adds this
        // fragment's values to the same bundle.
        super.onSaveInstanceState(outState);
        //store instance value
        InstanceStateUtil.saveInstanceState(outState, this);

    }

    /**
     * Called from onActivityCreated, onViewCreated and onViewStateRestored, so with a saved bundle
     * restoration can run up to three times per recreation and must be repeatable; a null bundle
     * is skipped.
     */
    public void restore(Bundle savedInstanceState) {
        if (null != savedInstanceState){
            InstanceStateUtil.restoreInstnceState(savedInstanceState, this);
        }
    }

}

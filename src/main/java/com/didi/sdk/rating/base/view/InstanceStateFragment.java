/*
 * Base fragment that saves fields marked with SavedInstance into the state bundle when the
 * fragment is saved, and writes them back through InstanceStateUtil when it is recreated, so
 * subclasses need no save code of their own for each field.
 */
package com.didi.sdk.rating.base.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 用于存储和恢复大对象，例如Serializable对象(List)
 */
public class InstanceStateFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore runs in three callbacks with the same bundle, so the saved fields are already
        // set whichever of them a subclass reads its fields in.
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
        super.onSaveInstanceState(outState);
        InstanceStateUtil.saveInstanceState(outState, this);
    }

    public void restore(Bundle savedInstanceState) {
        // A null bundle means a first creation with nothing saved, so the fields keep their
        // initial values.
        if (savedInstanceState != null) {
            InstanceStateUtil.restoreInstnceState(savedInstanceState, this);
        }
    }
}

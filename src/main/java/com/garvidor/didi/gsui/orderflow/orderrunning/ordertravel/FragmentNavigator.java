/*
 * Contract for moving to another fragment, given by its class, with a bundle of arguments.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {
    public void navigate(Class<? extends Fragment> componentKey, Bundle params);
}

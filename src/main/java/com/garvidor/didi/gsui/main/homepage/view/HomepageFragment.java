/*
 * Hosts the home page as an MVP fragment. createPresenterGroup supplies the group, and createView
 * inflates the layout, obtains a HomepageAssembly and assembles it with that group and view. Each
 * later lifecycle hook runs its super call first and then calls the matching assembly method. A
 * hook does nothing extra while no assembly has been stored.
 */
package com.garvidor.didi.gsui.main.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.MvpFragment;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.homepage.assembly.HomepageAssembly;
import com.garvidor.didi.gsui.main.homepage.assembly.HomepageAssemblyImpl;
import com.garvidor.didi.gsui.main.homepage.group.HomepageGroup;

/**
 * Home page fragment that builds the presenter group and forwards lifecycle events to a single
 * HomepageAssembly.
 */
public class HomepageFragment extends MvpFragment {

    /**
     * Set only in createView; it stays null if the inflater was null, and every forwarding hook
     * checks it.
     */
    private HomepageAssembly presenter;

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createHomepagePresenter();
    }

    protected HomepageGroup createHomepagePresenter() {
        // Protected, so a subclass can return its own HomepageGroup for createPresenterGroup to
        // use.
        return new HomepageGroup(getActivity(), null);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.homepage_fragment_layout, null);
        // getOrCreatePresenter does not store what it builds, so this assignment is what keeps a
        // single assembly for the lifecycle hooks.
        presenter = getOrCreatePresenter();
        // The cast assumes createPresenterGroup returned a HomepageGroup, as the override
        // in this class does.
        presenter.assemble(view, (HomepageGroup) presenterGroup);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null){
            presenter.onStart();
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (presenter != null){
            presenter.onResume();
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if (presenter != null){
            presenter.onPause();
        }
    }

    @Override
    protected void onFragmentStop() {
        super.onFragmentStop();
        if (presenter != null){
            presenter.onStop();
        }
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        if (presenter != null){
            presenter.onDestroyView();
        }
    }

    /**
     * Returns the stored assembly, or a new HomepageAssemblyImpl on every call while none is
     * stored.
     */
    public HomepageAssembly getOrCreatePresenter() {
        if (presenter == null) {
            return new HomepageAssemblyImpl(getContext());
        }
        return presenter;
    }

}

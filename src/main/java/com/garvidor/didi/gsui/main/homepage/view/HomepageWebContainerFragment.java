/*
 * Holds a child ErrorWebFragment inside its own container layout. showWebPage adds that child on
 * demand, and hideWebPage hides it, both through the child fragment manager.
 */
package com.garvidor.didi.gsui.main.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.didichuxing.driver.sdk.hybrid.ErrorWebFragment;
import com.garvidor.didi.gsui.R;

public class HomepageWebContainerFragment extends Fragment {

    private ErrorWebFragment web;

    public static HomepageWebContainerFragment newInstance(String url) {
        HomepageWebContainerFragment fragment = new HomepageWebContainerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
    }

    /**
     * setArguments replaces any bundle newInstance attached, so this bundle alone carries the url
     * and turns off the title bar; each call adds a new child, and web keeps only the latest.
     */
    public void showWebPage(String url) {
        web = ErrorWebFragment.newInstance(url);

        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putBoolean("webview_has_title_bar", false);

        web.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The container id is looked up in this fragment's view, so call this after onCreateView;
        // commit schedules the add rather than running it at once.
        transaction.add(R.id.fl_root, web);
        transaction.commit();
    }

    /**
     * Hiding keeps the child attached; before any showWebPage call this does nothing.
     */
    public void hideWebPage() {
        if (web != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(web);
            transaction.commit();
        }
    }
}

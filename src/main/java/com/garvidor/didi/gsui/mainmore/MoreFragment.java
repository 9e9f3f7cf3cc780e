/*
 * Shows the configured entries of the "more" page in a grid and keeps the grid current.
 * onCreateView binds an adapter to the config held by MoreManager and registers a local receiver.
 * When MoreManager broadcasts "action_more_model_changed" after a sync, the receiver builds a
 * fresh adapter from the new config. refreshIfStale asks MoreManager for a server sync once the
 * saved config timestamp is more than an hour old, and resume and pause are reported to OmegaSDK
 * for page-view counts.
 */
package com.garvidor.didi.gsui.mainmore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseFragment2;

/**
 * "更多" 页
 */

public class MoreFragment extends BaseFragment2 {
    private GridView gridView;
    private MorePageAdapter adapter;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Writes to gridView, so it must run only between registration in onCreateView and removal in
     * onDestroyView. A new adapter is built rather than updating the old one because each adapter
     * keeps its own config reference.
     */
    private BroadcastReceiver modelChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.getInstance().debug("MoreFragment", "onReceive, " + intent);
            if (intent != null && "action_more_model_changed".equals(intent.getAction())) {
                adapter = new MorePageAdapter(context, MoreManager.getInstance(context).getConfig());
                gridView.setAdapter(adapter);
            }
        }
    };

    public void refreshIfStale() {
        Logger.getInstance().debug("MoreFragment", "onPageSelected");

        // Only a sync that returned items writes the timestamp, and it reads 0 when none was
        // saved, so the first call always syncs. For example, with a save at t, a call at
        // t+3,600,001 ms syncs and a call at t+3,600,000 ms does not.
        long timestamp = MorePageStorage.loadConfigTimestamp();
        final long ONE_HOUR = 1 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        if (now > timestamp + ONE_HOUR) {
            MoreManager.getInstance(getActivity())
                    .syncFromServer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.getInstance().debug("MoreFragment", "onCreateView");

        View rootView = inflater.inflate(R.layout.more_page_root, container, false);
        gridView = (GridView) rootView.findViewById(R.id.more_page_root_gv);
        adapter = new MorePageAdapter(getActivity(), MoreManager.getInstance(getActivity()).getConfig());
        gridView.setAdapter(adapter);

        // 监听数据，如果产生变化，重新加载数据到Adapter中
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_more_model_changed");
        localBroadcastManager.registerReceiver(modelChangedReceiver, intentFilter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger.getInstance().debug("MoreFragment", "onDestroyView");

        // Pairs with the registration in onCreateView. Without it, a later broadcast would reach a
        // grid whose view is gone, and each recreated view would add another receiver.
        localBroadcastManager.unregisterReceiver(modelChangedReceiver);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 全局PV统计
        OmegaSDK.fireFragmentResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 全局PV统计
        OmegaSDK.fireFragmentPaused(this);
    }
}

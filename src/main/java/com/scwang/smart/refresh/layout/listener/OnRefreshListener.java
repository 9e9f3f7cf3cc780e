package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Callback that receives the layout instance.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout layout);
}

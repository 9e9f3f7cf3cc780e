/*
 * Fetches the home-page menu through IndexRequest and turns each listener result into one
 * MenuLoadCallback call. Success is reported only for a non-null response whose error code is 0; a
 * transport error, a null response and any non-zero error code are all reported as failure.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.data;

import com.garvidor.didi.gsui.request.IndexRequest;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

public class MenuLoader {

    /**
     * 加载菜单数据的方法
     */
    public static void loadMenu(boolean forceRefresh, final MenuLoadCallback callback) {
        IndexRequest request = new IndexRequest();
        request.fetchMenu(forceRefresh, new ResponseListener<NIndexMenuResponse>() {
            @Override
            public void onError(String callKey, NBaseResponse response) {
                callback.onLoadFailed();
            }

            @Override
            public void onSuccess(String callKey, NIndexMenuResponse response) {
                if (response != null) {
                    // A non-zero error code counts as failure even though the request itself
                    // completed, so callers fall back the same way as on a network error.
                    if (response.getErrorCode() == 0) {
                        callback.onLoadSucceeded(response);
                    } else {
                        callback.onLoadFailed();
                    }
                } else {
                    callback.onLoadFailed();
                }
            }
        });
    }

}

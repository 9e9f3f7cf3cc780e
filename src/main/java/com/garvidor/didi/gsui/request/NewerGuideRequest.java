/*
 * Asks the "dGetGuideInfo" API whether a newcomer guide should be shown and, on a usable reply,
 * gives it to NewerGuideHelper together with the requesting activity. The activity is kept only
 * through a soft reference in a field, so each call replaces the reference from the call before.
 * The activity can therefore be reclaimed while the request is in flight.
 */
package com.garvidor.didi.gsui.request;

import android.app.Activity;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.nmodel.NNewerGuideInfo;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.NewerGuideHelper;

import java.lang.ref.SoftReference;

/**
 * 请求当服务器有新手引导时弹出新手引导页
 */
public class NewerGuideRequest {

    private static final String TAG = NewerGuideRequest.class.getSimpleName();

    private SoftReference<Activity> activityRef = null;

    public void requestGuide(Activity activity) {
        activityRef = new SoftReference<>(activity);

        // ThreadType.MAIN is set on the request because the success callback passes an activity on
        // to the helper.
        ApiRequest request = new RequestBuilder()
                .setUrl(ApiUrlConfig.getApiV2OtherUrl())
                .setApi("dGetGuideInfo")
                .setThreadType(ThreadType.MAIN)
                .build();
        TheOneNetClient.getInstance().request(request, new ResponseListener<NNewerGuideInfo>() {
            @Override
            public void onError(String _tag, NBaseResponse response) {
                Logger.getInstance().log(TAG, "onReceiveError response=" + response.getErrorMessage()
                        + "\terror code=" + response.getErrorCode());
            }

            @Override
            public void onSuccess(String _tag, NNewerGuideInfo result) {
                // A null result, null data, a missing reference or a non-zero error code only
                // logs; otherwise the referenced activity is passed on, and get() returns null if
                // it has been reclaimed.
                if (result == null || result.data == null || activityRef == null || result.getErrorCode() != 0) {
                    Logger.getInstance().log(TAG, "result is null");
                } else {
                    NewerGuideHelper.showGuideIfNeeded(result, activityRef.get());
                }
            }
        });
    }

}

/*
 * Downloads a file as raw bytes through the shared network client, using the path as the request
 * tag so callbacks can tell downloads apart.
 */
package com.garvidor.didi.gsui.request;

import android.text.TextUtils;

import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.RequestType;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.AppUtils;

/**
 * 文件下载的接口
 */
public class FileDownloadRequest {

    public void downloadFile(final ResponseListener<byte[]> listener, final String path) {
        // A null or empty path returns with no request and no callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A path that is already an HTTP URL is used as is; any other path is appended to the API
        // base URL, for example "/a.png" becomes base + "/a.png". Common parameters are switched
        // off for this request.
        ApiRequest request = new RequestBuilder()
                .setRequestType(RequestType.REQUEST_TYPE_SIMPLE_GET_DATA)
                .setUrl(AppUtils.isHttpUrl(path) ? path : ApiUrlConfig.getApiUrl() + path)
                .setNeedCommonParams(false)
                .setTag(path)
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

}

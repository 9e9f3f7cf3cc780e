// Stand-in for the maker's safety base SDK (dfbasesdk): RPC callback that unwraps NewBaseResult: success(result) for data.code 100000, else failed(code, message).
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ResultCallback<R extends NewBaseResult<T>, T> implements RpcService.Callback<R> {

    public static final int CODE_OK = 100000;

    @Override
    public void onSuccess(R r) {
        if (r == null || r.data == null) {
            failed(-1, "empty response");
        } else if (r.data.code == CODE_OK) {
            success(r.data.result);
        } else {
            failed(r.data.code, r.data.message);
        }
    }

    @Override
    public void onFailure(IOException e) {
        failed(-1, e == null ? "network error" : e.getMessage());
    }

    public void success(T result) {
    }

    public void failed(int code, String message) {
    }
}
